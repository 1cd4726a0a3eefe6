/*
 * Callbacks for a download task's progress, pause, error and completion, each keyed by an integer
 * task id.
 */
package cn.pritavio.loansupermarket.mvp.download.packagemanager.mediaTask;

 public interface TaskManagerListener {
    void onProgress(int id, int soFarBytes, int totalBytes);

    void onPaused(int id, int soFarBytes, int totalBytes);

    void onError(int id, Throwable e);

    void onCompleted(int id);
}

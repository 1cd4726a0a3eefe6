/*
 * Callbacks used by DownloadTask, all invoked on its worker thread: start, byte progress passed as
 * floats, an error message, and the absolute path of the finished file.
 */
package cn.pritavio.loansupermarket.mvp.download.packagemanager;

/**
 * 下载回调，在下载线程中调用
 */
public interface DownloadListener {
    void onStart();

    void onProgressChange(float downloadedSize, float totalSize);

    void onError(String msg);

    void onFinish(String localApk);
}

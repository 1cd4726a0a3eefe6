/*
 * Receives a DownLoadTask's progress and its single end result on the main thread.
 */
package cn.pritavio.loansupermarket.versionmanager;

/**
 * 安装包下载回调
 */
public interface DownLoadListener {
    void onProgress(int progress);

    void onSuccess();

    void onFiled();

    void onPaused();

    void onCanceled();
}

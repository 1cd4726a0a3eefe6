/*
 * One row of the download list. It pairs a persisted TaskModel with the button state to show and
 * the byte counts used to draw progress.
 */
package cn.pritavio.loansupermarket.mvp.download;

import cn.pritavio.loansupermarket.mvp.download.packagemanager.mediaTask.TaskModel;

/**
 * 下载列表的一行：任务、按钮状态和进度
 */
public class ItemModel {
    private TaskModel task;
    // none: 列表不显示按钮
    private DownloadStatus status = DownloadStatus.none;
    /**
     * Both byte counts are int, matching FileDownloader's progress callbacks, so they are only
     * valid for files under 2 GB.
     */
    private int soFarBytes;
    private int totalBytes;

    /**
     * Button states for a row. none hides the button, which is also the default for new rows.
     */
    public enum DownloadStatus {
        none, canOpen, downloadAgain, downloading, paused, needInstall
    }

    public TaskModel getTask() {
        return task;
    }

    public void setTask(TaskModel task) {
        this.task = task;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public int getSoFarBytes() {
        return soFarBytes;
    }

    public void setSoFarBytes(int soFarBytes) {
        this.soFarBytes = soFarBytes;
    }

    public int getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(int totalBytes) {
        this.totalBytes = totalBytes;
    }
}

/*
 * Persisted download record, serialized to JSON by TaskManager through Gson. taskId is the product
 * id.
 */
package cn.pritavio.loansupermarket.mvp.download.packagemanager.mediaTask;

/**
 * 下载任务记录，taskId 为产品id
 */
public class TaskModel {
    /**
     * Unique key used by TaskManager.find and as the FileDownloader tag.
     */
    private int taskId;
    private String productName;
    private String apkUrl;
    private String logo;
    /**
     * Absolute path of the final APK. Its existence is what marks the task as downloaded.
     */
    private String storePath;
    /**
     * Empty until the download completes; TaskManager then fills it from the APK file.
     */
    private String packageName;
    /**
     * Time the task was added, in epoch milliseconds from System.currentTimeMillis.
     */
    private long time;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getStorePath() {
        return storePath;
    }

    public void setStorePath(String storePath) {
        this.storePath = storePath;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

/*
 * Filled by Gson from the version response data. MainPresenter compares versionCode with this
 * build's, and LauncherActivity shows the other fields.
 */
package pritavio.loanmarket.trialmode.ui.domain;

/**
 * /version/versionDetection 返回的版本信息
 */
public class VersionAPI {
    private int versionCode;
    private String versionName;
    private String description;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}

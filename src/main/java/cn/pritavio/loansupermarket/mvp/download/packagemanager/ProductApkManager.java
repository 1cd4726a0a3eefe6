/*
 * Downloads a product's APK into external storage on a background thread with a progress dialog,
 * then records the APK's package name and starts installing it. If a package name is already
 * stored for the product and that app is installed, it launches the app instead of downloading.
 * installRemoteApk saves productId in a field, and onFinish later reads that field to key the
 * stored package name. Each DownloadListener callback posts its work through runOnUiThread, so the
 * callbacks may be invoked from any thread while the dialog is touched only on the UI thread.
 */
package cn.pritavio.loansupermarket.mvp.download.packagemanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.pritavio.loansupermarket.utils.AppSpUtils;
import cn.pritavio.loansupermarket.utils.MetaDataUtil;

import com.jess.arms.third.AppUtils;
import com.jess.arms.third.FileUtils;
import com.jess.arms.third.ToastUtils;
import com.jess.arms.third.Utils;

import java.io.File;

public class ProductApkManager implements DownloadListener {

    private final Activity activity;
    private ProgressDialog dialog;
    /**
     * Holds the id from the most recent installRemoteApk call. onFinish reads this field rather
     * than a value carried by the task, so a second call made before the first download ends
     * replaces it.
     */
    private int productId;

    public ProductApkManager(@NonNull Activity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing when productId is zero or negative.
     */
    public void installRemoteApk(@NonNull String pkgUrl, int productId) {
        this.productId = productId;
        if (productId > 0) {
            String packageName = AppSpUtils.getInstance().getProductPackageName(productId);
            // A download is needed when no package name is stored for the product, or when one is
            // stored but that app is not installed.
            if (TextUtils.isEmpty(packageName) || !AppUtils.isInstallApp(packageName)) {
                // For example, productId 12 gives <external storage>/downloader_msyq/12, and the
                // APK is saved there as 12.apk.
                String storePath = Environment.getExternalStorageDirectory() + "/downloader_msyq/" + productId;

                boolean fileExist = FileUtils.createOrExistsDir(storePath);
                // If the directory can neither be created nor found, the user gets a toast and no
                // download starts.
                if (!fileExist) {
                    ToastUtils.showShort("创建文件失败！");
                } else {
                    File dir = new File(storePath);
                    DownloadTask task = new DownloadTask(pkgUrl, dir, productId + ".apk", this);
                    // Runs the download on a new thread so the calling UI thread is not blocked.
                    new Thread(task).start();
                }
            } else {
                // Any failure to launch the installed app is ignored.
                try {
                    Intent startApp = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                    activity.startActivity(startApp);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onStart() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressDialog(0, "开始下载...");
            }
        });
    }

    @Override
    public void onProgressChange(float downloadedSize, float totalSize) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For example, 5,242,880 of 10,485,760 bytes gives percent 50 and the text
                // 5.00M/10.00M, since sizes are divided by 1024 twice.
                int percent = (int) (downloadedSize * 100 / totalSize);
                float receive = (downloadedSize / 1024 / 1024);
                float total = (totalSize / 1024 / 1024);
                String tip = String.format("正在下载安装包【%.2fM/%.2fM】", receive, total);
                showProgressDialog(percent, tip);
            }
        });
    }

    @Override
    public void onError(String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressDialog();
                ToastUtils.showLong("下载失败:" + msg);
            }
        });
    }

    @Override
    public void onFinish(String localApk) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressDialog();
                PackageManager pm = activity.getPackageManager();
                // Reads the package name from the downloaded archive and stores it under
                // productId, so a later installRemoteApk can find the installed app and launch it.
                PackageInfo info = pm.getPackageArchiveInfo(localApk, PackageManager.GET_ACTIVITIES);
                if (null != info && productId > 0) {
                    ApplicationInfo appInfo = info.applicationInfo;
                    String packageName = appInfo.packageName;  //得到安装包名称
                    if (!TextUtils.isEmpty(packageName)) {
                        AppSpUtils.getInstance().setProductPackageName(productId, packageName);
                    }
                }
                // Installation starts even if the archive could not be parsed. The file provider
                // authority is the APP_ID meta-data value followed by ".provider".
                AppUtils.installApp(localApk, MetaDataUtil.getAppMetaDataString(Utils.getContext(), "APP_ID") + ".provider");
            }
        });
    }

    /**
     * Creates the dialog on first use as a horizontal bar that cannot be dismissed by back or
     * outside touches, then reuses it for later updates.
     */
    private void showProgressDialog(int percent, String msg) {
        if (null == dialog) {
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        }
        dialog.setProgress(percent);
        dialog.setMessage(msg);
        if (!dialog.isShowing()) dialog.show();
    }

    private void hideProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

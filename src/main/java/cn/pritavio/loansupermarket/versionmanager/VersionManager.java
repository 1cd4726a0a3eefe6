/*
 * Downloads and installs an app update through a bound DownLoadService. startDownLoad binds the
 * service and stores the activity, the connection and the URL in static fields. Once the service
 * connects, its binder is handed the URL. unBindingDownloadService releases the binding.
 * installApkIntent can rebuild the downloaded file's path from the stored URL.
 */
package cn.pritavio.loansupermarket.versionmanager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import cn.pritavio.loansupermarket.utils.MetaDataUtil;

import java.io.File;

/**
 * 版本更新：绑定DownLoadService下载安装包
 */
public class VersionManager {
    private static Activity mBindContext;
    private static ServiceConnection connection;
    private static String downLoadUrl;

    public static void startDownLoad(Activity activity, final String url) {
        mBindContext = activity;
        downLoadUrl = url;
        // The callback closes over url and casts the binder to DownLoadService.DownLoadBinder, so
        // the download starts only after the system has connected the service.
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ((DownLoadService.DownLoadBinder) service).startDownLoad(url);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // BIND_AUTO_CREATE makes the system create the service if it is not already running.
        activity.bindService(new Intent(activity, DownLoadService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public static Activity getmBindContext() {
        return mBindContext;
    }

    public static void unBindingDownloadService() {
        if (mBindContext != null && connection != null) {
            mBindContext.unbindService(connection);
        }
        // Clearing connection makes a repeated call skip unbindService instead of unbinding the
        // same connection twice.
        connection = null;
    }

    /**
     * 安装apk的Intent；apkPath为null时安装下载的更新包
     */
    public static Intent installApkIntent(Context context, String apkPath) {
        if (apkPath == null) {
            // When apkPath is null, the path is the public Downloads directory plus the last URL
            // segment, slash included: a URL ending in ".../files/app.apk" gives
            // ".../Download/app.apk". This relies on startDownLoad having stored downLoadUrl.
            apkPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()
                    + downLoadUrl.substring(downLoadUrl.lastIndexOf("/"));
        }
        File file = new File(apkPath);
        // From API 24 (N) a content URI from FileProvider is used, with authority APP_ID meta-data
        // + ".provider". Older versions use a plain file URI.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context,
                MetaDataUtil.getAppMetaDataString(context, "APP_ID") + ".provider", file) : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK allows a start from a non-Activity context. The read grant lets the installer
        // open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}

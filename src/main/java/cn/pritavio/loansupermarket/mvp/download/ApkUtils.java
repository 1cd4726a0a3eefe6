/*
 * Static helpers over PackageManager and the file system that the download screens use to read a
 * package name out of an APK archive, check whether a package is installed, and check whether a
 * downloaded file still exists.
 */
package cn.pritavio.loansupermarket.mvp.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApkUtils {

    /**
     * Parses the archive at apkPath without installing it and returns null when the file cannot be
     * read as a package.
     */
    public static String getApkPackageName(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath,
                PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            return packageInfo.packageName;
        } else {
            return null;
        }
    }

    public static boolean isAppInstalled(Context context, String pageName) {

        PackageManager manager = context.getPackageManager();
        // Gathers every installed package name and then tests membership; a null list from the
        // manager counts as nothing installed, so the result is false.
        List<PackageInfo> infoList = manager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (infoList != null) {
            for (PackageInfo info : infoList) {
                String packName = info.packageName;
                packageNames.add(packName);
            }
        }
        if (packageNames.contains(pageName)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean exist(String apkPath) {
        File file = new File(apkPath);
        return file.exists();
    }
}

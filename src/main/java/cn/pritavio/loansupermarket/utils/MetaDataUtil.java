/*
 * Reads meta-data values declared for this application in its manifest, through PackageManager
 * with GET_META_DATA. If the package lookup fails, the stack trace is printed and the default is
 * returned: null for strings, 0 for ints.
 */
package cn.pritavio.loansupermarket.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * @Description 获取清单信息
 */
public class MetaDataUtil {

    public static String getAppMetaDataString(Context context, String metaName) {
        String metaStringValue = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString returns null for a missing key. metaData itself is null when the
            // app declares no meta-data, and that exception is not caught.
            metaStringValue = appInfo.metaData.getString(metaName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return metaStringValue;
    }

    public static Integer getAppMetaDataInt(Context context, String metaName) {
        int metaIntValue = 0;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // getInt yields 0 for a missing key or a non-int value. The primitive is boxed into
            // the Integer result.
            metaIntValue = appInfo.metaData.getInt(metaName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return metaIntValue;
    }
}

// Stand-in for MVPArms LogUtils (library MVPArms).
package com.jess.arms.utils;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void debugInfo(String tag, String msg) {
        Log.d(tag, msg);
    }
}

// Stand-in for AndroidUtilCode LogUtils (vendored in MVPArms): tagged logcat output.
package com.jess.arms.third;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void a(String tag, String msg) {
        Log.println(Log.ASSERT, tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

// Stand-in for AndroidUtilCode Utils (vendored in MVPArms): holds the application context.
package com.jess.arms.third;

import android.content.Context;

public final class Utils {
    private static Context sContext;

    private Utils() {
    }

    public static void init(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}

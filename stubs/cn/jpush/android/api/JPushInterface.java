// Stand-in for JPush's JPushInterface (library cn.jiguang:jpush): push cannot reach this host; the alias asked
// for is recorded and nothing is delivered.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static volatile String sAlias;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
    }

    public static String getAlias() {
        return sAlias;
    }
}

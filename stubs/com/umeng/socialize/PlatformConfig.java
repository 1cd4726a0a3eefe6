// Stand-in for Umeng share (library com.umeng.umsdk:share-core): records each platform's keys (platform name -> keys); nothing is contacted.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    public static final Map<String, String[]> CONFIGS = new HashMap<>();

    public static void setWeixin(String id, String secret) {
        CONFIGS.put("WEIXIN", new String[]{id, secret});
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
        CONFIGS.put("SINA", new String[]{key, secret, redirectUrl});
    }

    public static void setQQZone(String id, String key) {
        CONFIGS.put("QQ", new String[]{id, key});
    }
}

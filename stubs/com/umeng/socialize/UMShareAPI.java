// Stand-in for Umeng share (library com.umeng.umsdk:share-core): one instance that keeps the share config; activity results are
// ignored since no share app is ever opened.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private UMShareConfig config;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

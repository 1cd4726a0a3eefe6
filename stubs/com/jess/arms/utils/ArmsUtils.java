// Stand-in for MVPArms ArmsUtils (library MVPArms): message and activity start through the top activity.
package com.jess.arms.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.Snackbar;

import com.jess.arms.integration.AppManager;
import com.jess.arms.third.ToastUtils;
import com.jess.arms.third.Utils;

public final class ArmsUtils {
    private ArmsUtils() {
    }

    public static void snackbarText(String text) {
        Activity top = AppManager.getAppManager().getTopActivity();
        if (top == null) ToastUtils.showShort(text);
        else Snackbar.make(top.findViewById(android.R.id.content), text, Snackbar.LENGTH_SHORT).show();
    }

    public static void startActivity(Intent intent) {
        Activity top = AppManager.getAppManager().getTopActivity();
        if (top != null) {
            top.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getContext().startActivity(intent);
        }
    }
}

/*
 * Handles broadcasts from the JPush SDK by matching the intent action. Registration, message,
 * notification, rich-push and connection events are only logged. When a notification is opened,
 * its JSON extra decides the route: with a type, a land id and a logged-in user, HomeTabActivity
 * starts with "type" and "landId" extras. In every other case openApp sends the user to the home
 * screen or the login screen. Login state comes from AppSpUtils, and any exception thrown while
 * handling, including malformed JSON, is caught and only logged.
 */
package cn.pritavio.loansupermarket.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.pritavio.loansupermarket.mvp.ui.activity.HomeTabActivity;
import cn.pritavio.loansupermarket.mvp.ui.activity.LoginActivity;
import cn.pritavio.loansupermarket.utils.AppSpUtils;

import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
    private static final String TAG = "Jpush";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // getExtras can be null when the broadcast has no extras; the resulting
            // NullPointerException on the first bundle read is caught by the handler at the end.
            Bundle bundle = intent.getExtras();

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "收到自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "收到通知: " + notifactionId);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Falls back to false when the connection extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                String extra = intent.getExtras().getString("cn.jpush.android.EXTRA");
                Log.d(TAG, "user open with extra:" + extra);
                // A notification without an extra still opens the app rather than being ignored.
                if (extra == null) {
                    //打开应用首页
                    openApp(context);
                } else {
                    // Invalid JSON throws here; the catch below only logs it, so nothing is opened
                    // in that case.
                    JSONObject jsonObject = new JSONObject(extra);
                    // All three conditions must hold. A logged-out user tapping a fully formed
                    // notification falls to openApp and lands on the login screen.
                    if (jsonObject.has(PushExtraConstants.EX_TYPE) && jsonObject.has(PushExtraConstants.EX_LAND_ID) && AppSpUtils.getInstance().isLogin()) {
                        String pType = jsonObject.getString(PushExtraConstants.EX_TYPE);
                        String landId = jsonObject.getString(PushExtraConstants.EX_LAND_ID);
                        //url，指定产品，加载专题
                        Intent i = new Intent(context, HomeTabActivity.class);
                        i.putExtra("type", pType);
                        i.putExtra("landId", landId);
                        // NEW_TASK is required because a receiver context is not an Activity.
                        // CLEAR_TOP reuses an existing HomeTabActivity in the task and drops the
                        // screens above it.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    } else {
                        openApp(context);
                    }
                }

            }
        } catch (Exception e) {
            // Errors are logged at info level, and the broadcast is otherwise dropped.
            Log.i(TAG, e.toString());
        }
    }

    /**
     * Chooses the entry screen from the stored login data, using the same flags as the deep-link
     * path.
     */
    private void openApp(Context context) {
        if (AppSpUtils.getInstance().isLogin()) {
            Intent i = new Intent(context, HomeTabActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
        } else {
            Intent i = new Intent(context, LoginActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
        }
    }


}

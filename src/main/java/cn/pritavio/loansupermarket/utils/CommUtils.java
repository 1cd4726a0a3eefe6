package cn.pritavio.loansupermarket.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CommUtils {

    /** Puts the text on the clipboard. */
    public static void copy(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /** Drops the stored login, opens the login page and closes the current screen. */
    public static void exitLogin(Activity activity) {
        AppSpUtils.getInstance().clearLoginData();
        ARouter.getInstance().build("/app/login").navigation(activity);
        activity.finish();
    }

    /** Opens the app's page in a market app, if one is installed. */
    public static void raise(Activity activity, String appId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "未找到应用市场", Toast.LENGTH_SHORT).show();
        }
    }

    /** Loads the url with rounded corners (radius in dp); placeholder 0 means none. */
    public static void setImg(ImageView iv, String url, int radius, int placeholder) {
        int px = Math.max(1, (int) (radius * iv.getResources().getDisplayMetrics().density));
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(px));
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        Glide.with(iv.getContext()).load(url).apply(options).into(iv);
    }

    /** A vertical list with pull-to-refresh and load-more. */
    public static void setXrv(XRecyclerView xrv, Context context) {
        xrv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        xrv.setPullRefreshEnabled(true);
        xrv.setLoadingMoreEnabled(true);
    }
}

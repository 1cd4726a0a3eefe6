/*
 * Shares a web link through the Umeng social SDK, or by SMS, and passes the outcome to a
 * caller-supplied listener. share() builds a UMWeb card and fills an empty title or text, or a
 * missing thumbnail, from per-app defaults chosen by appFlag. It then starts a ShareAction whose
 * callback is this object, and the SDK's onResult, onError and onCancel are forwarded to
 * ShareResultListener. SMS skips the SDK and opens the system message composer with only the
 * target URL.
 */
package com.lorvidor.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareHelper implements UMShareListener {

    /**
     * Context used for SDK shares, image loading and the SMS intent.
     */
    private Activity mActivity;
    private ShareResultListener listener;

    /**
     * Fallback title and description pairs, one pair per appFlag value that share() handles.
     */
    private static final String TITLE = "马上有钱";
    private static final String TITLE_XJFL = "现金福狸";
    private static final String TITLE_JBD = "借必得";
    private static final String DESCRIPTION = "马上有钱-信用贷款智选平台，500到50000随心借，3分钟到账";
    private static final String DESCRIPTION_XJFL = "现金福狸-信用贷款智选平台，500到50000随心借，3分钟到账";
    private static final String DESCRIPTION_JBD = "借必得-信用贷款智选平台，500到50000随心借，3分钟到账";

    /**
     * Receives the outcome of an SDK share; SMS sends never report here.
     */
    public interface ShareResultListener {

        void onShareOk();

        void onShareError(String msg);

        void onShareCancel();
    }

    public ShareHelper(Activity mActivity, ShareResultListener listener) {
        this.mActivity = mActivity;
        this.listener = listener;
    }

    /**
     * The start of a share is not forwarded, so the listener sees only the final outcome.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        if (listener != null) {
            listener.onShareOk();
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        if (listener != null) {
            // The message may be null, because Throwable.getMessage() can return null.
            listener.onShareError(throwable.getMessage());
        }
    }


    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        if (listener != null) {
            listener.onShareCancel();
        }
    }

    public void share(SHARE_MEDIA share_media, String title, String content, String icon_url, String target_url, String
            appFlag) {

        // SMS uses only target_url as the message body; title, content and icon_url are ignored,
        // and no listener callback fires.
        if (share_media == SHARE_MEDIA.SMS) {
            sendMessageByIntent(mActivity, target_url);
        } else {
            // If either field is empty, both are replaced together, so a supplied title is dropped
            // when content is missing. For example, appFlag "102" with content "" gives TITLE_XJFL
            // and DESCRIPTION_XJFL. Any other appFlag leaves both fields as passed.
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
                if(appFlag.equalsIgnoreCase("104")) {
                    title = TITLE;
                    content = DESCRIPTION;
                }else if(appFlag.equalsIgnoreCase("102")){
                    title = TITLE_XJFL;
                    content = DESCRIPTION_XJFL;
                }else if(appFlag.equalsIgnoreCase("106")){
                    title = TITLE_JBD;
                    content = DESCRIPTION_JBD;
                }
            }
            UMImage image = null;
            if (!TextUtils.isEmpty(icon_url)) {
                image = new UMImage(mActivity, icon_url);
                image.compressStyle = UMImage.CompressStyle.SCALE;
            } else {
                // This is the thumbnail for "104" and for any unmatched appFlag; only "102" and
                // "106" pick their own icon.
                int resId = R.drawable.ic_launcher_msyq;
                if (appFlag.equalsIgnoreCase("102")) {
                    resId = R.drawable.ic_launcher_xjfl;
                }
                else if(appFlag.equalsIgnoreCase("106"))
                {
                    resId = R.drawable.ic_launcher_jbd;
                }
                image = new UMImage(mActivity, resId);
            }

            UMWeb web = new UMWeb(target_url);
            web.setTitle(title);
            web.setThumb(image);
            web.setDescription(content);

            // Passing this as the callback routes the SDK result into onResult, onError or
            // onCancel above.
            ShareAction shareAction = new ShareAction(mActivity)
                    .setPlatform(share_media).withMedia(web)
                    .setCallback(this);

            shareAction.share();
        }
    }

    /**
     * Opens an SMS composer prefilled with content; if no app can handle it, the call does nothing
     * and the caller is not told.
     */
    public static void sendMessageByIntent(Context context, String content) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("sms_body", content);
        intent.setType("vnd.android-dir/mms-sms");
        // Start only if some activity can handle the intent
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}

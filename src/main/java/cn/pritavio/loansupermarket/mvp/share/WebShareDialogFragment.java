/*
 * Shows a share dialog for a web page with five social share targets, copy link, system share
 * sheet, open in an external app, refresh and close. The page data comes in as the Parcelable
 * argument "info" and is read in onCreateView. The refresh listener is kept only in a field, so it
 * is not part of the saved arguments. Platform buttons only choose a share target inside the
 * switch, and the share call itself runs after it. The dialog dismisses itself whenever it pauses.
 */
package cn.pritavio.loansupermarket.mvp.share;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.utils.MetaDataUtil;
import cn.pritavio.loansupermarket.utils.ShareUtil;
import cn.pritavio.loansupermarket.utils.UmengUtil;

import com.jess.arms.third.ClipboardUtils;
import com.jess.arms.third.ToastUtils;
import com.lorvidor.share.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class WebShareDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {
    private ShareInfo shareInfo;
    private WebViewRefreshListener refreshListener;
    /**
     * The ShareInfo goes into the arguments Bundle, while the listener is set directly on the new
     * instance.
     */
    public static WebShareDialogFragment getInstance(ShareInfo shareInfo, WebViewRefreshListener refreshListener) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("info", shareInfo);
        WebShareDialogFragment dialogFragment = new WebShareDialogFragment();
        dialogFragment.setArguments(bundle);
        dialogFragment.setRefreshListener(refreshListener);
        return dialogFragment;
    }

    public void setRefreshListener(WebViewRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame is drawn, and the light Holo theme is used for the dialog content.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature is requested here, before the dialog's content is set; the transparent
        // background lets the inflated layout show its own shape.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // If there is no "info" argument, shareInfo stays null.
        if (getArguments().containsKey("info")) {
            shareInfo = getArguments().getParcelable("info");
        }

        return inflater.inflate(R.layout.dialog_layout_web_share, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        //注册事件
        v.findViewById(R.id.wechatCircleBt).setOnClickListener(this);
        v.findViewById(R.id.wechatBt).setOnClickListener(this);
        v.findViewById(R.id.qqBt).setOnClickListener(this);
        v.findViewById(R.id.qzoneBt).setOnClickListener(this);
        v.findViewById(R.id.sinaBt).setOnClickListener(this);
        v.findViewById(R.id.lookInWebBt).setOnClickListener(this);
        v.findViewById(R.id.copyLinkBt).setOnClickListener(this);
        v.findViewById(R.id.moreBt).setOnClickListener(this);
        v.findViewById(R.id.refreshBt).setOnClickListener(this);
        v.findViewById(R.id.closeButton).setOnClickListener(this);
        // rootLayout fills the dialog, so a tap on the area around the panel closes it, the same
        // as the close button.
        v.findViewById(R.id.rootLayout).setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Back press and touches outside the window also cancel the dialog.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // Stays null unless one of the five platform buttons was tapped, which skips the share
        // call after the switch.
        SHARE_MEDIA shareType = null;
        switch (v.getId()) {
            case R.id.wechatCircleBt:
                shareType = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.wechatBt:
                shareType = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.qqBt:
                shareType = SHARE_MEDIA.QQ;
                break;
            case R.id.qzoneBt:
                shareType = SHARE_MEDIA.QZONE;
                break;
            case R.id.sinaBt:
                shareType = SHARE_MEDIA.SINA;
                break;
            case R.id.copyLinkBt:

                // The link is copied only when shareInfo exists, but the dialog is dismissed in
                // both cases.
                if (shareInfo != null) {
                    ClipboardUtils.copyText(shareInfo.getUrl());
                    ToastUtils.showShort("已复制到粘贴板！");
                }
                dismiss();
                break;
            case R.id.refreshBt:
                if (refreshListener != null) {
                    // The page URL is handed to the listener to reload, and nothing happens if no
                    // listener was set.
                    refreshListener.onRefresh(shareInfo.getUrl());
                }
                dismiss();
                break;
            case R.id.moreBt:
                ShareUtil.shareText(getContext(), "分享", shareInfo.getUrl());
                dismiss();
                break;
            case R.id.lookInWebBt:
                // An ACTION_VIEW intent opens the URL in another app, and any failure, such as no
                // app able to handle it, is only printed. The dialog is not dismissed here;
                // onPause closes it once the other app comes to the front.
                try {
                    Uri uri = Uri.parse(shareInfo.getUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.closeButton:
            case R.id.rootLayout:
                dismiss();
                break;
        }
        if (shareType != null) {
            // The last argument is the integer meta-data value "VEST_APP_ID", turned into a
            // string. The share result callbacks are empty, and an analytics "share" event with
            // the title is logged after every share call.
            new ShareHelper(getActivity(), new ShareHelper.ShareResultListener() {
                @Override
                public void onShareOk() {

                }

                @Override
                public void onShareError(String msg) {

                }

                @Override
                public void onShareCancel() {

                }
            }).share(shareType,
                    /*微信朋友圈的分享标题，特殊处理*/shareType == SHARE_MEDIA.WEIXIN_CIRCLE ? shareInfo.getTitle_b() : shareInfo.getTitle(),
                    /*微信朋友圈的分享内容，留白，使用标题代替*/ shareType == SHARE_MEDIA.WEIXIN_CIRCLE ? null : shareInfo.getDescription(),
                    shareInfo.getCoverUrl(),
                    shareInfo.getUrl(), "" + MetaDataUtil.getAppMetaDataInt(getActivity(),"VEST_APP_ID"));
            //统计分享量
            UmengUtil.event("share", shareInfo.getTitle());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause closes the dialog, including leaving for a share app or a browser, so it never
        // reappears on return.
        dismiss();
    }

    /**
     * Used by the refresh button to hand the current page URL back to the host for reloading.
     */
    public interface WebViewRefreshListener {
        void onRefresh(String url);
    }
}

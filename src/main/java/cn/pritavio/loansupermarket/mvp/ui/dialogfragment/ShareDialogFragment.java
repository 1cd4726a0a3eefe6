/*
 * A bottom dialog of share buttons. getInstance packs a ShareInfoBean into the arguments, and
 * onCreateView reads it back and routes every button to onClick. onClick maps the tapped button to
 * a share platform, closes the dialog and hands title, description, cover and url to ShareHelper.
 * Success or failure is shown as a short toast, and a cancelled share shows nothing.
 */
package cn.pritavio.loansupermarket.mvp.ui.dialogfragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.entity.share.ShareInfoBean;
import cn.pritavio.loansupermarket.utils.MetaDataUtil;

import com.jess.arms.third.ToastUtils;
import com.lorvidor.share.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares the app (title, description, cover, url of the ShareInfoBean in "info") to a chosen platform.
 */
public class ShareDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {
    private ShareInfoBean shareInfo;

    public static ShareDialogFragment getInstance(ShareInfoBean shareInfo) {
        Bundle bundle = new Bundle();
        // Kept in the arguments bundle, which the framework restores when it recreates the
        // fragment.
        bundle.putParcelable("info", shareInfo);
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        shareInfo = getArguments().getParcelable("info");
        View v = inflater.inflate(R.layout.dialog_share, container, false);
        // Five platform buttons plus the cancel text, all sharing this listener.
        for (int id : new int[]{R.id.wechatBt, R.id.wechatCircleBt, R.id.qqBt, R.id.qzoneBt, R.id.sinaBt, R.id.tv_share_cancel}) {
            v.findViewById(id).setOnClickListener(this);
        }
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog exists by onStart. Its window is pinned to the bottom and stretched to full
        // width with content height.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // Stays null for the cancel text, which therefore only dismisses.
        SHARE_MEDIA media = null;
        switch (v.getId()) {
            case R.id.wechatBt:
                media = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.wechatCircleBt:
                media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.qqBt:
                media = SHARE_MEDIA.QQ;
                break;
            case R.id.qzoneBt:
                media = SHARE_MEDIA.QZONE;
                break;
            case R.id.sinaBt:
                media = SHARE_MEDIA.SINA;
                break;
        }
        // Read before dismiss, so the share still gets the hosting activity while the fragment is
        // being removed.
        Activity activity = getActivity();
        dismiss();
        if (media == null || shareInfo == null) return;
        // The last share argument is the VEST_APP_ID meta-data int read through MetaDataUtil,
        // turned into a string by concatenation.
        new ShareHelper(activity, new ShareHelper.ShareResultListener() {
            @Override
            public void onShareOk() {
                ToastUtils.showShort("分享成功");
            }

            @Override
            public void onShareError(String msg) {
                ToastUtils.showShort("分享失败");
            }

            @Override
            public void onShareCancel() {
            }
        }).share(media, shareInfo.getTitle(), shareInfo.getDescription(), shareInfo.getCoverUrl(), shareInfo.getUrl(),
                "" + MetaDataUtil.getAppMetaDataInt(activity, "VEST_APP_ID"));
    }
}

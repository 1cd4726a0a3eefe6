/*
 * Shows the signed-in user's avatar, nickname and mobile number from the stored login data, and
 * lets the user change the avatar or nickname. The avatar row opens a gallery picker and the
 * nickname row opens UserNickNameActivity, both for a result. onActivityResult sends a chosen
 * picture to the presenter, or redisplays the stored data after a nickname change. Whenever either
 * change lands, this activity sets RESULT_OK so the screen that opened it can refresh.
 */
package cn.pritavio.loansupermarket.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.di.component.DaggerUserInfoComponent;
import cn.pritavio.loansupermarket.di.module.UserInfoModule;
import cn.pritavio.loansupermarket.entity.LoginData;
import cn.pritavio.loansupermarket.mvp.contract.UserInfoContract;
import cn.pritavio.loansupermarket.mvp.presenter.UserInfoPresenter;
import cn.pritavio.loansupermarket.mvp.ui.AppActivity;
import cn.pritavio.loansupermarket.utils.AppSpUtils;
import cn.pritavio.loansupermarket.utils.MetaDataUtil;
import cn.pritavio.loansupermarket.utils.ToolbarUtil;
import cn.pritavio.loansupermarket.utils.webview.WebPictureUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.third.ToastUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.luck.picture.lib.PictureSelector;

/**
 * 个人信息: avatar, nickname and mobile of the stored login; returns OK after any change.
 */
@Route(path = "/app/UserInfo")
public class UserInfoActivity extends AppActivity<UserInfoPresenter> implements UserInfoContract.View {
    /**
     * Request codes that onActivityResult uses to tell the picker result from the nickname result.
     */
    private static final int REQUEST_HEAD = 1;
    private static final int REQUEST_NICK_NAME = 2;
    private ImageView ivHead;
    private TextView tvNickName;
    private TextView tvMobile;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerUserInfoComponent
                .builder()
                .appComponent(appComponent)
                .userInfoModule(new UserInfoModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_user_info;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ToolbarUtil.setToolbar(this, getString(R.string.screens_user_info), 0);
        ivHead = findViewById(R.id.iv_user_head);
        tvNickName = findViewById(R.id.tv_user_nick);
        tvMobile = findViewById(R.id.tv_user_mobile);
        findViewById(R.id.ll_user_head).setOnClickListener(v -> WebPictureUtil.selectImageFromGallery(this, REQUEST_HEAD));
        findViewById(R.id.ll_user_nick).setOnClickListener(v ->
                startActivityForResult(new Intent(this, UserNickNameActivity.class), REQUEST_NICK_NAME));
        showUserInfo();
    }

    /**
     * Reads the stored login on every call rather than caching it, so calling it again shows
     * whatever is stored at that moment.
     */
    private void showUserInfo() {
        LoginData data = AppSpUtils.getInstance().getLoginData();
        // With no stored login, the views keep whatever the layout shows.
        if (data == null) return;
        String nickName = data.getNickName();
        if (TextUtils.isEmpty(nickName)) {
            // An empty nickname falls back to the APP_NAME manifest meta-data value followed by
            // "用户".
            nickName = MetaDataUtil.getAppMetaDataString(this, "APP_NAME") + "用户";
        }
        tvNickName.setText(nickName);
        tvMobile.setText(data.getUserMobile());
        // An empty URL skips loading and leaves the layout's default avatar in place.
        if (!TextUtils.isEmpty(data.getHeadUrls())) {
            Glide.with(this).load(data.getHeadUrls()).into(ivHead);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and edits change nothing and leave the result unset.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_HEAD) {
            // Only the first picked item's compressed file path is handed over; updateHeadPicture
            // is the presenter's way back to this screen.
            mPresenter.changeHead(PictureSelector.obtainMultipleResult(data).get(0).getCompressPath());
        } else if (requestCode == REQUEST_NICK_NAME) {
            showUserInfo();
            setResult(RESULT_OK);
        }
    }

    @Override
    public void updateHeadPicture() {
        // Loads the URL the presenter now holds, then reports the change to the caller.
        Glide.with(this).load(mPresenter.getHeadUrl()).into(ivHead);
        setResult(RESULT_OK);
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }
}

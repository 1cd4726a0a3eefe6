/*
 * Lets the user edit the nickname. The field starts with the stored nickname, the save button
 * hands the trimmed text to the presenter, and the presenter answers through updateNickName. Only
 * a successful save sets RESULT_OK and closes the screen, which is the result UserInfoActivity
 * waits for before redisplaying the name.
 */
package cn.pritavio.loansupermarket.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.EditText;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.di.component.DaggerUserNickNameComponent;
import cn.pritavio.loansupermarket.di.module.UserNickNameModule;
import cn.pritavio.loansupermarket.entity.LoginData;
import cn.pritavio.loansupermarket.mvp.contract.UserNickNameContract;
import cn.pritavio.loansupermarket.mvp.presenter.UserNickNamePresenter;
import cn.pritavio.loansupermarket.mvp.ui.AppActivity;
import cn.pritavio.loansupermarket.utils.AppSpUtils;
import cn.pritavio.loansupermarket.utils.ToolbarUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.third.ToastUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

/**
 * 修改昵称: returns OK once the server has saved it.
 */
@Route(path = "/app/UserNickName")
public class UserNickNameActivity extends AppActivity<UserNickNamePresenter> implements UserNickNameContract.View {
    private EditText etNickName;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerUserNickNameComponent
                .builder()
                .appComponent(appComponent)
                .userNickNameModule(new UserNickNameModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_user_nick_name;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ToolbarUtil.setToolbar(this, getString(R.string.screens_nick_title), 0);
        etNickName = findViewById(R.id.et_nick_name);
        LoginData data = AppSpUtils.getInstance().getLoginData();
        // Without stored login data the field stays empty.
        if (data != null) etNickName.setText(data.getNickName());
        // The text is trimmed, so "  Tom  " is sent as "Tom" and an all-space entry is sent as an
        // empty string.
        findViewById(R.id.btn_nick_save).setOnClickListener(v -> mPresenter.changeNickName(etNickName.getText().toString().trim()));
    }

    @Override
    public void updateNickName(boolean isSuccess) {
        // On failure the screen stays open with the typed text intact so the user can try again.
        if (isSuccess) {
            // The result is set before finish so the caller sees RESULT_OK in onActivityResult.
            setResult(RESULT_OK);
            finish();
        }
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

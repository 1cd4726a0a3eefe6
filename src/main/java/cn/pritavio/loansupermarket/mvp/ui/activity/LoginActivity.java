/*
 * Binds the login screen to its presenter through reactive streams. Text edits and the agreement
 * checkbox push their values into the presenter, and the presenter's subjects push back whether
 * the code and login buttons are enabled and what the code button says. Button clicks ask the
 * presenter to send the code or to log in, and the agreement link opens the agreement route. Every
 * subscription goes into one container that is cleared on destroy.
 */
package cn.pritavio.loansupermarket.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.di.component.DaggerLoginComponent;
import cn.pritavio.loansupermarket.di.module.LoginModule;
import cn.pritavio.loansupermarket.mvp.contract.LoginContract;
import cn.pritavio.loansupermarket.mvp.presenter.LoginPresenter;
import cn.pritavio.loansupermarket.mvp.ui.AppActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.third.ToastUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 登录: the inputs feed the presenter, the buttons follow its subjects.
 */
@Route(path = "/app/login")
public class LoginActivity extends AppActivity<LoginPresenter> implements LoginContract.View {
    /**
     * Holds every subscription made in initData so onDestroy can end them together; without it the
     * streams would keep the views and this activity reachable.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the login component from the app component and a module holding this view, then
        // injects mPresenter, which initData relies on.
        DaggerLoginComponent
                .builder()
                .appComponent(appComponent)
                .loginModule(new LoginModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        EditText etMobile = findViewById(R.id.et_login_mobile);
        EditText etCode = findViewById(R.id.et_login_code);
        Button btnCode = findViewById(R.id.btn_login_code);
        CheckBox cbAgreement = findViewById(R.id.cb_login_agreement);
        Button btnLogin = findViewById(R.id.btn_login);

        // The presenter-to-view streams are subscribed before the input streams, so state changes
        // caused by the inputs' first emissions already reach the buttons.
        disposables.add(mPresenter.getSmsButtonEnableSubject().subscribe(btnCode::setEnabled));
        disposables.add(mPresenter.getSmsButtonTitleSubject().subscribe(title -> btnCode.setText(title)));
        disposables.add(mPresenter.getLoginButtonEnableSubject().subscribe(btnLogin::setEnabled));

        // textChanges emits the current text on subscribe, so the presenter starts with the
        // field's present value, which is empty on a fresh screen.
        disposables.add(RxTextView.textChanges(etMobile).subscribe(s -> mPresenter.setMobile(s.toString())));
        disposables.add(RxTextView.textChanges(etCode).subscribe(s -> mPresenter.setSmsCode(s.toString())));
        disposables.add(RxCompoundButton.checkedChanges(cbAgreement).subscribe(mPresenter::setAgreementChecked));

        disposables.add(RxView.clicks(btnCode).subscribe(o -> mPresenter.sendSms()));
        disposables.add(RxView.clicks(btnLogin).subscribe(o -> mPresenter.login()));
        disposables.add(RxView.clicks(findViewById(R.id.tv_login_agreement))
                .subscribe(o -> ARouter.getInstance().build("/app/userAgreement").navigation()));
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy so no late emission touches views that are being torn
        // down.
        disposables.clear();
        super.onDestroy();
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

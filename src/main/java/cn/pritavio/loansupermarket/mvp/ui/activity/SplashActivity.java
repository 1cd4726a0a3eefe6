/*
 * Decides where the app goes on launch. initData registers a URL domain, sets up the taps, records
 * the screen size and asks the presenter for the mode. onJury sets trial mode and then either
 * enters at once or asks for a splash ad sized to the screen. If an ad with an image arrives, it
 * is shown with a countdown whose end, or a tap on the timer, calls enterApp. A failed mode or ad
 * query still leads on. enterApp picks the next screen from trial mode, the first-open flag and
 * the login state.
 */
package cn.pritavio.loansupermarket.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.di.component.DaggerSplashComponent;
import cn.pritavio.loansupermarket.di.module.SplashModule;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;
import cn.pritavio.loansupermarket.mvp.contract.SplashContract;
import cn.pritavio.loansupermarket.mvp.presenter.SplashPresenter;
import cn.pritavio.loansupermarket.mvp.ui.ActivityJumper;
import cn.pritavio.loansupermarket.mvp.ui.AppActivity;
import cn.pritavio.loansupermarket.mvp.view.SplashTimerView;
import cn.pritavio.loansupermarket.utils.AppSpUtils;
import cn.pritavio.loansupermarket.utils.MetaDataUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.third.LogUtils;
import com.jess.arms.third.ToastUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

@Route(path = "/app/splash")
public class SplashActivity extends AppActivity<SplashPresenter> implements SplashContract.View {
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.splash)
    SplashTimerView splash;

    /**
     * adClickable turns true only once an ad is shown, so taps on the image do nothing before
     * that. isTrialMode is set in onJury and read in enterApp. screen holds width and height.
     */
    private boolean adClickable = false;
    private boolean isTrialMode = false;
    private int[] screen = new int[2];

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerSplashComponent
                .builder()
                .appComponent(appComponent)
                .splashModule(new SplashModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_splash;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registers the domain key "myxy" with RetrofitUrlManager before the first presenter
        // request.
        RetrofitUrlManager.getInstance().putDomain("myxy", "http://203.0.113.10:8082");
        setClick();
        // The size must be known before modeJury, because both onJury and onJuryError pass it to
        // queryScreen.
        screen = getScreenSize(this);
        mPresenter.modeJury();
    }

    /**
     * Returns {width, height} in pixels, taken from the default display's metrics.
     */
    public static int[] getScreenSize(Activity context) {
        WindowManager manager = context.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        return new int[]{width, height};
    }

    @SuppressLint("CheckResult")
    private void setClick() {
        // Tapping the timer view skips the ad and enters the app.
        RxView.clicks(splash).subscribe(event -> {
            enterApp();
        });
        RxView.clicks(ivAd).subscribe(v -> {
            // Opens the ad only when one is loaded, and records the click through the presenter
            // first.
            if (adClickable && mPresenter != null && mPresenter.getSplashItem() != null) {
                mPresenter.splashClick();
                ActivityJumper.adJump(this, mPresenter.getSplashItem(), ActivityJumper.PV_ID_SPLASH);
            }
        });
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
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


    @Override
    public void querySplashOk() {
        // With no ad item or an empty image URL there is nothing to show, so the app is entered
        // directly.
        if((mPresenter.getSplashItem()==null) || TextUtils.isEmpty(mPresenter.getSplashItem().getMaterialUrl())){
            enterApp();
        }else {
            splash.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(mPresenter.getSplashItem().getMaterialUrl())
                    .into(ivAd);
            // The page view is recorded only when the ad is actually shown.
            mPresenter.splashPv();
            adClickable = true;
            startTimer();
        }
    }

    private void startTimer() {
        splash.startTimer(() -> enterApp());
    }

    @Override
    public void querySplashFailed() {
        enterApp();
    }

    @Override
    public void onJury(BaseResponse mode) {
        // Mode data 1 with audit type 1 means trial mode on this screen. Data 1 with audit type 2
        // only stores the trail flag in preferences and continues normally. For example, data 1
        // with type 2 gives isTrialMode false, a stored flag of true, and an ad query.
        isTrialMode = 1 == (int)mode.getData() && 1 == mode.getAuditType();
        AppSpUtils.getInstance().putTrailMode(1 == (int) mode.getData() && 2 == mode.getAuditType());
        if (!isTrialMode) {
            //查询开屏广告
            mPresenter.queryScreen(101, screen[0], screen[1]);
        }else {
            enterApp();
        }
    }

    @Override
    public void onJuryError() {
        // If the mode query fails, the non-trial path runs and the ad is still requested.
        mPresenter.queryScreen(101, screen[0], screen[1]);
    }

    private void enterApp() {
        LogUtils.a(TAG, "LOGIN_WAYisTrialMode = " + isTrialMode);
        if (isTrialMode) {
            // In trial mode, when the JPUSH_PKGNAME meta-data matches this value, routing waits
            // for another timer run; any other value routes at once.
            if ("cn.pritavio.xjfl".equals(MetaDataUtil.getAppMetaDataString(this,"JPUSH_PKGNAME"))) {
                splash.startTimer(() -> {
                    ARouter.getInstance().build("/miyou/hometab").navigation();
                    finish();
                });
            } else {
                ARouter.getInstance().build("/trail/launcher").navigation();
                finish();
            }
        } else {
            // Outside trial mode, a first open goes to the guide. Otherwise a logged-in user goes
            // home and others go to login, and the splash finishes each time.
            if (AppSpUtils.getInstance().isFirstOpenApp()) {
                ARouter.getInstance().build("/app/guide").navigation();
                finish();
            } else {
                LogUtils.a(TAG, "LOGIN_WAYisTrialMode = " + isTrialMode);
                if (AppSpUtils.getInstance().isLogin()) {
                    ARouter.getInstance().build("/app/home").navigation();
                    finish();
                } else {
                    ARouter.getInstance().build("/app/login").navigation();
                    finish();

                }
            }
        }
    }
}

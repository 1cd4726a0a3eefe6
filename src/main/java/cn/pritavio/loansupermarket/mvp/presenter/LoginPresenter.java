/*
 * Drives the SMS-code login screen. The view passes the phone number, code and agreement state
 * through the setters, and each change recomputes whether login is allowed and pushes that on a
 * subject the view observes. sendSms checks the number and asks the model for a code, and when the
 * server answers with code 0 it runs a 60-second countdown that disables the SMS button and
 * publishes its title each second. login checks the number again, and on success it caches the
 * login data, sets a push alias from the user id, opens the home route and closes this view.
 */
package cn.pritavio.loansupermarket.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.pritavio.loansupermarket.entity.LoginData;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;
import cn.pritavio.loansupermarket.mvp.contract.LoginContract;
import cn.pritavio.loansupermarket.mvp.model.factory.ObservableFactory;
import cn.pritavio.loansupermarket.utils.AppSpUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.third.RegexUtils;
import com.jess.arms.third.ToastUtils;
import com.jess.arms.third.Utils;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class LoginPresenter extends BasePresenter<LoginContract.Model, LoginContract.View> {
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;

    /**
     * Behavior subjects replay their latest value to a new subscriber, so a view that subscribes
     * after a setter call still gets the current enabled state; the title subject does not replay.
     */
    private BehaviorSubject<Boolean> loginButtonEnableSubject = BehaviorSubject.create();
    private BehaviorSubject<Boolean> smsButtonEnableSubject = BehaviorSubject.create();
    private PublishSubject<String> smsButtonTitleSubject = PublishSubject.create();

    /**
     * Each of these may be null or false until its setter runs, and all three setters re-evaluate
     * the login button.
     */
    private String mobile;
    private String smsCode;
    private boolean agreementChecked;

    public BehaviorSubject<Boolean> getLoginButtonEnableSubject() {
        return loginButtonEnableSubject;
    }

    public BehaviorSubject<Boolean> getSmsButtonEnableSubject() {
        return smsButtonEnableSubject;
    }

    public PublishSubject<String> getSmsButtonTitleSubject() {
        return smsButtonTitleSubject;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
        subjectSendNext();
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
        subjectSendNext();
    }

    public void setAgreementChecked(boolean agreementChecked) {
        this.agreementChecked = agreementChecked;
        subjectSendNext();
    }

    private void subjectSendNext(){
        // True only with an 11-character mobile, a non-empty code and the agreement checked, so a
        // 10-character number or an empty code gives false. This checks length only, so sendSms
        // and login still run the stricter mobile regex.
        loginButtonEnableSubject.onNext((!TextUtils.isEmpty(mobile) && mobile.length() == 11) && !TextUtils.isEmpty(smsCode) && agreementChecked);
    }

    @Inject
    public LoginPresenter(LoginContract.Model model, LoginContract.View rootView, RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
    }

    @Override
    public void onDestroy() {
        // Drops the injected references after the base teardown, so the presenter keeps no
        // Application or manager once the view is gone.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * 发送短信验证码
     */
    public void sendSms() {
        // An invalid number ends here with a toast, and no request is sent.
        if(!RegexUtils.isMobileExact(mobile)){
            ToastUtils.showShort("请输入合法手机号！");
            return;
        }
        ObservableFactory.getInstance().createBaseWithoutRetry(mModel.sendSms(mobile),mRootView)
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse rsp) {
                        // Code 0 marks success. Any other code shows the server's message and
                        // leaves the button usable, because the countdown starts only on success.
                        if(rsp.getCode() != 0){
                            mRootView.showMessage(rsp.getMsg());
                        }
                        else {
                            ToastUtils.showShort("短信验证码已经发送！");
                            startCountDown();
                        }
                    }
                });

    }
    /**
     * 登录
     */
    public void login() {
        if(!RegexUtils.isMobileExact(mobile)){
            ToastUtils.showShort("请输入合法手机号！");
            return;
        }
        // Only the mobile is checked here; smsCode is sent as it is stored.
        ObservableFactory.getInstance().createBaseWithoutRetry(mModel.login(mobile,smsCode),mRootView)
                .subscribe(new ErrorHandleSubscriber<BaseResponse<LoginData>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<LoginData> rsp) {
                        if(rsp.getCode() != 0){
                            mRootView.showMessage(rsp.getMsg());
                        }
                        else {
                            // A success with no data does nothing: nothing is cached, there is no
                            // navigation, and the view stays open.
                            if(rsp.getData() != null) {
                                AppSpUtils.getInstance().cacheLoginData(rsp.getData());
                                //设置别名
                                JPushInterface.setAlias(Utils.getContext(),1,"userId_" + rsp.getData().getUserId());
                                ARouter.getInstance().build("/app/home").navigation();
                                mRootView.killMyself();
                            }
                        }
                    }
                });
    }

    private void startCountDown() {
        // interval emits 0, 1, 2 … starting at once, and take(61) keeps 0 through 60. map turns
        // these into 60 down to 0, so the title shows 60s first and 0s about sixty seconds later,
        // before onComplete resets it.
        Observable.interval(0, 1, TimeUnit.SECONDS)//无限轮询,从0开始，每次事件间隔一秒。
                .take(61)//轮询总次数
                .map(aLong -> 60 - aLong)//从0开始不便于理解，转化为从60开始展示
                .observeOn(AndroidSchedulers.mainThread())//这里切换回主线程，便于我控制View。
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doOnSubscribe(o -> {
                    smsButtonEnableSubject.onNext(false);
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        smsButtonTitleSubject.onNext(aLong+"s后重新获取");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Restores the default title and re-enables the button after all 61 ticks.
                        smsButtonTitleSubject.onNext("获取验证码");
                        smsButtonEnableSubject.onNext(true);
                    }
                });
    }
}

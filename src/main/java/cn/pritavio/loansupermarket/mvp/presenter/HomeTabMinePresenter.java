/*
 * Refreshes the signed-in user's profile for the "mine" tab: getUserInfo asks the model for the
 * user info, wraps the call through ObservableFactory with the view, and on success merges the new
 * nickname and head URLs into the login data cached by AppSpUtils before telling the view to
 * redraw. Request errors go to the injected RxErrorHandler, and onDestroy drops the injected
 * helpers.
 */
package cn.pritavio.loansupermarket.mvp.presenter;

import android.app.Application;

import cn.pritavio.loansupermarket.entity.LoginData;
import cn.pritavio.loansupermarket.entity.UserInfo;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;
import cn.pritavio.loansupermarket.mvp.contract.HomeTabMineContract;
import cn.pritavio.loansupermarket.mvp.model.factory.ObservableFactory;
import cn.pritavio.loansupermarket.utils.AppSpUtils;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.third.ToastUtils;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 我的 presenter
 */
@ActivityScope
public class HomeTabMinePresenter extends BasePresenter<HomeTabMineContract.Model, HomeTabMineContract.View> {
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;

    @Inject
    public HomeTabMinePresenter(HomeTabMineContract.Model model, HomeTabMineContract.View rootView
            , RxErrorHandler handler, Application application, ImageLoader imageLoader
            , AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Exposes the injected error handler so other code can build its own ErrorHandleSubscriber; it
     * returns null once onDestroy has run.
     */
    public RxErrorHandler getmErrorHandler() {
        return mErrorHandler;
    }

    /**
     * 更新用户信息
     */
    public void getUserInfo(){
        ObservableFactory.getInstance().<UserInfo>createBase(mModel.getUserInfo(),mRootView)
                .subscribe(new ErrorHandleSubscriber<BaseResponse<UserInfo>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<UserInfo> rsp) {
                        // A non-zero code is a server-side failure: only its message is shown and
                        // the cache stays untouched.
                        if(rsp.getCode() != 0){
                            ToastUtils.showShort(rsp.getMsg());
                        }else{
                            if(rsp.getData() != null){
                                // 将数据写入SP中
                                LoginData loginData = AppSpUtils.getInstance().getLoginData();
                                // Only the nickname and head URLs are overwritten; every other
                                // field of the cached login data is written back as it was read.
                                loginData.setNickName(rsp.getData().getNickName());
                                loginData.setHeadUrls(rsp.getData().getHeadUrls());
                                AppSpUtils.getInstance().cacheLoginData(loginData);

                                // The view is told only after the cache is written, so it can read
                                // the new values from AppSpUtils; a code-0 reply with no data
                                // updates nothing.
                                mRootView.updateUserInfo();
                            }
                        }
                    }
                });
    }
}

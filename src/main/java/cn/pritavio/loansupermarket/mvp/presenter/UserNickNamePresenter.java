package cn.pritavio.loansupermarket.mvp.presenter;

import android.text.TextUtils;

import cn.pritavio.loansupermarket.entity.LoginData;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;
import cn.pritavio.loansupermarket.mvp.contract.UserNickNameContract;
import cn.pritavio.loansupermarket.mvp.model.factory.ObservableFactory;
import cn.pritavio.loansupermarket.utils.AppSpUtils;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 修改昵称
 */
@ActivityScope
public class UserNickNamePresenter extends BasePresenter<UserNickNameContract.Model, UserNickNameContract.View> {
    private RxErrorHandler mErrorHandler;

    @Inject
    public UserNickNamePresenter(UserNickNameContract.Model model, UserNickNameContract.View rootView, RxErrorHandler handler) {
        super(model, rootView);
        this.mErrorHandler = handler;
    }

    /**
     * 修改昵称，成功后写入登录数据
     */
    public void changeNickName(String name) {
        if (TextUtils.isEmpty(name)) {
            mRootView.showMessage("请输入昵称");
            return;
        }
        ObservableFactory.getInstance().createBase(mModel.changeNickName(name), mRootView)
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse rsp) {
                        if (rsp.getCode() == 0) {
                            LoginData loginData = AppSpUtils.getInstance().getLoginData();
                            if (loginData != null) {
                                loginData.setNickName(name);
                                AppSpUtils.getInstance().cacheLoginData(loginData);
                            }
                            mRootView.updateNickName(true);
                        } else {
                            if (!TextUtils.isEmpty(rsp.getMsg())) {
                                mRootView.showMessage(rsp.getMsg());
                            }
                            mRootView.updateNickName(false);
                        }
                    }
                });
    }
}

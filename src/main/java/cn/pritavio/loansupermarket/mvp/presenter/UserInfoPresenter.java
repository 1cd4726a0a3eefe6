package cn.pritavio.loansupermarket.mvp.presenter;

import android.text.TextUtils;

import cn.pritavio.loansupermarket.entity.LoginData;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;
import cn.pritavio.loansupermarket.mvp.contract.UserInfoContract;
import cn.pritavio.loansupermarket.mvp.model.factory.ObservableFactory;
import cn.pritavio.loansupermarket.utils.AppSpUtils;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 个人资料
 */
@ActivityScope
public class UserInfoPresenter extends BasePresenter<UserInfoContract.Model, UserInfoContract.View> {
    private RxErrorHandler mErrorHandler;

    private String headUrl;

    /**
     * 最近上传成功的头像地址，未上传时取登录数据中的头像
     */
    public String getHeadUrl() {
        if (headUrl == null) {
            LoginData loginData = AppSpUtils.getInstance().getLoginData();
            return loginData != null ? loginData.getHeadUrls() : null;
        }
        return headUrl;
    }

    @Inject
    public UserInfoPresenter(UserInfoContract.Model model, UserInfoContract.View rootView, RxErrorHandler handler) {
        super(model, rootView);
        this.mErrorHandler = handler;
    }

    /**
     * 上传头像，成功后写入登录数据再通知 View
     * @param filePath 本地图片路径
     */
    public void changeHead(String filePath) {
        ObservableFactory.getInstance().createBase(mModel.changeHead(filePath), mRootView)
                .subscribe(new ErrorHandleSubscriber<BaseResponse<String>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<String> rsp) {
                        if (rsp.getCode() != 0) {
                            if (!TextUtils.isEmpty(rsp.getMsg())) {
                                mRootView.showMessage(rsp.getMsg());
                            }
                        } else if (rsp.getData() != null) {
                            headUrl = rsp.getData();
                            LoginData loginData = AppSpUtils.getInstance().getLoginData();
                            if (loginData != null) {
                                loginData.setHeadUrls(headUrl);
                                AppSpUtils.getInstance().cacheLoginData(loginData);
                            }
                            mRootView.updateHeadPicture();
                        }
                    }
                });
    }
}

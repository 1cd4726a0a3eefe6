/*
 * Login model that sends an SMS code request and logs in with phone number and code, both through
 * AppCommonService. The request for the code normally comes first, but this class does not enforce
 * that order.
 */
package cn.pritavio.loansupermarket.mvp.model;

import cn.pritavio.loansupermarket.app.api.AppCommonService;
import cn.pritavio.loansupermarket.entity.LoginData;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;
import cn.pritavio.loansupermarket.mvp.contract.LoginContract;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class LoginModel extends BaseModel implements LoginContract.Model {
    @Inject
    public LoginModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<LoginData>> login(String mobile, String smsCode) {
        // Passes the phone number and SMS code unchanged; the server's response code decides
        // whether login succeeded.
        return mRepositoryManager.obtainRetrofitService(AppCommonService.class)
                .login(mobile, smsCode);
    }

    /**
     * sceneType "1" 为登录场景
     */
    @Override
    public Observable<BaseResponse> sendSms(String phone) {
        // Always sends scene type "1", so this model can only request login codes.
        return mRepositoryManager.obtainRetrofitService(AppCommonService.class)
                .sendSms(phone, "1");
    }
}

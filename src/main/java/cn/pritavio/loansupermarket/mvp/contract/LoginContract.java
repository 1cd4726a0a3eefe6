/*
 * Login contract. The Model sends an SMS code to a phone number and logs in with a mobile number
 * and that code. The View declares no callbacks.
 */
package cn.pritavio.loansupermarket.mvp.contract;

import cn.pritavio.loansupermarket.entity.LoginData;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

/**
 * 登录
 */
public interface LoginContract {
    interface View extends IView{

    }
    interface Model extends IModel{
        Observable<BaseResponse<LoginData>> login(String mobile, String smsCode);
        Observable<BaseResponse> sendSms(String phone);
    }
}

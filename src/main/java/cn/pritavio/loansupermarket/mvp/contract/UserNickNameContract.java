/*
 * MVP contract for changing the nickname. The Model returns a raw BaseResponse, and the View is
 * told only whether the change succeeded, as a boolean.
 */
package cn.pritavio.loansupermarket.mvp.contract;

import cn.pritavio.loansupermarket.entity.base.BaseResponse;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface UserNickNameContract {

    interface View extends IView {
        void updateNickName(boolean isSuccess);

    }

    interface Model extends IModel {
        Observable<BaseResponse> changeNickName(String name);
    }

}

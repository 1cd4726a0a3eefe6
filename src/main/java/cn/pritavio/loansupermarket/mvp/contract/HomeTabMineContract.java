/*
 * MVP contract for the mine tab: the Model fetches UserInfo wrapped in BaseResponse, and the
 * View's updateUserInfo callback takes no argument.
 */
package cn.pritavio.loansupermarket.mvp.contract;

import cn.pritavio.loansupermarket.entity.UserInfo;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface HomeTabMineContract {

    interface View extends IView {
        void updateUserInfo();

    }

    interface Model extends IModel {
        Observable<BaseResponse<UserInfo>> getUserInfo();
    }

}

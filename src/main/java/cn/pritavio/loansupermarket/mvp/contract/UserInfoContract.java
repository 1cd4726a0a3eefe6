/*
 * MVP contract for changing the avatar. The Model takes a file path and returns a String payload,
 * and the View's updateHeadPicture takes no argument.
 */
package cn.pritavio.loansupermarket.mvp.contract;

import cn.pritavio.loansupermarket.entity.base.BaseResponse;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface UserInfoContract {

    interface View extends IView {
        void updateHeadPicture();

    }

    interface Model extends IModel {
        Observable<BaseResponse<String>> changeHead(String filePath);
    }

}

/*
 * MVP contract for the splash screen. The Model queries screen ads by width, hight and positionId,
 * sends page views and clicks by ad id, and fetches an Integer from modeJury. The View hears
 * whether the splash query succeeded or failed, and has onJury, which takes a raw BaseResponse,
 * and onJuryError.
 */
package cn.pritavio.loansupermarket.mvp.contract;

import cn.pritavio.loansupermarket.entity.AdData;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface SplashContract {
    interface View extends IView{
        /**
         * 启动页查询正常
         */
        void querySplashOk();

        /**
         * 启动页查询失败
         */
        void querySplashFailed();

        void onJury(BaseResponse response);
        void onJuryError();
    }
    interface Model extends IModel{
        Observable<BaseResponse> splashPv(String adId);
        Observable<BaseResponse> splashClick(String adId);
        Observable<BaseResponse<AdData>> queryScreen(int width, int hight, int positionId);
        Observable<BaseResponse<Integer>> modeJury();
    }
}

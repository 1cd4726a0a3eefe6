/*
 * Model for the splash screen. It loads the splash ad, reports its view and click, and fetches the
 * mode flag from modeJury. Ad reports attach the user id from stored login data and the device
 * Android ID.
 */
package cn.pritavio.loansupermarket.mvp.model;

import cn.pritavio.loansupermarket.app.api.AdService;
import cn.pritavio.loansupermarket.app.api.AppCommonService;
import cn.pritavio.loansupermarket.entity.AdData;
import cn.pritavio.loansupermarket.entity.LoginData;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;
import cn.pritavio.loansupermarket.mvp.contract.SplashContract;
import cn.pritavio.loansupermarket.utils.AppSpUtils;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.jess.arms.third.DeviceUtils;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class SplashModel extends BaseModel implements SplashContract.Model {
    @Inject
    public SplashModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Falls back to an empty string when no login data is stored, so anonymous users can still
     * report ad views and clicks.
     */
    private String userId() {
        LoginData loginData = AppSpUtils.getInstance().getLoginData();
        return loginData != null ? loginData.getUserId() : "";
    }

    @Override
    public Observable<BaseResponse> splashPv(String adId) {
        // A view report; the user id and device id are read on each call, not cached.
        return mRepositoryManager.obtainRetrofitService(AdService.class)
                .adPv(adId, userId(), DeviceUtils.getAndroidID());
    }

    @Override
    public Observable<BaseResponse> splashClick(String adId) {
        return mRepositoryManager.obtainRetrofitService(AdService.class)
                .adClick(adId, userId(), DeviceUtils.getAndroidID());
    }

    /**
     * @param positionId 广告位ID
     */
    @Override
    public Observable<BaseResponse<AdData>> queryScreen(int width, int hight, int positionId) {
        // The ad service takes every argument as a string, so the numbers are converted here; the
        // second argument is always "1".
        return mRepositoryManager.obtainRetrofitService(AdService.class)
                .getSplash(String.valueOf(positionId), "1", String.valueOf(width), String.valueOf(hight));
    }

    @Override
    public Observable<BaseResponse<Integer>> modeJury() {
        // The result is a BaseResponse carrying an Integer, whose meaning is decided by the
        // caller.
        return mRepositoryManager.obtainRetrofitService(AppCommonService.class)
                .modeJury();
    }
}

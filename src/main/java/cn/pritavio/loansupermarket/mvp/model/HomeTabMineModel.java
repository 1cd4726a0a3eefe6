/*
 * Fetches the current user's info through the Retrofit service supplied by the repository manager.
 * The injected Gson and Application are held until onDestroy releases them.
 */
package cn.pritavio.loansupermarket.mvp.model;

import android.app.Application;

import cn.pritavio.loansupermarket.app.api.AppCommonService;
import cn.pritavio.loansupermarket.entity.UserInfo;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;
import cn.pritavio.loansupermarket.mvp.contract.HomeTabMineContract;
import cn.pritavio.loansupermarket.utils.AppSpUtils;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class HomeTabMineModel extends BaseModel implements HomeTabMineContract.Model {
    private Gson mGson;
    private Application mApplication;


    @Inject
    public HomeTabMineModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the held references when the model is destroyed.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseResponse<UserInfo>> getUserInfo() {
       // Call this only while login data is stored, because its user id is read with no null
       // check. The id is read at call time, not cached.
       return mRepositoryManager.obtainRetrofitService(AppCommonService.class)
               .userInfo(AppSpUtils.getInstance().getLoginData().getUserId());
    }
}

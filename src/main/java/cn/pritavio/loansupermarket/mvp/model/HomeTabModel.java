/*
 * Builds Retrofit observables for a single product lookup and three ad queries. Each method gets
 * its service from the repository manager and returns the observable without subscribing, so the
 * request is left to the caller. The injected Gson and Application are released in onDestroy.
 */
package cn.pritavio.loansupermarket.mvp.model;

import android.app.Application;

import cn.pritavio.loansupermarket.app.api.AdService;
import cn.pritavio.loansupermarket.app.api.ApiService;
import cn.pritavio.loansupermarket.entity.AdData;
import cn.pritavio.loansupermarket.entity.ProductsBean;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;
import cn.pritavio.loansupermarket.mvp.contract.HomeTabContract;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class HomeTabModel extends BaseModel implements HomeTabContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public HomeTabModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Fetches one product through the list endpoint, filtering only by product id and asking for
     * page 1 with 20 items.
     */
    public Observable<BaseResponse<ProductsBean>> getProductDetail(String productId) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .productList(null, null, null, productId, null, null,1,20);
    }


    /**
     * Each ad query passes its own fixed slot code and "1" as the second argument, and the three
     * methods use different AdService calls.
     */
    public Observable<BaseResponse<AdData>> queryPopAd() {
        return mRepositoryManager.obtainRetrofitService(AdService.class)
                .getBanner("103", "1");
    }

    public Observable<BaseResponse<AdData>> queryTabAd() {
        return mRepositoryManager.obtainRetrofitService(AdService.class)
                .getTabConfig("106", "1");
    }

    /**
     * Same pattern as the other ad queries, with its own slot code.
     */
    public Observable<BaseResponse<AdData>> getBubbleNew() {
        return mRepositoryManager.obtainRetrofitService(AdService.class)
                .getBubbleNew("107","1");
    }
}

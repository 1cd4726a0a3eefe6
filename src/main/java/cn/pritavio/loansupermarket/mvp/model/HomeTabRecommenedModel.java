/*
 * Supplies the data requests behind the recommendation screen: banner, bubble, channels, a paged
 * product list, flipper data, message count, ad click reporting and a product lookup. Each method
 * returns an observable from a Retrofit service obtained through the repository manager. Only
 * flipperData and bannerClick read the stored login state. The injected Gson and Application are
 * released in onDestroy.
 */
package cn.pritavio.loansupermarket.mvp.model;

import android.app.Application;

import cn.pritavio.loansupermarket.app.api.AdService;
import cn.pritavio.loansupermarket.app.api.ApiService;
import cn.pritavio.loansupermarket.app.api.AppCommonService;
import cn.pritavio.loansupermarket.entity.AdData;
import cn.pritavio.loansupermarket.entity.ChannelItem;
import cn.pritavio.loansupermarket.entity.FlipperData;
import cn.pritavio.loansupermarket.entity.LoginData;
import cn.pritavio.loansupermarket.entity.ProductsBean;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;
import cn.pritavio.loansupermarket.mvp.contract.HomeTabRecommenedContract;
import cn.pritavio.loansupermarket.utils.AppSpUtils;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.jess.arms.third.DeviceUtils;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class HomeTabRecommenedModel extends BaseModel implements HomeTabRecommenedContract.Model {
    private Gson mGson;
    private Application mApplication;


    @Inject
    public HomeTabRecommenedModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
     * Banner and bubble each pass their own fixed slot code with "1" to AdService.
     */
    @Override
    public Observable<BaseResponse<AdData>> getBanner() {
        return mRepositoryManager.obtainRetrofitService(AdService.class)
                .getBanner("102", "1");
    }

    @Override
    public Observable<BaseResponse<AdData>> getBubble() {
        return mRepositoryManager.obtainRetrofitService(AdService.class)
                .getBubble("105", "1");
    }

    @Override
    public Observable<BaseResponse<List<ChannelItem>>> getChannel() {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .homeChannel();
    }

    /**
     * The first list argument is fixed at 1 and the other filters are null. Only the paging values
     * come from the caller.
     */
    @Override
    public Observable<BaseResponse<ProductsBean>> productList(int pageNum, int pageSize) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .productList(1,null,null,null,null,null,pageNum, pageSize);
    }

    @Override
    public Observable<BaseResponse<FlipperData>> flipperData() {
        // When no user is logged in, this returns an empty observable that completes without
        // emitting, so subscribers get no response at all rather than an error.
        if(!AppSpUtils.getInstance().isLogin()){
            return Observable.empty();
        }
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .flipperData();
    }

    /**
     * Unlike flipperData, this makes no login check.
     */
    @Override
    public Observable<BaseResponse<Integer>> msgCount() {
        return mRepositoryManager.obtainRetrofitService(AppCommonService.class)
                .msgCount();
    }

    @Override
    public Observable<BaseResponse> bannerClick(String adId) {
        LoginData loginData = AppSpUtils.getInstance().getLoginData();
        // With no stored login, an empty user id is sent. The click is also tagged with the
        // device's Android ID.
        String userId = loginData != null ? loginData.getUserId() : "";
        return mRepositoryManager.obtainRetrofitService(AdService.class).adClick(adId, userId,
                DeviceUtils.getAndroidID());
    }

    /**
     * Fetches one product through the list endpoint, filtered by id, page 1 of 20.
     */
    @Override
    public Observable<BaseResponse<ProductsBean>> getProductDetail(String productId) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .productList(null, null, null, productId, null, null,1,20);
    }


}

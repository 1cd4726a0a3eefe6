/*
 * Serves the web view flow for a product: it fetches jump info and product details, then reports
 * view, registration, registration success and download events. Each method passes the product id,
 * and productPv also passes user and recommend ids, to an ApiService call and returns the
 * observable without subscribing. The injected Gson and Application are released in onDestroy.
 */
package cn.pritavio.loansupermarket.mvp.model;

import android.app.Application;

import cn.pritavio.loansupermarket.app.api.ApiService;
import cn.pritavio.loansupermarket.entity.LoginData;
import cn.pritavio.loansupermarket.entity.ProductJumpData;
import cn.pritavio.loansupermarket.entity.ProductsBean;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;
import cn.pritavio.loansupermarket.mvp.contract.WebViewContract;
import cn.pritavio.loansupermarket.utils.AppSpUtils;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class WebViewModel extends BaseModel implements WebViewContract.Model {
    private Gson mGson;
    private Application mApplication;


    @Inject
    public WebViewModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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

    @Override
    public Observable<BaseResponse<ProductJumpData>> getJumpInfo(String productId) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .productJumpUrl(productId);
    }

    @Override
    public Observable<BaseResponse<ProductsBean>> getProductDetail(String productId) {
        // Fetches one product through the list endpoint, filtered by id, page 1 of 20.
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .productList(null, null, null, productId, null, null, 1, 20);
    }

    @Override
    public Observable<BaseResponse> productPv(String productId, String recommendId) {
        LoginData loginData = AppSpUtils.getInstance().getLoginData();
        // With no stored login, "0" is sent as the user id. The last argument here is "1", while
        // ProductDetailModel sends "0".
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .productPreView(productId, loginData == null ? "0" : loginData.getUserId(), recommendId, "1");
    }

    @Override
    public Observable<BaseResponse> productRegister(String productId) {
        // Registration, registration success and download each send only the product id to their
        // own ApiService call.
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .productRegister(productId);
    }

    @Override
    public Observable<BaseResponse> productRegisterOk(String productId) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .productRegisterSuccess(productId);
    }

    @Override
    public Observable<BaseResponse> productDownload(String productId) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .productDownload(productId);
    }
}

/*
 * Serves the product detail screen: it fetches a product, reports a product view, and gets the
 * product's jump info. Gson and Application come in through field injection, so they are filled in
 * only after the constructor runs and are cleared again in onDestroy.
 */
package cn.pritavio.loansupermarket.mvp.model;

import android.app.Application;

import cn.pritavio.loansupermarket.app.api.ApiService;
import cn.pritavio.loansupermarket.entity.LoginData;
import cn.pritavio.loansupermarket.entity.ProductJumpData;
import cn.pritavio.loansupermarket.entity.ProductsBean;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;
import cn.pritavio.loansupermarket.mvp.contract.ProductDetailContract;
import cn.pritavio.loansupermarket.utils.AppSpUtils;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class ProductDetailModel extends BaseModel implements ProductDetailContract.Model {
    /**
     * Set by the injector after construction, not through the constructor.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;


    @Inject
    public ProductDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Looks the product up by id through the list endpoint, page 1 of 20.
     */
    public Observable<BaseResponse<ProductsBean>> getProductDetail(String productId) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .productList(null, null, null, productId, null, null, 1, 20);
    }

    @Override
    public Observable<BaseResponse> productPv(String productId, String recommendId) {
        // With no stored login, "0" is sent as the user id. The last argument is "0" here, while
        // WebViewModel sends "1" for the same call.
        LoginData loginData = AppSpUtils.getInstance().getLoginData();
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .productPreView(productId, loginData == null ? "0" : loginData.getUserId(), recommendId, "0");
    }

    @Override
    public Observable<BaseResponse<ProductJumpData>> getJumpInfo(String productId) {
        // Returns the jump data for the product, passing only its id.
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .productJumpUrl(productId);
    }
}

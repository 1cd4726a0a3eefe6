/*
 * Fetches a page of products filtered by type, sort order and amount range through the shared list
 * endpoint. The injected Gson and Application are held until onDestroy releases them.
 */
package cn.pritavio.loansupermarket.mvp.model;

import android.app.Application;

import cn.pritavio.loansupermarket.app.api.ApiService;
import cn.pritavio.loansupermarket.entity.ProductsBean;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;
import cn.pritavio.loansupermarket.mvp.contract.ProductListContract;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class ProductListModel extends BaseModel implements ProductListContract.Model {
    private Gson mGson;
    private Application mApplication;


    @Inject
    public ProductListModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
     * The caller's values go into the second, third, fifth and sixth list arguments, followed by
     * the page values. The first and fourth arguments, the latter being the product id in the
     * detail lookups, stay null.
     */
    @Override
    public Observable<BaseResponse<ProductsBean>> productList(String typeId, String sort, String moneyMin,
                                                              String moneyMax, int page, int pageSize) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .productList(null, typeId, sort, null, moneyMin, moneyMax, page, pageSize);
    }
}

/*
 * Model for the product history list, which fetches pages of products through ApiService's
 * productPvList.
 */
package cn.pritavio.loansupermarket.mvp.model;

import cn.pritavio.loansupermarket.app.api.ApiService;
import cn.pritavio.loansupermarket.entity.ProductsBean;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;
import cn.pritavio.loansupermarket.mvp.contract.ProductHistoryContract;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class ProductHistoryModel extends BaseModel implements ProductHistoryContract.Model {
    @Inject
    public ProductHistoryModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<ProductsBean>> productHistory(int page, int pageSize) {
        // Page and pageSize are passed straight through; the paging rules are set by the server.
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .productPvList(page, pageSize);
    }
}

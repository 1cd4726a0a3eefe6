/*
 * Model for the home product tabs. getProductType fetches the tab list from ApiService through the
 * repository manager's Retrofit service.
 */
package cn.pritavio.loansupermarket.mvp.model;

import cn.pritavio.loansupermarket.app.api.ApiService;
import cn.pritavio.loansupermarket.entity.TabBean;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;
import cn.pritavio.loansupermarket.mvp.contract.HomeTabProductContract;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class HomeTabProductModel extends BaseModel implements HomeTabProductContract.Model {
    @Inject
    public HomeTabProductModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<List<TabBean>>> getProductType() {
        // Returns a cold Observable; no request is sent until a subscriber attaches, usually
        // through ObservableFactory.
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .getProductType();
    }
}

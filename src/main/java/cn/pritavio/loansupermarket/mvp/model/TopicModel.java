/*
 * Model for a topic page. It loads the topic's details and a paged list of its products, both from
 * ApiService and keyed by topicId.
 */
package cn.pritavio.loansupermarket.mvp.model;

import cn.pritavio.loansupermarket.app.api.ApiService;
import cn.pritavio.loansupermarket.entity.ProductsBean;
import cn.pritavio.loansupermarket.entity.TopicInfo;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;
import cn.pritavio.loansupermarket.mvp.contract.TopicContract;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class TopicModel extends BaseModel implements TopicContract.Model {
    @Inject
    public TopicModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<TopicInfo>> getTopicInfo(String topicId) {
        // Fetches the topic's details only; its products come from getTopicProductList.
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .topicInfo(topicId);
    }

    @Override
    public Observable<BaseResponse<ProductsBean>> getTopicProductList(String topicId, int page, int pageSize) {
        // Each page is a separate request; the caller tracks the page number.
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .topicProductList(topicId, page, pageSize);
    }
}

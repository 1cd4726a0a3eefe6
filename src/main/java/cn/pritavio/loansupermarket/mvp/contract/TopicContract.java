/*
 * MVP contract for a topic page. The Model loads topic header data and a product list, both keyed
 * by topicId, and the View gets updateTopicHeader plus the usual list callbacks.
 */
package cn.pritavio.loansupermarket.mvp.contract;

import cn.pritavio.loansupermarket.entity.ProductsBean;
import cn.pritavio.loansupermarket.entity.TopicInfo;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface TopicContract {
    interface View extends IView{
        void updateTopicHeader();
        void onRefresh(List<ProductsBean.ListBean> productList);
        void onLoadMore(List<ProductsBean.ListBean> productList);
        void onComplete();
        void onEmpty();
        void onNoMore();
        void onListError();
    }
    interface Model extends IModel{
        Observable<BaseResponse<TopicInfo>> getTopicInfo(String topicId);
        /**
         * Paged by page and pageSize, like the other product lists.
         */
        Observable<BaseResponse<ProductsBean>> getTopicProductList(String topicId, int page, int pageSize);

    }
}

/*
 * MVP contract for a paged product history list. The Model takes page and pageSize, and the View
 * gets refresh, load-more and status callbacks.
 */
package cn.pritavio.loansupermarket.mvp.contract;

import cn.pritavio.loansupermarket.entity.ProductsBean;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface ProductHistoryContract {
    interface View extends IView{
        void onRefresh(List<ProductsBean.ListBean> productList);
        void onLoadMore(List<ProductsBean.ListBean> productList);
        void onComplete();
        void onEmpty();
        void onNoMore();
        void onListError();
    }
    interface Model extends IModel{
        /**
         * No filter or user argument is passed; only the page and pageSize values select the
         * results.
         */
        Observable<BaseResponse<ProductsBean>> productHistory(int page, int pageSize);

    }
}

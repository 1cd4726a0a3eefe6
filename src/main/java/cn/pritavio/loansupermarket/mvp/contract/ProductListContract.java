/*
 * MVP contract for a filtered, paged product list, with the same six list callbacks as the other
 * list screens.
 */
package cn.pritavio.loansupermarket.mvp.contract;

import cn.pritavio.loansupermarket.entity.ProductsBean;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface ProductListContract {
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
         * All four filters are Strings, so the money bounds are passed as text. Only page and
         * pageSize are ints.
         */
        Observable<BaseResponse<ProductsBean>> productList(String typeId, String sort, String moneyMin, String moneyMax, int page, int pageSize);
    }
}

/*
 * MVP contract for the home tab. Each of the four Model requests returns an Observable of
 * BaseResponse: three carry AdData and getProductDetail carries ProductsBean. The View has one
 * callback for each result kind. Pop-up and bubble ads arrive as a single AdItem, tab ads as a
 * list of AdTabItem, and a product as one ListBean.
 */
package cn.pritavio.loansupermarket.mvp.contract;

import cn.pritavio.loansupermarket.entity.AdData;
import cn.pritavio.loansupermarket.entity.ProductsBean;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface HomeTabContract {

    interface View extends IView {
        void queryPopAdSuccess(AdData.AdItem adItem);
        void queryTabAdEnd(List<AdData.AdTabItem> adTabItems);
        void queryBubbleNew(AdData.AdItem adItem);
        /**
         * recommendId travels beside the product rather than inside it.
         */
        void queryProductSuccess(ProductsBean.ListBean productData, int recommendId);
    }

    interface Model extends IModel {


        Observable<BaseResponse<AdData>> queryPopAd();
        Observable<BaseResponse<AdData>> queryTabAd();
        Observable<BaseResponse<ProductsBean>> getProductDetail(String productId);
        Observable<BaseResponse<AdData>> getBubbleNew();
    }

}

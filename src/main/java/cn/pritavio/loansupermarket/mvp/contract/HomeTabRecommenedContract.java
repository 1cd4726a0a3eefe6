/*
 * MVP contract for the recommend tab. It combines a message count, flipper data, channels, banner
 * and bubble ads, banner click reporting, a product detail lookup and a paged product list. Most
 * View callbacks take no argument; only updateMsgCount, onBannerProductDetail, onRefresh and
 * onLoadMore carry data.
 */
package cn.pritavio.loansupermarket.mvp.contract;

import cn.pritavio.loansupermarket.entity.AdData;
import cn.pritavio.loansupermarket.entity.ChannelItem;
import cn.pritavio.loansupermarket.entity.FlipperData;
import cn.pritavio.loansupermarket.entity.ProductsBean;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface HomeTabRecommenedContract {

    interface View extends IView {
        void updateFlipper();
        void onBannerProductDetail(ProductsBean.ListBean productData, int recommendId);
        void updateMsgCount(int count);
        void updateChannel();
        void updateBanner();
        void updateBubble();
        /**
         * onRefresh and onLoadMore both take a ListBean list. The six list callbacks from here to
         * onListError also appear in the history, product list and topic contracts.
         */
        void onRefresh(List<ProductsBean.ListBean> productList);
        void onLoadMore(List<ProductsBean.ListBean> productList);
        void onComplete();
        void onEmpty();
        void onNoMore();
        void onListError();
    }

    interface Model extends IModel {

        Observable<BaseResponse<Integer>> msgCount();
        Observable<BaseResponse<FlipperData>> flipperData();
        Observable<BaseResponse<ProductsBean>> getProductDetail(String productId);
        Observable<BaseResponse<java.util.List<ChannelItem>>> getChannel();
        Observable<BaseResponse<AdData>> getBanner();
        Observable<BaseResponse<AdData>> getBubble();
        /**
         * Returns a raw BaseResponse with no typed payload and takes only the ad id.
         */
        Observable<BaseResponse> bannerClick(String adId);
        /**
         * Paged by pageNum and pageSize, with the same ProductsBean result type as
         * getProductDetail.
         */
        Observable<BaseResponse<ProductsBean>> productList(int pageNum, int pageSize);

    }

}

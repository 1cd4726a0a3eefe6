/*
 * MVP contract for a product's web view. Every Model call takes a product id: it fetches jump data
 * and product details, and sends page view, download, register and register-ok calls.
 */
package cn.pritavio.loansupermarket.mvp.contract;

import cn.pritavio.loansupermarket.entity.ProductJumpData;
import cn.pritavio.loansupermarket.entity.ProductsBean;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;
import cn.pritavio.loansupermarket.mvp.presenter.WebViewPresenter;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface WebViewContract {
    /**
     * The detail callback takes WebViewPresenter.ProductOption rather than ProductsBean, so this
     * contract depends on the presenter class.
     */
    interface View extends IView{
        /**
         * 获取跳转地址成功
         */
        void getProductJumpInfoSuccess();

        /**
         * 获取跳转地址失败
         */
        void getProductJumpInfoFailed();

        /**
         * 获取产品信息成功
         */
        void getProductDetailSuccess(final WebViewPresenter.ProductOption productInfo);
    }

    /**
     * Only getJumpInfo and getProductDetail return typed payloads.
     */
    interface Model extends IModel{
        Observable<BaseResponse<ProductJumpData>> getJumpInfo(String productId);
        Observable<BaseResponse<ProductsBean>> getProductDetail(String productId);
        /**
         * These four calls return a raw BaseResponse. Only productPv takes a second argument,
         * position.
         */
        Observable<BaseResponse> productPv(String productId, String position);
        Observable<BaseResponse> productDownload(String productId);
        Observable<BaseResponse> productRegister(String productId);
        Observable<BaseResponse> productRegisterOk(String productId);
    }
}

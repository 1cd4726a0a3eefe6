/*
 * MVP contract for the product detail screen. Every Model call takes a product id, and the View's
 * two callbacks take no arguments.
 */
package cn.pritavio.loansupermarket.mvp.contract;

import cn.pritavio.loansupermarket.entity.ProductJumpData;
import cn.pritavio.loansupermarket.entity.ProductsBean;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface ProductDetailContract {
    interface View extends IView{
        /**
         * 获取跳转数据成功
         */
        void getJumpDataSuccess();

        /**
         * 更新产品
         */
        void updateProduct();
    }
    interface Model extends IModel{

        Observable<BaseResponse<ProductsBean>> getProductDetail(String productId);
        Observable<BaseResponse<ProductJumpData>> getJumpInfo(String productId);
        /**
         * The only call here with a second argument, position; it returns a raw BaseResponse.
         */
        Observable<BaseResponse> productPv(String productId, String position);
    }
}

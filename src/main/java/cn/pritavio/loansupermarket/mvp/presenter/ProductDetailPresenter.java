/*
 * Holds and loads the state of one product detail screen. The caller sets productId,
 * queryProductDetail fetches the product and keeps the first list item, and getProductJumpUrl then
 * fetches jump data that the view reads back through getJumpData inside getJumpDataSuccess.
 * productPv reports a view of the product, using the report object the caller set. Results reach
 * the view only through callbacks, so the getters return null until the matching request succeeds
 * or a setter runs.
 */
package cn.pritavio.loansupermarket.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import cn.pritavio.loansupermarket.entity.ProductJumpData;
import cn.pritavio.loansupermarket.entity.ProductsBean;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;
import cn.pritavio.loansupermarket.mvp.contract.ProductDetailContract;
import cn.pritavio.loansupermarket.mvp.model.factory.ObservableFactory;
import cn.pritavio.loansupermarket.mvp.ui.ProductReport;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.third.ToastUtils;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class ProductDetailPresenter extends BasePresenter<ProductDetailContract.Model, ProductDetailContract.View> {
    /**
     * These fields are injected, so Dagger fills them after the constructor runs and they are
     * still null inside the constructor.
     */
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    private String productId;
    /**
     * Set either by setProductBean or by a successful queryProductDetail. getProductJumpUrl will
     * not run while it is null.
     */
    private ProductsBean.ListBean productBean;

    private ProductReport report;

    private ProductJumpData jumpData;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public ProductsBean.ListBean getProductBean() {
        return productBean;
    }

    public void setProductBean(ProductsBean.ListBean productBean) {
        this.productBean = productBean;
    }

    public ProductReport getReport() {
        return report;
    }

    public void setReport(ProductReport report) {
        this.report = report;
    }

    public ProductJumpData getJumpData() {
        return jumpData;
    }

    @Inject
    public ProductDetailPresenter(ProductDetailContract.Model model, ProductDetailContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public void queryProductDetail(){
        // Without a product id, no request is made and the view gets no callback.
        if(TextUtils.isEmpty(productId))
            return;
        ObservableFactory.getInstance().createBase(mModel.getProductDetail(productId),mRootView)
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ProductsBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<ProductsBean> rsp) {
                        if(rsp.getCode() != 0){
                            ToastUtils.showShort(rsp.getMsg());
                        }
                        else {
                            // Only the first list item is used. A null body, a null list or an
                            // empty list leaves productBean unchanged and skips updateProduct.
                            if(rsp.getData() != null && rsp.getData().getList() != null && rsp.getData().getList().size() > 0) {
                                productBean = rsp.getData().getList().get(0);
                                mRootView.updateProduct();
                            }
                        }
                    }
                });
    }

    public void productPv(){
        if(report == null)
            return;
        // Needs a report set through setReport. The recommend id is turned into a string by
        // concatenating it with an empty string before it is sent.
        ObservableFactory.getInstance().createBaseWithoutLoading(mModel.productPv(report.getProductId(),""+report.getRecommendId()),mRootView)
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse rsp) {
                        if(rsp.getCode() != 0){

                        }
                    }
                });
    }

    public void getProductJumpUrl(){
        // Needs both an id and a loaded product, so queryProductDetail or setProductBean must run
        // first.
        if(TextUtils.isEmpty(productId) || productBean == null)
            return;
        ObservableFactory.getInstance().createBase(mModel.getJumpInfo(productId),mRootView)
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ProductJumpData>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<ProductJumpData> rsp) {
                        if(rsp.getCode() != 0){
                            ToastUtils.showShort(rsp.getMsg());
                        }
                        else {
                            // Stored before the callback so the view can read it in
                            // getJumpDataSuccess; it may be null when the response carries no
                            // data.
                            jumpData = rsp.getData();
                            mRootView.getJumpDataSuccess();
                        }
                    }
                });
    }

}

/*
 * Backs a web-view screen whose target is either a product identifier or a plain URL, and issues
 * product requests only when it is an identifier. setTarget must run first, because it sets the
 * isProduct flag that every request method except productPv checks, and productPv waits for
 * setReport. Fetched data lands in the public fields jumpData and productBean, and the view is
 * then told through a WebViewContract.View callback so it can read them. Each request goes through
 * ObservableFactory with the view; getProductJumpUrl handles errors itself, while the other
 * requests pass errors to RxErrorHandler.
 */
package cn.pritavio.loansupermarket.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import cn.pritavio.loansupermarket.entity.ProductJumpData;
import cn.pritavio.loansupermarket.entity.ProductsBean;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;
import cn.pritavio.loansupermarket.mvp.contract.WebViewContract;
import cn.pritavio.loansupermarket.mvp.model.factory.ObservableFactory;
import cn.pritavio.loansupermarket.mvp.ui.ProductReport;
import cn.pritavio.loansupermarket.utils.AppSpUtils;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.third.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class WebViewPresenter extends BasePresenter<WebViewContract.Model, WebViewContract.View> {
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;
    public String apkUrl;
    /**
     * Set by getProductJumpUrl only on a zero response code, just before getProductJumpInfoSuccess
     * is called.
     */
    public ProductJumpData jumpData;
    /**
     * First entry of the product detail list, set just before getProductDetailSuccess is called.
     */
    public ProductsBean.ListBean productBean;
    private String target;
    /**
     * Derived only in setTarget, so it always matches the current target.
     */
    private boolean isProduct;
    private ProductReport report;

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
        isProduct = target != null && !target.startsWith("http");
    }

    public boolean isProduct() {
        return isProduct;
    }

    public ProductReport getReport() {
        return report;
    }

    public void setReport(ProductReport report) {
        this.report = report;
    }

    @Inject
    public WebViewPresenter(WebViewContract.Model model, WebViewContract.View rootView, RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
    }

    @Override
    public void onDestroy() {
        // References are cleared after super.onDestroy so the presenter keeps no app-level objects
        // once the screen is gone.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public void getProductJumpUrl() {
        // Without the isEmpty test an empty target would pass, since "" is non-null and does not
        // start with "http".
        if (isProduct && !TextUtils.isEmpty(target)) {
            ObservableFactory.getInstance().createBase(mModel.getJumpInfo(target), mRootView).subscribe(new Observer<BaseResponse<ProductJumpData>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseResponse<ProductJumpData> rsp) {
                    // A non-zero code counts as failure: the server message is shown and the view
                    // gets the same callback as a transport error.
                    if (rsp.getCode() != 0) {
                        ToastUtils.showShort(rsp.getMsg());
                        mRootView.getProductJumpInfoFailed();
                    } else {
                        jumpData = rsp.getData();
                        // Only for target "462", compared case-insensitively, and only with a
                        // logged-in user, the user's mobile number is added to the link as
                        // channelMobile. It is appended with "&", so it extends a query string
                        // already on the link.
                        if (target.equalsIgnoreCase("462") && AppSpUtils.getInstance().getLoginData() != null) {
                            jumpData.setAdJumpLink(jumpData.getAdJumpLink() + "&channelMobile=" + AppSpUtils.getInstance().getLoginData().getUserMobile());
                        }
                        mRootView.getProductJumpInfoSuccess();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mRootView.getProductJumpInfoFailed();
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * op is passed unchanged to getProductDetailSuccess, so the view knows which action (INFO,
     * SHARE or DOWNLOAD) asked for the detail.
     */
    public void getProductDetail(ProductOption op) {
        if (isProduct && !TextUtils.isEmpty(target)) {
            ObservableFactory.getInstance().createBase(mModel.getProductDetail(target), mRootView).subscribe(new ErrorHandleSubscriber<BaseResponse<ProductsBean>>(mErrorHandler) {
                @Override
                public void onNext(BaseResponse<ProductsBean> rsp) {
                    if (rsp.getCode() != 0) {
                        ToastUtils.showShort(rsp.getMsg());
                    } else if (rsp.getData() != null && rsp.getData().getList() != null && rsp.getData().getList().size() > 0) {
                        productBean = rsp.getData().getList().get(0);
                        mRootView.getProductDetailSuccess(op);
                    }
                }
            });
        }
    }

    public void productPv() {
        // Runs only after setReport. The recommend id is turned into a string by concatenating it
        // with "".
        if (report != null) {
            ObservableFactory.getInstance().createBaseWithoutLoading(mModel.productPv(report.getProductId(), report.getRecommendId() + ""), mRootView).subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                @Override
                public void onNext(BaseResponse rsp) {
                    if (rsp.getCode() != 0) {
                    }
                }
            });
        }
    }

    public void productRegister() {
        if (isProduct && !TextUtils.isEmpty(target)) {
            // Reports the registration step for the current product; like the success and download
            // reports below, it uses the non-loading factory variant.
            ObservableFactory.getInstance().createBaseWithoutLoading(mModel.productRegister(target), mRootView).subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                @Override
                public void onNext(BaseResponse rsp) {
                    if (rsp.getCode() != 0) {
                    }
                }
            });
        }
    }

    public void productRegisterOk() {
        if (isProduct && !TextUtils.isEmpty(target)) {
            ObservableFactory.getInstance().createBaseWithoutLoading(mModel.productRegisterOk(target), mRootView).subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                @Override
                public void onNext(BaseResponse rsp) {
                    if (rsp.getCode() != 0) {
                    }
                }
            });
        }
    }

    public void productDownload() {
        if (isProduct && !TextUtils.isEmpty(target)) {
            ObservableFactory.getInstance().createBaseWithoutLoading(mModel.productDownload(target), mRootView).subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                @Override
                public void onNext(BaseResponse rsp) {
                    if (rsp.getCode() != 0) {
                    }
                }
            });
        }
    }

    /**
     * Tells getProductDetailSuccess which user action the detail was fetched for.
     */
    public enum ProductOption {
        INFO, SHARE, DOWNLOAD
    }
}

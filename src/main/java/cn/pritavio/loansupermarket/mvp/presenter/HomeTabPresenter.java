/*
 * Drives the home screen's data: product detail lookups for a tapped entry, the pop-up ad, the
 * golden bubble and the tab ads, each fetched from the model and answered through a View callback.
 * Most requests route failures to RxErrorHandler, but the tab-ad path uses plain Observers so that
 * every outcome, whether success, bad code or error, still ends in queryTabAdEnd. The tab-ad path
 * runs in two stages: queryTabAd fetches the tabs, then queryTabAdJumpType fetches product details
 * for product tabs and writes each detail jump type back into the same list before handing it to
 * the view.
 */
package cn.pritavio.loansupermarket.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import cn.pritavio.loansupermarket.entity.AdData;
import cn.pritavio.loansupermarket.entity.ProductsBean;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;
import cn.pritavio.loansupermarket.mvp.contract.HomeTabContract;
import cn.pritavio.loansupermarket.mvp.model.factory.ObservableFactory;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.third.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 首页逻辑
 */
@ActivityScope
public class HomeTabPresenter extends BasePresenter<HomeTabContract.Model, HomeTabContract.View> {
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;

    @Inject
    public HomeTabPresenter(HomeTabContract.Model model, HomeTabContract.View rootView
            , RxErrorHandler handler, Application application, ImageLoader imageLoader
            , AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * 产品详情查询
     * @param productId 产品ID
     * @param recommendId 推荐入口ID
     */
    public void queryProductDetail(String productId, int recommendId){
        // A null or empty productId sends no request and gives the view no callback.
        if(!TextUtils.isEmpty(productId)){
            // This call builds its own chain instead of going through ObservableFactory:
            // RetryWithDelay(3,1) resubscribes a failed request up to three times one second
            // apart, the request runs on the io scheduler and the result is delivered on the main
            // thread.
            mModel.getProductDetail(productId)
                    .retryWhen(new RetryWithDelay(3,1))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandleSubscriber<BaseResponse<ProductsBean>>(mErrorHandler) {
                        @Override
                        public void onNext(BaseResponse<ProductsBean> rsp) {
                            if(rsp.getCode() != 0){
                                ToastUtils.showShort(rsp.getMsg());
                            }else{
                                if(rsp.getData() != null && rsp.getData().getList() != null
                                        && rsp.getData().getList().size() > 0){
                                    // Only the first product of the list is used, and recommendId
                                    // is passed back unchanged so the view knows which entry
                                    // opened it.
                                    mRootView.queryProductSuccess(rsp.getData().getList().get(0),recommendId);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 查询弹窗广告
     */
    public void queryPopAd(){
        ObservableFactory.getInstance().<AdData>createBaseWithoutLoading(mModel.queryPopAd(),mRootView)
                .subscribe(new ErrorHandleSubscriber<BaseResponse<AdData>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<AdData> rsp) {
                        // The response code is not checked here: any reply whose data carries at
                        // least one banner shows the first one, and anything else shows nothing.
                        if(rsp != null && rsp.getData() !=null
                                && rsp.getData().getBanner() != null
                                && rsp.getData().getBanner().size() > 0){
                            mRootView.queryPopAdSuccess(rsp.getData().getBanner().get(0));
                        }
                    }
                });
    }

    /**
     * 查询tab广告
     */
    public void queryTabAd(){
        ObservableFactory.getInstance().<AdData>createBase(mModel.queryTabAd(),mRootView)
                .subscribe(new Observer<BaseResponse<AdData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<AdData> rsp) {
                        // Tab lists with code 0 and data go on to the detail stage, which alone
                        // decides the final callback; a non-zero code or missing data ends at once
                        // with null.
                        if(rsp.getCode() == 0 && rsp.getData() != null){
                            // 过滤出含有产品ID的类型
                            queryTabAdJumpType(rsp.getData().getTab());
                        }else{
                            mRootView.queryTabAdEnd(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors also end with null instead of going to the error
                        // handler, so the view always gets its end callback.
                        mRootView.queryTabAdEnd(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 查询金泡泡
     */
    public void getBubbleNew(){
        ObservableFactory.getInstance().<AdData>createBaseWithoutLoading(mModel.getBubbleNew(),mRootView)
                .subscribe(new ErrorHandleSubscriber<BaseResponse<AdData>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<AdData> rsp) {
                        if(rsp != null && rsp.getData() != null && rsp.getData().getBubbleNew() !=null
                                && rsp.getData().getBubbleNew().size() > 0){
                            mRootView.queryBubbleNew(rsp.getData().getBubbleNew().get(0));
                        }
                    }
                });
    }

    /**
     * 查询tab广告页面详情，来更新详情页面的跳转类型
     * @param list tab广告列表
     */
    private void queryTabAdJumpType(final List<AdData.AdTabItem> list){
        // A null or empty list ends with null, the same as a failed request.
        if(list == null || list.size() == 0){
            mRootView.queryTabAdEnd(null);
            return;
        }

        // flatMap starts one detail request per product tab and merges the replies as they arrive,
        // so they can come back in any order; if no tab passes the filter, the stream completes at
        // once and the list reaches the view unchanged.
        Observable.fromIterable(list)
                // 只查询跳转到产品的tab
                .filter(adTabItem -> adTabItem.getJumpTypeId() == 102)
                .flatMap(adTabItem -> mModel.getProductDetail(adTabItem.getJumpTarget()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<ProductsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<ProductsBean> rsp) {
                        if(rsp.getCode() == 0 && rsp.getData() != null
                                && rsp.getData().getList() != null && rsp.getData().getList().size() > 0){
                            final ProductsBean.ListBean productDetail = rsp.getData().getList().get(0);
                            for(AdData.AdTabItem adTabItem : list){
                                // Each reply updates every tab whose target matches its productId
                                // ignoring case. For example, tabs A(102, "p1"), B(101, "x") and
                                // C(102, "P1") send two requests, and each reply sets the detail
                                // jump type on both A and C, while B is never touched.
                                if(adTabItem.getJumpTarget().equalsIgnoreCase(productDetail.getProductId())){
                                    adTabItem.setDetailJumpType(productDetail.getDetailJumpType());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error in any detail request ends the merged stream; tabs updated
                        // before it keep their new jump type, and the partly updated list is still
                        // handed over.
                        mRootView.queryTabAdEnd(list);
                    }

                    @Override
                    public void onComplete() {
                        // Called once every request for a product tab has answered, with the list
                        // changed in place.
                        mRootView.queryTabAdEnd(list);
                    }
                });
    }
}

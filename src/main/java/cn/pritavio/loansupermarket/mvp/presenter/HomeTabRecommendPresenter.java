/*
 * Feeds the recommend tab: channel types, banners, the bubble ad, the paged recommended-product
 * list, the scrolling flipper feed, the message count, banner click reports and banner product
 * lookups. Channel, banner, bubble and flipper replies are kept in presenter-owned fields that the
 * view reads through the getters after each update callback, while product pages and detail
 * lookups go straight to the view. The product list is paged by currentPage and isLoadMore:
 * refresh and loadMore set them and then share productList, which reads them again when the answer
 * comes back. The flipper keeps polling until it fails or the view's lifecycle ends.
 */
package cn.pritavio.loansupermarket.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import cn.pritavio.loansupermarket.entity.AdData;
import cn.pritavio.loansupermarket.entity.ChannelItem;
import cn.pritavio.loansupermarket.entity.FlipperData;
import cn.pritavio.loansupermarket.entity.ProductsBean;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;
import cn.pritavio.loansupermarket.mvp.contract.HomeTabRecommenedContract;
import cn.pritavio.loansupermarket.mvp.model.factory.ObservableFactory;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.third.ToastUtils;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 推荐页面presenter
 */
@ActivityScope
public class HomeTabRecommendPresenter extends BasePresenter<HomeTabRecommenedContract.Model, HomeTabRecommenedContract.View> {
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;
    /**
     * The three lists are created once and refilled in place, so the getters hand out the same
     * live objects every time; the view should read them after the matching update callback.
     */
    private List<ChannelItem> typeList = new ArrayList<>();
    private List<AdData.AdItem> bannerList = new ArrayList<>();
    private List<FlipperData.FlipperItem> flipperItems = new ArrayList<>();
    /**
     * 1-based page number of the product list; pages hold 20 items each.
     */
    private int currentPage = 1;
    /**
     * Chooses whether productList's reply appends (onLoadMore) or replaces (onRefresh), and
     * whether a failure rolls currentPage back.
     */
    private boolean isLoadMore = false;
    /**
     * First bubble ad from the last good reply, or null when that reply had none.
     */
    private AdData.AdItem bubbleData;

    @Inject
    public HomeTabRecommendPresenter(HomeTabRecommenedContract.Model model, HomeTabRecommenedContract.View rootView
            , RxErrorHandler handler, Application application, ImageLoader imageLoader
            , AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
    }

    public List<ChannelItem> getTypeList() {
        return typeList;
    }

    public List<AdData.AdItem> getBannerList() {
        return bannerList;
    }

    public List<FlipperData.FlipperItem> getFlipperItems(){
        return flipperItems;
    }

    public AdData.AdItem getBubbleData(){
        return bubbleData;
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
     * 请求产品分类
     */
    public void queryChannel(){
        ObservableFactory.getInstance().<List<ChannelItem>>createBase(mModel.getChannel(),mRootView)
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<ChannelItem>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<ChannelItem>> rsp) {
                        if(rsp.getCode() != 0){
                            ToastUtils.showShort(rsp.getMsg());
                        }else{
                            // The list is cleared even when data is null, so a code-0 reply
                            // without data leaves the view with no channels rather than the old
                            // ones.
                            typeList.clear();
                            if (rsp.getData() != null){
                                typeList.addAll(rsp.getData());
                            }
                            // 页面更新使用
                            mRootView.updateChannel();
                        }
                    }
                });
    }

    /**
     * 请求banner数据
     */
    public void queryBanner(){
        ObservableFactory.getInstance().<AdData>createBaseWithoutLoading(mModel.getBanner(),mRootView)
                .subscribe(new ErrorHandleSubscriber<BaseResponse<AdData>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<AdData> rsp) {
                        if(rsp.getCode() != 0){
                            ToastUtils.showShort(rsp.getMsg());
                        }else{
                            // Same rule as channels: a code-0 reply replaces the banners, emptying
                            // them if no banner list came back, while a non-zero code keeps the
                            // old ones.
                            bannerList.clear();
                            if (rsp.getData() != null && rsp.getData().getBanner() != null){
                                bannerList.addAll(rsp.getData().getBanner());
                            }
                            // 页面更新使用
                            mRootView.updateBanner();
                        }
                    }
                });
    }

    /**
     * 推荐页面金泡泡请求
     */
    public void queryBubble(){
        ObservableFactory.getInstance().<AdData>createBaseWithoutLoading(mModel.getBubble(),mRootView)
                .subscribe(new ErrorHandleSubscriber<BaseResponse<AdData>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<AdData> rsp) {
                        if(rsp.getCode() != 0){
                            ToastUtils.showShort(rsp.getMsg());
                        }else{
                            // Reset first so a reply with no bubble hides the previous one; only
                            // the first bubble is kept.
                            bubbleData = null;
                            if (rsp.getData() != null && rsp.getData().getBubble() != null
                                    && rsp.getData().getBubble().size() > 0){
                                bubbleData = rsp.getData().getBubble().get(0);
                            }
                            // 页面更新使用
                            mRootView.updateBubble();
                        }
                    }
                });
    }

    /**
     * 刷新
     */
    public void refresh(){
        // Resets paging so the reply replaces the list from page 1 and a failure leaves
        // currentPage at 1.
        currentPage = 1;
        isLoadMore = false;
        productList();
    }

    /**
     * 加载更多其它数据
     */
    public void loadMore(){
        // The page number advances before the request is sent, and goes back if the page fails.
        currentPage ++;
        isLoadMore = true;
        productList();
    }

    /**
     * 获取推荐列表数据
     */
    private void productList(){
        ObservableFactory.getInstance().<ProductsBean>createBaseWithoutLoading(
                mModel.productList(currentPage, 20),mRootView)
                .subscribe(new Observer<BaseResponse<ProductsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<ProductsBean> rsp) {
                        // isLoadMore is read here, when the reply arrives, not when the request
                        // was sent.
                        if(rsp.getCode() == 0){
                            if(rsp.getData() == null){
                                // Example: after page 2, loadMore asks for page 3; if it fails
                                // currentPage returns to 2, so the next loadMore asks for page 3
                                // again.
                                if(isLoadMore) currentPage--;
                                mRootView.onListError();
                            }else{
                                // 是否为加载更多
                                if(isLoadMore){
                                    mRootView.onLoadMore(rsp.getData().getList());
                                    // onNoMore follows the appended page, so the view adds the
                                    // last items before it stops paging.
                                    if(rsp.getData().isLastPage())
                                        mRootView.onNoMore();
                                }else{
                                    mRootView.onRefresh(rsp.getData().getList());
                                    // An empty first page gives onRefresh with an empty list and
                                    // then onEmpty.
                                    if(rsp.getData().getList().size()<=0)
                                        mRootView.onEmpty();
                                }
                            }
                        }else{
                            // A non-zero code shows the server message when there is one and is
                            // then handled like a failed page.
                            if(!TextUtils.isEmpty(rsp.getMsg()))
                                mRootView.showMessage(rsp.getMsg());
                            if(isLoadMore) currentPage--;
                            mRootView.onListError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors take the same rollback path; onComplete is not called
                        // on this path, so onListError is the only end signal.
                        if(isLoadMore) currentPage--;
                        mRootView.onListError();
                    }

                    @Override
                    public void onComplete() {
                        // Called when the stream completes without error, after the reply has been
                        // handled in onNext.
                        mRootView.onComplete();
                    }
                });
    }

    /**
     * 请求滚动播报中的数据
     */
    public void queryFlipper(){
        // Each successful completion resubscribes after 30 seconds. An error stops the polling,
        // and the lifecycle binding disposes it when the view ends. The loading shown at subscribe
        // ends with the first answer.
        mModel.flipperData()
                // 拉取数据成功后,延迟30s再次拉取
                .repeatWhen(objectObservable -> objectObservable.delay(30,TimeUnit.SECONDS))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .doFinally(() -> mRootView.hideLoading())
                .doOnNext(rsp -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<FlipperData>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<FlipperData> rsp) {
                        // With polling, a non-zero code shows its message on every round that
                        // returns one.
                        if(rsp.getCode() != 0){
                            ToastUtils.showShort(rsp.getMsg());
                        }else{
                            // An empty or missing feed keeps the previous items, so the flipper
                            // goes on showing old entries instead of going blank.
                            if(rsp.getData() != null && rsp.getData().getRealTimes() != null && rsp.getData().getRealTimes().size() > 0){
                                flipperItems.clear();
                                flipperItems.addAll(rsp.getData().getRealTimes());
                                mRootView.updateFlipper();
                            }
                        }
                    }
                });
    }

    /**
     * 请求消息条数
     */
    public void queryMsgCount(){
        ObservableFactory.getInstance().createBaseWithoutLoading(mModel.msgCount(),mRootView)
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Integer>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<Integer> rsp) {
                        // Failed codes and missing data are ignored, leaving the count the view
                        // already shows.
                        if(rsp.getCode() == 0 && rsp.getData() != null){
                            mRootView.updateMsgCount(rsp.getData());
                        }
                    }
                });
    }

    /**
     * banner点击事件上传
     * @param adId 广告id
     */
    public void bannerClick(String adId){
        // Without an ad id no click is reported.
        if(TextUtils.isEmpty(adId)){
            return;
        }
        ObservableFactory.getInstance()
                .createBaseWithoutLoading(mModel.bannerClick(adId),mRootView)
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    // The reply is ignored; the request only reports the click, and transport
                    // errors go to the error handler.
                    @Override
                    public void onNext(BaseResponse rsp) {

                    }
                });
    }

    /**
     * 根据产品id获取产品详情
     */
    public void queryBannerProductDetail(String productId, int recommendId){
        // Works like the home tab's product lookup but without retries: empty ids are skipped, a
        // non-zero code shows its message, and only the first product goes to the view with
        // recommendId unchanged.
        if(TextUtils.isEmpty(productId)){
            return;
        }
        ObservableFactory.getInstance().<ProductsBean>createBase(mModel.getProductDetail(productId),mRootView)
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ProductsBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<ProductsBean> rsp) {
                        if(rsp.getCode() != 0){
                            ToastUtils.showShort(rsp.getMsg());
                        }else{
                            if(rsp.getData() != null && rsp.getData().getList() != null
                                    && rsp.getData().getList().size() > 0){
                                mRootView.onBannerProductDetail(rsp.getData().getList().get(0),recommendId);
                            }
                        }
                    }
                });
    }
}

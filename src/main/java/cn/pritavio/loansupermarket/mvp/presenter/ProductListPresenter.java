/*
 * Loads filtered product lists, 10 per page. refresh and loadMore pass the type, sort and
 * money-range filters through to productList, which asks the model and routes the answer to the
 * view. currentPage and isLoadMore are shared between those entry points and the observer, which
 * reads them when the response arrives and rolls the page back on any failure. A successful page
 * goes to onRefresh or onLoadMore, followed by onEmpty for an empty first page or onNoMore for a
 * last load-more page, and a normal end calls onComplete.
 */
package cn.pritavio.loansupermarket.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import cn.pritavio.loansupermarket.entity.ProductsBean;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;
import cn.pritavio.loansupermarket.mvp.contract.ProductListContract;
import cn.pritavio.loansupermarket.mvp.model.factory.ObservableFactory;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class ProductListPresenter extends BasePresenter<ProductListContract.Model, ProductListContract.View> {
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;

    /**
     * Starts at 1. refresh resets it and loadMore increments it before sending, so after one
     * refresh and two loadMore calls it is 3.
     */
    private int currentPage = 1;
    private boolean isLoadMore = false;

    @Inject
    public ProductListPresenter(ProductListContract.Model model, ProductListContract.View rootView, RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager) {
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
     * Resets paging before the request, so the response replaces the list through onRefresh.
     */
    public void refresh(String typeId,String sort,String moneyMin,String moneyMax){
        currentPage = 1;
        isLoadMore = false;
        productList(typeId,sort,moneyMin,moneyMax,currentPage,10);
    }

    /**
     * The page is advanced before the request and moved back if that page fails. Callers must pass
     * the same filters as the last refresh, or pages from different queries get mixed.
     */
    public void loadMore(String typeId,String sort,String moneyMin,String moneyMax){
        currentPage++;
        isLoadMore = true;
        productList(typeId,sort,moneyMin,moneyMax,currentPage,10);
    }

    /**
     * This method is public, but calling it directly leaves currentPage and isLoadMore as they
     * are. Its response is then handled in whichever mode the last refresh or loadMore set, and a
     * failure may still move currentPage.
     */
    public void productList(String typeId,String sort,String moneyMin,String moneyMax,int pageNum,int pageSize){
        ObservableFactory.getInstance().createBaseWithoutLoading(mModel.productList(typeId,sort,moneyMin,moneyMax,pageNum,pageSize),mRootView)
                .subscribe(new Observer<BaseResponse<ProductsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<ProductsBean> rsp) {
                        // A non-zero code is a failure. An empty message is not shown, but
                        // onListError follows in every case.
                        if(rsp.getCode() != 0){
                            if(!TextUtils.isEmpty(rsp.getMsg())){
                                mRootView.showMessage(rsp.getMsg());
                            }
                            if(isLoadMore) currentPage--;
                            mRootView.onListError();
                        }else{
                            if(rsp.getData() == null){
                                if(isLoadMore) currentPage--;
                                mRootView.onListError();
                            }
                            else {
                                if(isLoadMore){
                                    mRootView.onLoadMore(rsp.getData().getList());
                                    // onNoMore is checked only on load-more, after the page has
                                    // been passed to onLoadMore.
                                    if(rsp.getData().isLastPage()){
                                        mRootView.onNoMore();
                                    }
                                }
                                else {
                                    mRootView.onRefresh(rsp.getData().getList());
                                    if(rsp.getData().getList().size() <= 0){
                                        mRootView.onEmpty();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors roll back a load-more page just like a bad response.
                        // onComplete does not follow onError in RxJava, so the view's onComplete
                        // runs only on a normal end.
                        if(isLoadMore) currentPage--;
                        mRootView.onListError();
                    }

                    @Override
                    public void onComplete() {
                        mRootView.onComplete();
                    }
                });
    }
}

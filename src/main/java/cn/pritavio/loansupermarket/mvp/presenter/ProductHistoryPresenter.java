/*
 * Pages through the product history, 20 items per page, into a list view. refresh restarts at page
 * 1 and loadMore asks for the next page. Both share currentPage and isLoadMore with the response
 * observer, which reads them when the answer arrives. A failed page calls onListError, while a
 * good page calls onRefresh or onLoadMore, followed by onEmpty or onNoMore where they apply, and a
 * normal end calls onComplete.
 */
package cn.pritavio.loansupermarket.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import cn.pritavio.loansupermarket.entity.ProductsBean;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;
import cn.pritavio.loansupermarket.mvp.contract.ProductHistoryContract;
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
public class ProductHistoryPresenter extends BasePresenter<ProductHistoryContract.Model, ProductHistoryContract.View> {
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;

    /**
     * The page of the last request. It starts at 1 and is moved only by refresh, loadMore and the
     * rollback in the observer.
     */
    private int currentPage = 1;
    /**
     * The observer reads this when the response arrives, so a response is handled as a refresh or
     * a load-more according to the most recent call, not the call that sent it.
     */
    private boolean isLoadMore = false;

    @Inject
    public ProductHistoryPresenter(ProductHistoryContract.Model model, ProductHistoryContract.View rootView, RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager) {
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

    public void refresh(){
        currentPage = 1;
        isLoadMore = false;
        queryProductHistory(currentPage,20);
    }

    /**
     * The page is advanced before the request and moved back if that page fails, so the next
     * loadMore asks for it again.
     */
    public void loadMore(){
        currentPage++;
        isLoadMore = true;
        queryProductHistory(currentPage,20);
    }

    private void queryProductHistory(int pageNum, int pageSize){
        ObservableFactory.getInstance().createBaseWithoutLoading(mModel.productHistory(pageNum,pageSize),mRootView)
        .subscribe(new Observer<BaseResponse<ProductsBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<ProductsBean> rsp) {
                // A non-zero code counts as failure. The message is shown only when it is
                // non-empty, and a load-more page is rolled back, so page 4 returns to 3.
                if(rsp.getCode() != 0){
                    if(!TextUtils.isEmpty(rsp.getMsg())){
                        mRootView.showMessage(rsp.getMsg());
                    }
                    if(isLoadMore) currentPage--;
                    mRootView.onListError();
                }
                else {
                    if(rsp.getData() == null){
                        if(isLoadMore) currentPage--;
                        mRootView.onListError();
                    }
                    else {
                        if(isLoadMore){
                            mRootView.onLoadMore(rsp.getData().getList());
                            // End of data is signalled only on load-more; a refresh that returns a
                            // last page does not call onNoMore.
                            if(rsp.getData().isLastPage()){
                                mRootView.onNoMore();
                            }

                        }else {
                            mRootView.onRefresh(rsp.getData().getList());
                            // An empty first page triggers onEmpty after onRefresh has been given
                            // the empty list.
                            if(rsp.getData().getList().size() <= 0){
                                mRootView.onEmpty();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Stream errors take the same rollback. An Rx stream ends with either onError or
                // onComplete, so in this case the view gets no onComplete.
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

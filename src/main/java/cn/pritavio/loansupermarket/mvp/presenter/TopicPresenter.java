package cn.pritavio.loansupermarket.mvp.presenter;

import android.text.TextUtils;

import cn.pritavio.loansupermarket.entity.ProductsBean;
import cn.pritavio.loansupermarket.entity.TopicInfo;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;
import cn.pritavio.loansupermarket.mvp.contract.TopicContract;
import cn.pritavio.loansupermarket.mvp.model.factory.ObservableFactory;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 专题：头部详情与分页产品列表
 */
@ActivityScope
public class TopicPresenter extends BasePresenter<TopicContract.Model, TopicContract.View> {
    private RxErrorHandler mErrorHandler;

    private int currentPage = 1;
    private boolean isLoadMore = false;
    private TopicInfo topicInfo;

    public TopicInfo getTopicInfo() {
        return topicInfo;
    }

    @Inject
    public TopicPresenter(TopicContract.Model model, TopicContract.View rootView, RxErrorHandler handler) {
        super(model, rootView);
        this.mErrorHandler = handler;
    }

    /**
     * 专题详情
     */
    public void queryTopic(String topicId) {
        ObservableFactory.getInstance().createBase(mModel.getTopicInfo(topicId), mRootView)
                .subscribe(new ErrorHandleSubscriber<BaseResponse<TopicInfo>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<TopicInfo> rsp) {
                        if (rsp.getCode() != 0) {
                            if (!TextUtils.isEmpty(rsp.getMsg())) {
                                mRootView.showMessage(rsp.getMsg());
                            }
                        } else if (rsp.getData() != null) {
                            topicInfo = rsp.getData();
                            mRootView.updateTopicHeader();
                        }
                    }
                });
    }

    public void refresh(String topicId) {
        currentPage = 1;
        isLoadMore = false;
        queryList(topicId, currentPage, 20);
    }

    /**
     * 页码先加一再请求，失败时回退
     */
    public void loadMore(String topicId) {
        currentPage++;
        isLoadMore = true;
        queryList(topicId, currentPage, 20);
    }

    private void queryList(String topicId, int pageNum, int pageSize) {
        ObservableFactory.getInstance().createBaseWithoutLoading(mModel.getTopicProductList(topicId, pageNum, pageSize), mRootView)
                .subscribe(new Observer<BaseResponse<ProductsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<ProductsBean> rsp) {
                        if (rsp.getCode() != 0) {
                            if (!TextUtils.isEmpty(rsp.getMsg())) {
                                mRootView.showMessage(rsp.getMsg());
                            }
                            if (isLoadMore) currentPage--;
                            mRootView.onListError();
                        } else if (rsp.getData() == null) {
                            if (isLoadMore) currentPage--;
                            mRootView.onListError();
                        } else if (isLoadMore) {
                            mRootView.onLoadMore(rsp.getData().getList());
                            if (rsp.getData().isLastPage()) {
                                mRootView.onNoMore();
                            }
                        } else {
                            mRootView.onRefresh(rsp.getData().getList());
                            if (rsp.getData().getList().size() <= 0) {
                                mRootView.onEmpty();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isLoadMore) currentPage--;
                        mRootView.onListError();
                    }

                    @Override
                    public void onComplete() {
                        mRootView.onComplete();
                    }
                });
    }
}

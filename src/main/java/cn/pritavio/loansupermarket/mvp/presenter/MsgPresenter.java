/*
 * Presenter for the system message list, which pages from 1 with 20 items per page. refresh and
 * loadMore set currentPage and isLoadMore, and then queryList runs the request through
 * ObservableFactory without a loading dialog. The response callbacks read isLoadMore to choose
 * between onRefresh and onLoadMore, and they undo the page increment on any failure. readMsg marks
 * unread messages as read on the server before the View opens them.
 */
package cn.pritavio.loansupermarket.mvp.presenter;

import android.text.TextUtils;

import cn.pritavio.loansupermarket.entity.MsgBean;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;
import cn.pritavio.loansupermarket.mvp.contract.MsgContract;
import cn.pritavio.loansupermarket.mvp.model.factory.ObservableFactory;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 系统消息，分页从 1 开始，每页 20 条
 */
@ActivityScope
public class MsgPresenter extends BasePresenter<MsgContract.Model, MsgContract.View> {
    /**
     * Error handler supplied by Dagger; only readMsg's subscriber uses it.
     */
    private RxErrorHandler mErrorHandler;

    /**
     * The page number of the last page requested; it is moved back when a load-more request fails.
     */
    private int currentPage = 1;
    /**
     * Read when the response arrives, not when the request is sent. A refresh started during a
     * load-more therefore changes how that earlier response is handled.
     */
    private boolean isLoadMore = false;

    @Inject
    public MsgPresenter(MsgContract.Model model, MsgContract.View rootView, RxErrorHandler handler) {
        super(model, rootView);
        this.mErrorHandler = handler;
    }

    public void refresh(String userId) {
        currentPage = 1;
        isLoadMore = false;
        // The first page always uses pageSize 20.
        queryList(userId, currentPage, 20);
    }

    /**
     * 页码先加一再请求，失败时回退
     */
    public void loadMore(String userId) {
        // For example, currentPage 2 requests page 3. If that fails, currentPage goes back to 2,
        // so the next loadMore retries page 3.
        currentPage++;
        isLoadMore = true;
        queryList(userId, currentPage, 20);
    }

    private void queryList(String userId, int pageNum, int pageSize) {
        // This call uses the no-dialog variant, which still retries twice before onError.
        ObservableFactory.getInstance().createBaseWithoutLoading(mModel.systemMsg(userId, pageNum, pageSize), mRootView)
                .subscribe(new Observer<BaseResponse<MsgBean>>() {
                    // Nothing is stored here; ObservableFactory's lifecycle binding disposes the
                    // subscription.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<MsgBean> rsp) {
                        // A non-zero code is a server-side failure. The message is shown only when
                        // it is non-empty.
                        if (rsp.getCode() != 0) {
                            if (!TextUtils.isEmpty(rsp.getMsg())) {
                                mRootView.showMessage(rsp.getMsg());
                            }
                            // Rolls back the increment made in loadMore so the same page can be
                            // requested again. A failed refresh has nothing to roll back.
                            if (isLoadMore) currentPage--;
                            mRootView.onListError();
                        } else if (rsp.getData() == null) {
                            if (isLoadMore) currentPage--;
                            mRootView.onListError();
                        } else if (isLoadMore) {
                            mRootView.onLoadMore(rsp.getData().getList());
                            // The View is told when the loaded page is the last one, after the
                            // items are appended.
                            if (rsp.getData().isLastPage()) {
                                mRootView.onNoMore();
                            }
                        } else {
                            mRootView.onRefresh(rsp.getData().getList());
                            // The empty state is shown only for a refresh, after onRefresh has
                            // received the empty list.
                            if (rsp.getData().getList().size() <= 0) {
                                mRootView.onEmpty();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached only after all retries fail; the rollback matches the one in
                        // onNext.
                        if (isLoadMore) currentPage--;
                        mRootView.onListError();
                    }

                    @Override
                    public void onComplete() {
                        // Called only when the stream finishes normally, not after onError.
                        mRootView.onComplete();
                    }
                });
    }

    /**
     * 未读消息先在服务端标记已读，再交给 View 打开；已读消息直接打开
     */
    public void readMsg(MsgBean.ListBean msg) {
        // Any non-zero isReaded counts as already read and opens without a request.
        if (msg.getIsReaded() != 0) {
            mRootView.readMsg(msg);
            return;
        }
        // The loading dialog is shown while the read mark is sent, and failures go to
        // mErrorHandler.
        ObservableFactory.getInstance().createBase(mModel.readMsg(msg.getPushLogId()), mRootView)
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse rsp) {
                        if (rsp.getCode() != 0) {
                            if (!TextUtils.isEmpty(rsp.getMsg())) {
                                mRootView.showMessage(rsp.getMsg());
                            }
                        } else {
                            // Updates the local object before opening it, so the list can show the
                            // message as read without reloading.
                            msg.setIsReaded(1);
                            mRootView.readMsg(msg);
                        }
                    }
                });
    }
}

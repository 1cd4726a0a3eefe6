/*
 * MVP contract for the system message list. It is paged like the product lists, and its View
 * callbacks cover refresh, load-more, completion, empty, no-more and error.
 */
package cn.pritavio.loansupermarket.mvp.contract;

import cn.pritavio.loansupermarket.entity.MsgBean;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface MsgContract {
    interface View extends IView{
        void onRefresh(List<MsgBean.ListBean> productList);
        void onLoadMore(List<MsgBean.ListBean> productList);
        void onComplete();
        void onEmpty();
        void onNoMore();
        void onListError();
        /**
         * readMsg appears on both sides. The Model version takes a message id and returns a raw
         * BaseResponse, and the View version receives the whole ListBean.
         */
        void readMsg(MsgBean.ListBean msg);
    }
    interface Model extends IModel{
        Observable<BaseResponse> readMsg(String msgId);
        /**
         * userId is a String here; paging is explicit through page and pageSize.
         */
        Observable<BaseResponse<MsgBean>> systemMsg(String userId, int page, int pageSize);
    }
}

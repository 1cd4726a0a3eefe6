/*
 * Model for system messages. It loads a page of messages for a user and marks one message as read,
 * both through AppCommonService.
 */
package cn.pritavio.loansupermarket.mvp.model;

import cn.pritavio.loansupermarket.app.api.AppCommonService;
import cn.pritavio.loansupermarket.entity.MsgBean;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;
import cn.pritavio.loansupermarket.mvp.contract.MsgContract;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class MsgModel extends BaseModel implements MsgContract.Model {
    @Inject
    public MsgModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse> readMsg(String msgId) {
        // msgId is the pushLogId that MsgPresenter passes in.
        return mRepositoryManager.obtainRetrofitService(AppCommonService.class)
                .readMsg(msgId);
    }

    @Override
    public Observable<BaseResponse<MsgBean>> systemMsg(String userId, int page, int pageSize) {
        // Pages start at 1; MsgPresenter always asks for 20 per page.
        return mRepositoryManager.obtainRetrofitService(AppCommonService.class)
                .systemMsg(userId, page, pageSize);
    }
}

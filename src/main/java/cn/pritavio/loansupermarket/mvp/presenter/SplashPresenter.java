package cn.pritavio.loansupermarket.mvp.presenter;

import cn.pritavio.loansupermarket.entity.AdData;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;
import cn.pritavio.loansupermarket.mvp.contract.SplashContract;
import cn.pritavio.loansupermarket.mvp.model.factory.ObservableFactory;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 启动页：模式检查与启动广告
 */
@ActivityScope
public class SplashPresenter extends BasePresenter<SplashContract.Model, SplashContract.View> {
    private RxErrorHandler mErrorHandler;

    private AdData.AdItem splashItem;

    public AdData.AdItem getSplashItem() {
        return splashItem;
    }

    @Inject
    public SplashPresenter(SplashContract.Model model, SplashContract.View rootView, RxErrorHandler handler) {
        super(model, rootView);
        this.mErrorHandler = handler;
    }

    /**
     * 模式检查，失败或无数据时走 onJuryError
     */
    public void modeJury() {
        ObservableFactory.getInstance().createBaseWithoutLoading(mModel.modeJury(), mRootView)
                .subscribe(new Observer<BaseResponse<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<Integer> rsp) {
                        if (rsp.getCode() == 0 && rsp.getData() != null) {
                            mRootView.onJury(rsp);
                        } else {
                            mRootView.onJuryError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRootView.onJuryError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 启动页广告，保留第一条
     */
    public void queryScreen(int positionId, int width, int height) {
        ObservableFactory.getInstance().createBaseWithoutLoading(mModel.queryScreen(width, height, positionId), mRootView)
                .subscribe(new Observer<BaseResponse<AdData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<AdData> rsp) {
                        if (rsp.getCode() == 0 && rsp.getData() != null
                                && rsp.getData().getScreen() != null && rsp.getData().getScreen().size() > 0) {
                            splashItem = rsp.getData().getScreen().get(0);
                            mRootView.querySplashOk();
                        } else {
                            mRootView.querySplashFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRootView.querySplashFailed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 广告展示上报
     */
    public void splashPv() {
        if (splashItem != null) {
            ObservableFactory.getInstance().createBaseWithoutLoading(mModel.splashPv(splashItem.getAdId()), mRootView)
                    .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                        @Override
                        public void onNext(BaseResponse rsp) {
                        }
                    });
        }
    }

    /**
     * 广告点击上报
     */
    public void splashClick() {
        if (splashItem != null) {
            ObservableFactory.getInstance().createBaseWithoutLoading(mModel.splashClick(splashItem.getAdId()), mRootView)
                    .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                        @Override
                        public void onNext(BaseResponse rsp) {
                        }
                    });
        }
    }
}

/*
 * Loads the product-type tabs for the products page: getProductType requests them from the model
 * through ObservableFactory and passes the list to the view, with request errors handled by the
 * injected RxErrorHandler.
 */
package cn.pritavio.loansupermarket.mvp.presenter;

import android.app.Application;

import cn.pritavio.loansupermarket.entity.TabBean;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;
import cn.pritavio.loansupermarket.mvp.contract.HomeTabProductContract;
import cn.pritavio.loansupermarket.mvp.model.factory.ObservableFactory;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.third.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 产品页面
 */
@ActivityScope
public class HomeTabProductPresenter extends BasePresenter<HomeTabProductContract.Model, HomeTabProductContract.View> {
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;

    @Inject
    public HomeTabProductPresenter(HomeTabProductContract.Model model, HomeTabProductContract.View rootView
            , RxErrorHandler handler, Application application, ImageLoader imageLoader
            , AppManager appManager) {
        // The model and view go to BasePresenter, which holds them as mModel and mRootView for
        // getProductType to use.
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
     * 商品类型请求
     */
    public void getProductType(){
        ObservableFactory.getInstance().<List<TabBean>>createBase(mModel.getProductType(),mRootView)
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<TabBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<TabBean>> rsp) {
                        // A non-zero code only shows the server message; the view is not told, so
                        // it keeps whatever tabs it had.
                        if(rsp.getCode() != 0){
                            ToastUtils.showShort(rsp.getMsg());
                        }else{
                            // 页面更新使用
                            mRootView.updateProductType(rsp.getData());
                        }
                    }
                });
    }

}

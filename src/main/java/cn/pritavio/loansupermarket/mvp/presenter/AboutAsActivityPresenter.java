/*
 * Presenter for the About screen. It only connects its model and view and has no logic of its own.
 */
package cn.pritavio.loansupermarket.mvp.presenter;

import cn.pritavio.loansupermarket.mvp.contract.AboutAsActivityContract;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

/**
 * 关于我们
 */
@ActivityScope
public class AboutAsActivityPresenter extends BasePresenter<AboutAsActivityContract.Model, AboutAsActivityContract.View> {
    /**
     * Dagger supplies the model and the view from the activity-scoped component.
     */
    @Inject
    public AboutAsActivityPresenter(AboutAsActivityContract.Model model, AboutAsActivityContract.View rootView) {
        super(model, rootView);
    }
}

/*
 * Dagger module that binds the constructor-supplied view as HomeTabRecommenedContract.View. It
 * also maps HomeTabRecommenedModel to the contract's Model, each cached once per activity-scoped
 * component.
 */
package cn.pritavio.loansupermarket.di.module;

import cn.pritavio.loansupermarket.mvp.contract.HomeTabRecommenedContract;
import cn.pritavio.loansupermarket.mvp.model.HomeTabRecommenedModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class HomeTabRecommenedModule {
    /**
     * Set only by the constructor, so the component builder must be given this module instance.
     */
    private HomeTabRecommenedContract.View view;

    public HomeTabRecommenedModule(HomeTabRecommenedContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    HomeTabRecommenedContract.View provideHomeTabRecommenedView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    HomeTabRecommenedContract.Model provideHomeTabRecommenedModel(HomeTabRecommenedModel model) {
        return model;
    }
}

/*
 * Dagger module that binds the view passed in at construction as HomeTabProductContract.View. It
 * also exposes HomeTabProductModel as the contract's Model, each held once per component.
 */
package cn.pritavio.loansupermarket.di.module;

import cn.pritavio.loansupermarket.mvp.contract.HomeTabProductContract;
import cn.pritavio.loansupermarket.mvp.model.HomeTabProductModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class HomeTabProductModule {
    /**
     * Provided only through the constructor, so Dagger needs this module handed to the component
     * builder.
     */
    private HomeTabProductContract.View view;

    public HomeTabProductModule(HomeTabProductContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    HomeTabProductContract.View provideHomeTabProductView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    HomeTabProductContract.Model provideHomeTabProductModel(HomeTabProductModel model) {
        return model;
    }
}

/*
 * Dagger module that binds the view given at construction as HomeTabMineContract.View. It also
 * maps HomeTabMineModel to the contract's Model, each held once per scoped component.
 */
package cn.pritavio.loansupermarket.di.module;

import cn.pritavio.loansupermarket.mvp.contract.HomeTabMineContract;
import cn.pritavio.loansupermarket.mvp.model.HomeTabMineModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class HomeTabMineModule {
    /**
     * Supplied only through the constructor, so the module instance must be passed to the
     * component builder explicitly.
     */
    private HomeTabMineContract.View view;

    public HomeTabMineModule(HomeTabMineContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    HomeTabMineContract.View provideHomeTabMineView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    HomeTabMineContract.Model provideHomeTabMineModel(HomeTabMineModel model) {
        return model;
    }
}

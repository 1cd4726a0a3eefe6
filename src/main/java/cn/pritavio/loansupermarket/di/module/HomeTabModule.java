/*
 * Dagger module binding the constructor-supplied view as HomeTabContract.View and HomeTabModel as
 * HomeTabContract.Model. Each is kept once per activity-scoped component.
 */
package cn.pritavio.loansupermarket.di.module;

import cn.pritavio.loansupermarket.mvp.contract.HomeTabContract;
import cn.pritavio.loansupermarket.mvp.model.HomeTabModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class HomeTabModule {
    /**
     * Set from the constructor only, so the component builder must receive this module instance.
     */
    private HomeTabContract.View view;

    public HomeTabModule(HomeTabContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    HomeTabContract.View provideHomeTabView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    HomeTabContract.Model provideHomeTabModel(HomeTabModel model) {
        return model;
    }
}

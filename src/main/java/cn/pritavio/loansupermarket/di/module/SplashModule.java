/*
 * Dagger module that binds the constructor-supplied view as SplashContract.View and SplashModel as
 * SplashContract.Model. Each is held once per activity-scoped component.
 */
package cn.pritavio.loansupermarket.di.module;

import cn.pritavio.loansupermarket.mvp.contract.SplashContract;
import cn.pritavio.loansupermarket.mvp.model.SplashModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class SplashModule {
    /**
     * Set from the constructor only, so the component builder must receive this module instance.
     */
    private SplashContract.View view;

    public SplashModule(SplashContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    SplashContract.View provideSplashView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    SplashContract.Model provideSplashModel(SplashModel model) {
        return model;
    }
}

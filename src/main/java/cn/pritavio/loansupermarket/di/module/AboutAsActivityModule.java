/*
 * Dagger module that binds the view passed to its constructor as AboutAsActivityContract.View. It
 * also exposes AboutAsActivityModel as the contract's Model, each kept once per component.
 */
package cn.pritavio.loansupermarket.di.module;

import cn.pritavio.loansupermarket.mvp.contract.AboutAsActivityContract;
import cn.pritavio.loansupermarket.mvp.model.AboutAsActivityModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class AboutAsActivityModule {
    /**
     * Set only through the constructor. Dagger cannot create this module by itself, so the
     * component builder must be handed an instance.
     */
    private AboutAsActivityContract.View view;

    public AboutAsActivityModule(AboutAsActivityContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    AboutAsActivityContract.View provideAboutAsActivityView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    AboutAsActivityContract.Model provideAboutAsActivityModel(AboutAsActivityModel model) {
        return model;
    }
}

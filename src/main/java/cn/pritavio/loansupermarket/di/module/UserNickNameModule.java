/*
 * Dagger module that binds the view given at construction as UserNickNameContract.View. It also
 * exposes UserNickNameModel as the contract's Model, each held once per scoped component.
 */
package cn.pritavio.loansupermarket.di.module;

import cn.pritavio.loansupermarket.mvp.contract.UserNickNameContract;
import cn.pritavio.loansupermarket.mvp.model.UserNickNameModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class UserNickNameModule {
    /**
     * Supplied only by the constructor, so Dagger needs this module handed to the component
     * builder.
     */
    private UserNickNameContract.View view;

    public UserNickNameModule(UserNickNameContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    UserNickNameContract.View provideUserNickNameView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    UserNickNameContract.Model provideUserNickNameModel(UserNickNameModel model) {
        return model;
    }
}

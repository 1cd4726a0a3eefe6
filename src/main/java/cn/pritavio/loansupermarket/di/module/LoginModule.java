/*
 * Dagger module binding the view given at construction as LoginContract.View and LoginModel as
 * LoginContract.Model. Both are held once per scoped component.
 */
package cn.pritavio.loansupermarket.di.module;

import cn.pritavio.loansupermarket.mvp.contract.LoginContract;
import cn.pritavio.loansupermarket.mvp.model.LoginModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class LoginModule {
    /**
     * Supplied by the constructor only, so the module must be passed to the component builder.
     */
    private LoginContract.View view;

    public LoginModule(LoginContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    LoginContract.View provideLoginView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    LoginContract.Model provideLoginModel(LoginModel model) {
        return model;
    }
}

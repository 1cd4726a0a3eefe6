/*
 * Dagger component for UserNickNameActivity at activity scope. It combines UserNickNameModule with
 * AppComponent bindings for injection.
 */
package cn.pritavio.loansupermarket.di.component;

import cn.pritavio.loansupermarket.di.module.UserNickNameModule;
import cn.pritavio.loansupermarket.mvp.ui.activity.UserNickNameActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = UserNickNameModule.class, dependencies = AppComponent.class)
public interface UserNickNameComponent {
    void inject(UserNickNameActivity activity);
}

/*
 * Dagger component for UserInfoActivity at activity scope. It pairs UserInfoModule with
 * AppComponent bindings to fill the activity's injected fields.
 */
package cn.pritavio.loansupermarket.di.component;

import cn.pritavio.loansupermarket.di.module.UserInfoModule;
import cn.pritavio.loansupermarket.mvp.ui.activity.UserInfoActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = UserInfoModule.class, dependencies = AppComponent.class)
public interface UserInfoComponent {
    void inject(UserInfoActivity activity);
}

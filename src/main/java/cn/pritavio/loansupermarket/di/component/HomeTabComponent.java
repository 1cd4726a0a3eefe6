/*
 * Dagger component for HomeTabActivity at activity scope, built from HomeTabModule plus
 * AppComponent bindings, and used to inject the activity.
 */
package cn.pritavio.loansupermarket.di.component;

import cn.pritavio.loansupermarket.di.module.HomeTabModule;
import cn.pritavio.loansupermarket.mvp.ui.activity.HomeTabActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = HomeTabModule.class, dependencies = AppComponent.class)
public interface HomeTabComponent {
    void inject(HomeTabActivity activity);
}

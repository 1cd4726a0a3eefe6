/*
 * Dagger component that injects HomeTabMineFragment, using HomeTabMineModule and AppComponent
 * bindings. The fragment still gets the activity scope annotation.
 */
package cn.pritavio.loansupermarket.di.component;

import cn.pritavio.loansupermarket.di.module.HomeTabMineModule;
import cn.pritavio.loansupermarket.mvp.ui.fragment.HomeTabMineFragment;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = HomeTabMineModule.class, dependencies = AppComponent.class)
public interface HomeTabMineComponent {
    void inject(HomeTabMineFragment fragment);
}

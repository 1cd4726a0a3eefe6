/*
 * Dagger component that injects HomeTabProductFragment from HomeTabProductModule and AppComponent
 * bindings. Its scope annotation is ActivityScope even though the target is a fragment.
 */
package cn.pritavio.loansupermarket.di.component;

import cn.pritavio.loansupermarket.di.module.HomeTabProductModule;
import cn.pritavio.loansupermarket.mvp.ui.fragment.HomeTabProductFragment;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = HomeTabProductModule.class, dependencies = AppComponent.class)
public interface HomeTabProductComponent {
    void inject(HomeTabProductFragment fragment);
}

/*
 * Dagger component that injects ProductListFragment from ProductListModule and AppComponent
 * bindings. The fragment's graph is marked ActivityScope.
 */
package cn.pritavio.loansupermarket.di.component;

import cn.pritavio.loansupermarket.di.module.ProductListModule;
import cn.pritavio.loansupermarket.mvp.ui.fragment.ProductListFragment;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = ProductListModule.class, dependencies = AppComponent.class)
public interface ProductListComponent {
    void inject(ProductListFragment fragment);
}

/*
 * Dagger component for ProductHistoryActivity at activity scope. It combines ProductHistoryModule
 * with AppComponent bindings and fills the activity's injected fields.
 */
package cn.pritavio.loansupermarket.di.component;

import cn.pritavio.loansupermarket.di.module.ProductHistoryModule;
import cn.pritavio.loansupermarket.mvp.ui.activity.ProductHistoryActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = ProductHistoryModule.class, dependencies = AppComponent.class)
public interface ProductHistoryComponent {
    void inject(ProductHistoryActivity activity);
}

/*
 * Dagger component shared by ProductDetailActivity and ProductDetailFragment. Both inject from
 * ProductDetailModule plus AppComponent bindings.
 */
package cn.pritavio.loansupermarket.di.component;

import cn.pritavio.loansupermarket.di.module.ProductDetailModule;
import cn.pritavio.loansupermarket.mvp.ui.activity.ProductDetailActivity;
import cn.pritavio.loansupermarket.mvp.ui.activity.ProductDetailFragment;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = ProductDetailModule.class, dependencies = AppComponent.class)
public interface ProductDetailComponent {
    /**
     * Inject either target with the same component instance if both should share its
     * activity-scoped View and Model.
     */
    void inject(ProductDetailActivity activity);

    void inject(ProductDetailFragment fragment);
}

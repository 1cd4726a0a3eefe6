/*
 * Dagger module binding the view given at construction as ProductListContract.View. It also maps
 * ProductListModel to the contract's Model, each kept once per scoped component.
 */
package cn.pritavio.loansupermarket.di.module;

import cn.pritavio.loansupermarket.mvp.contract.ProductListContract;
import cn.pritavio.loansupermarket.mvp.model.ProductListModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class ProductListModule {
    /**
     * Supplied only through the constructor, so the component builder must be handed this module.
     */
    private ProductListContract.View view;

    public ProductListModule(ProductListContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    ProductListContract.View provideProductListView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    ProductListContract.Model provideProductListModel(ProductListModel model) {
        return model;
    }
}

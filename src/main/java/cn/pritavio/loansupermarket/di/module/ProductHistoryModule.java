/*
 * Dagger module that binds the constructor-supplied view as ProductHistoryContract.View. It also
 * exposes ProductHistoryModel as the contract's Model, each held once per activity-scoped
 * component.
 */
package cn.pritavio.loansupermarket.di.module;

import cn.pritavio.loansupermarket.mvp.contract.ProductHistoryContract;
import cn.pritavio.loansupermarket.mvp.model.ProductHistoryModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class ProductHistoryModule {
    /**
     * Set only from the constructor, so Dagger needs this module passed to the component builder.
     */
    private ProductHistoryContract.View view;

    public ProductHistoryModule(ProductHistoryContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    ProductHistoryContract.View provideProductHistoryView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    ProductHistoryContract.Model provideProductHistoryModel(ProductHistoryModel model) {
        return model;
    }
}

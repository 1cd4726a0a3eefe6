/*
 * Dagger module binding the view passed to its constructor as ProductDetailContract.View and
 * ProductDetailModel as the contract's Model. The same scoped instances go to every target
 * injected by one component.
 */
package cn.pritavio.loansupermarket.di.module;

import cn.pritavio.loansupermarket.mvp.contract.ProductDetailContract;
import cn.pritavio.loansupermarket.mvp.model.ProductDetailModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class ProductDetailModule {
    /**
     * Supplied only by the constructor, so the component builder must receive this module
     * instance.
     */
    private ProductDetailContract.View view;

    public ProductDetailModule(ProductDetailContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    ProductDetailContract.View provideProductDetailView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    ProductDetailContract.Model provideProductDetailModel(ProductDetailModel model) {
        return model;
    }
}

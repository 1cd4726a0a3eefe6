/*
 * Dagger module binding the constructor-supplied view as WebViewContract.View and WebViewModel as
 * WebViewContract.Model. The same scoped instances go to both targets of one component.
 */
package cn.pritavio.loansupermarket.di.module;

import cn.pritavio.loansupermarket.mvp.contract.WebViewContract;
import cn.pritavio.loansupermarket.mvp.model.WebViewModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class WebViewModule {
    /**
     * Set only from the constructor, so the module instance must be given to the component
     * builder.
     */
    private WebViewContract.View view;

    public WebViewModule(WebViewContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    WebViewContract.View provideWebViewView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    WebViewContract.Model provideWebViewModel(WebViewModel model) {
        return model;
    }
}

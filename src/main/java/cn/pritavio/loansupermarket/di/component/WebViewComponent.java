/*
 * Dagger component serving both WebViewActivity and WebViewFragment. It injects either one from
 * WebViewModule plus AppComponent bindings.
 */
package cn.pritavio.loansupermarket.di.component;

import cn.pritavio.loansupermarket.di.module.WebViewModule;
import cn.pritavio.loansupermarket.mvp.ui.activity.WebViewActivity;
import cn.pritavio.loansupermarket.mvp.ui.activity.WebViewFragment;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = WebViewModule.class, dependencies = AppComponent.class)
public interface WebViewComponent {
    /**
     * Targets injected by the same component instance receive the same activity-scoped View and
     * Model objects.
     */
    void inject(WebViewActivity activity);

    void inject(WebViewFragment fragment);
}

/*
 * Dagger component that injects HomeTabRecommendFragment using HomeTabRecommenedModule and
 * AppComponent bindings. Scoped instances live as long as the component instance.
 */
package cn.pritavio.loansupermarket.di.component;

import cn.pritavio.loansupermarket.di.module.HomeTabRecommenedModule;
import cn.pritavio.loansupermarket.mvp.ui.fragment.HomeTabRecommendFragment;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = HomeTabRecommenedModule.class, dependencies = AppComponent.class)
public interface HomeTabRecommenedComponent {
    void inject(HomeTabRecommendFragment fragment);
}

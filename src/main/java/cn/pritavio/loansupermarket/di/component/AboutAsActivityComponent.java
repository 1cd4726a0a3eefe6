/*
 * Dagger component for AboutAsActivity at activity scope: it joins AboutAsActivityModule with
 * bindings exported by AppComponent and fills the activity's injected fields.
 */
package cn.pritavio.loansupermarket.di.component;

import cn.pritavio.loansupermarket.di.module.AboutAsActivityModule;
import cn.pritavio.loansupermarket.mvp.ui.activity.AboutAsActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = AboutAsActivityModule.class, dependencies = AppComponent.class)
public interface AboutAsActivityComponent {
    void inject(AboutAsActivity activity);
}

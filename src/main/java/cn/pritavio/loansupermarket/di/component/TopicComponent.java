/*
 * Dagger component for TopicActivity at activity scope, built from TopicModule plus AppComponent,
 * and used to inject the activity.
 */
package cn.pritavio.loansupermarket.di.component;

import cn.pritavio.loansupermarket.di.module.TopicModule;
import cn.pritavio.loansupermarket.mvp.ui.activity.TopicActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = TopicModule.class, dependencies = AppComponent.class)
public interface TopicComponent {
    void inject(TopicActivity activity);
}

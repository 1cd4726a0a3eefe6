/*
 * Dagger module binding the view passed at construction as TopicContract.View and TopicModel as
 * TopicContract.Model. Each is kept once per scoped component.
 */
package cn.pritavio.loansupermarket.di.module;

import cn.pritavio.loansupermarket.mvp.contract.TopicContract;
import cn.pritavio.loansupermarket.mvp.model.TopicModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class TopicModule {
    /**
     * Supplied only by the constructor, so this module must be passed to the component builder.
     */
    private TopicContract.View view;

    public TopicModule(TopicContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    TopicContract.View provideTopicView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    TopicContract.Model provideTopicModel(TopicModel model) {
        return model;
    }
}

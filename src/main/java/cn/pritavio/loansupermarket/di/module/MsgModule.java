/*
 * Dagger module that binds the constructor-supplied view as MsgContract.View and MsgModel as
 * MsgContract.Model. Each is kept once per scoped component.
 */
package cn.pritavio.loansupermarket.di.module;

import cn.pritavio.loansupermarket.mvp.contract.MsgContract;
import cn.pritavio.loansupermarket.mvp.model.MsgModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class MsgModule {
    /**
     * Set only through the constructor, so this module instance must reach the component builder.
     */
    private MsgContract.View view;

    public MsgModule(MsgContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    MsgContract.View provideMsgView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    MsgContract.Model provideMsgModel(MsgModel model) {
        return model;
    }
}

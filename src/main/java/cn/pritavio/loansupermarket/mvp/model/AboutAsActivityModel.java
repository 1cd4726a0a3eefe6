/*
 * Model for the About screen. It only passes the repository manager to BaseModel and adds no
 * requests of its own.
 */
package cn.pritavio.loansupermarket.mvp.model;

import cn.pritavio.loansupermarket.mvp.contract.AboutAsActivityContract;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

@ActivityScope
public class AboutAsActivityModel extends BaseModel implements AboutAsActivityContract.Model {
    /**
     * Built by Dagger with one instance per activity scope.
     */
    @Inject
    public AboutAsActivityModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
}

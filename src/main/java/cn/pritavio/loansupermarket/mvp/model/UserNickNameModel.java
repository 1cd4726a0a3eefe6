/*
 * Model that changes the nickname for the logged-in user through AppCommonService.
 */
package cn.pritavio.loansupermarket.mvp.model;

import cn.pritavio.loansupermarket.app.api.AppCommonService;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;
import cn.pritavio.loansupermarket.mvp.contract.UserNickNameContract;
import cn.pritavio.loansupermarket.utils.AppSpUtils;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class UserNickNameModel extends BaseModel implements UserNickNameContract.Model {
    @Inject
    public UserNickNameModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse> changeNickName(String name) {
        // Reads the user id from stored login data at call time, so it expects a logged-in user
        // whose login data has already been saved.
        return mRepositoryManager.obtainRetrofitService(AppCommonService.class)
                .changeNickName(AppSpUtils.getInstance().getLoginData().getUserId(), name);
    }
}

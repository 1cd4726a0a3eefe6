/*
 * MVP contract for the product tab: the Model loads a list of TabBean product types, and the View
 * receives that list through updateProductType.
 */
package cn.pritavio.loansupermarket.mvp.contract;

import cn.pritavio.loansupermarket.entity.TabBean;
import cn.pritavio.loansupermarket.entity.base.BaseResponse;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface HomeTabProductContract {
    interface View extends IView{
        void updateProductType(List<TabBean> tabList);
    }
    interface Model extends IModel{
        Observable<BaseResponse<List<TabBean>>> getProductType();
    }
}

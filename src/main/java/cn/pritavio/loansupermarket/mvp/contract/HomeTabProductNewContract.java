/*
 * Empty MVP View and Model pair; neither interface declares any method.
 */
package cn.pritavio.loansupermarket.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface HomeTabProductNewContract {
    interface View extends IView{

    }
    interface Model extends IModel{

    }
}

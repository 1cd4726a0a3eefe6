/*
 * Empty MVP View and Model pair for the about-us screen; neither declares any method.
 */
package cn.pritavio.loansupermarket.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

/**
 * 关于我们
 */
public interface AboutAsActivityContract {
    interface View extends IView{
    }
    interface Model extends IModel{
    }
}

/*
 * Callback that delivers an AddBillBean list to its view; it does not extend IBaseView, so
 * BasePresenter can't hold it.
 */
package pritavio.loanmarket.trialmode.presenter.IView;

import java.util.List;

import pritavio.loanmarket.trialmode.ui.domain.AddBillBean;

/**
 * @ClassName: IEditBillView
 * @PackageName pritavio.loanmarket.trialmode.presenter.IView
 * @Description: 接口-账单列表
 */

public interface IEditBillView {
    void getAddBillList(List<AddBillBean> mAddList);
}

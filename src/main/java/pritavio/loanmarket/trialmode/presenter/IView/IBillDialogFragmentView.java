/*
 * Single callback that delivers an AddBillBean list to its view; it does not extend IBaseView, so
 * it can't serve as a BasePresenter view type.
 */
package pritavio.loanmarket.trialmode.presenter.IView;

import java.util.List;

import pritavio.loanmarket.trialmode.ui.domain.AddBillBean;

/**
 * @ClassName: IBillDialogFragmentView
 * @PackageName pritavio.loanmarket.trialmode.presenter.IView
 * @Description: 接口-账单列表
 */

public interface IBillDialogFragmentView {
    void getDialogBillList(List<AddBillBean> mAddList);
}

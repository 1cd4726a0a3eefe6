/*
 * View contract that receives either a loaded DataInfo or, through getNullData, notice that no
 * data came back.
 */
package pritavio.loanmarket.trialmode.presenter.IView;

import pritavio.loanmarket.trialmode.base.Presenter.IView.IBaseView;
import pritavio.loanmarket.trialmode.ui.domain.DataInfo;

public interface IDatePickerView<T> extends IBaseView {
    void getDataInfo(DataInfo mDataInfo);

    void getNullData();
}

/*
 * Builds one day's summary: opens a BillDbHelper, reads dayInfo, closes the helper, and reports to
 * the view through exactly one of two callbacks.
 */
package pritavio.loanmarket.trialmode.presenter;

import android.app.Activity;

import pritavio.loanmarket.trialmode.base.Presenter.BasePresenter;
import pritavio.loanmarket.trialmode.db.BillDbHelper;
import pritavio.loanmarket.trialmode.presenter.IView.IDatePickerView;
import pritavio.loanmarket.trialmode.ui.domain.DataInfo;

/**
 * 某天账单汇总
 */
public class DatePickerPresenter extends BasePresenter<IDatePickerView<DataInfo>> {

    public DatePickerPresenter(Activity mContext, IDatePickerView<DataInfo> mView) {
        super(mContext, mView);
    }

    public void loadDay(String day) {
        BillDbHelper db = new BillDbHelper(mContext);
        DataInfo info = db.dayInfo(day);
        db.close();
        // dayInfo returns null when the day has no bills, which becomes the view's empty state.
        if (info == null) mView.getNullData();
        else mView.getDataInfo(info);
    }
}

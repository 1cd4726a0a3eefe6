/*
 * Saves a bill and re-reads that bill's day for the view. The BillDbHelper is opened in the
 * constructor and kept until onDestroy closes it, so the owner must call onDestroy.
 */
package pritavio.loanmarket.trialmode.presenter;

import android.app.Activity;

import pritavio.loanmarket.trialmode.base.Presenter.BasePresenter;
import pritavio.loanmarket.trialmode.base.Presenter.IView.IBaseView;
import pritavio.loanmarket.trialmode.db.BillDbHelper;
import pritavio.loanmarket.trialmode.presenter.IView.IEditBillView;
import pritavio.loanmarket.trialmode.ui.domain.AddBillBean;

/**
 * 记账弹窗：保存(新增或修改)账单，并把当天已记的账单交给界面
 */
public class EditBillPresenter<V extends IBaseView & IEditBillView> extends BasePresenter<V> {
    private final BillDbHelper mDb;

    public EditBillPresenter(Activity mContext, V mView) {
        super(mContext, mView);
        mDb = new BillDbHelper(mContext);
    }

    public void loadDay(String day) {
        mView.getAddBillList(mDb.dayBills(day));
    }

    public void save(AddBillBean bill) {
        // An id above 0 means the bean is already stored. New beans carry id 0 and get inserted,
        // after which insert writes the new id into them.
        if (bill.getId() > 0) mDb.update(bill);
        else mDb.insert(bill);
        // Reloading the bill's own day puts the list the view shows in step with the table right
        // after the write.
        loadDay(bill.getDay());
    }

    public void onDestroy() {
        mDb.close();
    }
}

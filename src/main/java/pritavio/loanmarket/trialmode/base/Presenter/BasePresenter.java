/*
 * Base presenter that holds the hosting Activity and a typed view, so subclasses call back into
 * the UI through the IBaseView contract they choose.
 */
package pritavio.loanmarket.trialmode.base.Presenter;

import android.app.Activity;

import pritavio.loanmarket.trialmode.base.Presenter.IView.IBaseView;

public class BasePresenter<IV extends IBaseView> {

    protected Activity mContext;
    protected IV mView;

    public BasePresenter(Activity mContext, IV mView) {
        this.mContext = mContext;
        this.mView = mView;
    }


}

/*
 * Declares no methods of its own, so its view inherits only ISwipeRefreshView's refresh, error and
 * empty-state callbacks.
 */
package pritavio.loanmarket.trialmode.presenter.IView;

import pritavio.loanmarket.trialmode.base.Presenter.IView.ISwipeRefreshView;

public interface IWebView extends ISwipeRefreshView {
}

/*
 * Callbacks a presenter uses to drive a refreshable view's spinner, load completion, error and
 * empty states.
 */
package pritavio.loanmarket.trialmode.base.Presenter.IView;

public interface ISwipeRefreshView extends IBaseView {

    void showRefresh();

    void hideRefresh();

    void getDataFinish();

    void showErrorView(Throwable throwable);

    void showEmptyView();
}

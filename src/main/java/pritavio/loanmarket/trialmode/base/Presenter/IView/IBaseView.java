/*
 * Marker interface with no methods; it bounds the view type a BasePresenter can hold.
 */
package pritavio.loanmarket.trialmode.base.Presenter.IView;

public interface IBaseView {
}

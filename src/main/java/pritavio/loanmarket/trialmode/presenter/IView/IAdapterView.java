package pritavio.loanmarket.trialmode.presenter.IView;

/**
 * @ClassName: IAdapterView
 * @PackageName pritavio.loanmarket.trialmode.presenter.IView
 * @Description: 接口——adapter里的回调
 */

public interface IAdapterView {
    /**
     * Adapter callbacks for loading more data and for editing the bill at a position.
     */
    void adapterLoadMoreDate();
    void adapterEditBill(int position);
}

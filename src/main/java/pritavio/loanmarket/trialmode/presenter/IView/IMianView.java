/*
 * Paged list view of T items: the first result list and later pages arrive through separate calls,
 * and hasNoMoreData ends paging. It also receives VersionAPI update information.
 */
package pritavio.loanmarket.trialmode.presenter.IView;

import java.util.List;

import pritavio.loanmarket.trialmode.base.Presenter.IView.IBaseView;
import pritavio.loanmarket.trialmode.ui.domain.VersionAPI;

public interface IMianView<T> extends IBaseView {

    void fillInitData(List<T> result);

    void appendMoreDataToView(List<T> result);

    void hasNoMoreData();

    void upApkVersion(VersionAPI versionAPI);

}

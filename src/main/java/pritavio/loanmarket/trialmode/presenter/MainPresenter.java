/*
 * Pages the local bills newest first and checks the server for a newer app version. mPage and
 * mHasMore carry the paging state between calls. loadFirstPage resets them, loadMore advances
 * them, and checkEnd decides from each page's size whether more may follow. The version request
 * runs off the main thread and is disposed, together with the database helper, in onDestroy.
 */
package pritavio.loanmarket.trialmode.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.jess.arms.base.App;

import java.util.List;

import cn.pritavio.loansupermarket.BuildConfig;
import cn.pritavio.loansupermarket.app.api.AppCommonService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import pritavio.loanmarket.trialmode.base.Presenter.BasePresenter;
import pritavio.loanmarket.trialmode.db.BillDbHelper;
import pritavio.loanmarket.trialmode.presenter.IView.IMianView;
import pritavio.loanmarket.trialmode.ui.domain.AddBillBean;
import pritavio.loanmarket.trialmode.ui.domain.VersionAPI;

/**
 * 首页：账单分页(新的在前)与版本检测
 */
public class MainPresenter extends BasePresenter<IMianView<AddBillBean>> {
    public static final int PAGE_SIZE = 10;
    private final BillDbHelper mDb;
    /**
     * Zero-based index of the last page delivered to the view.
     */
    private int mPage;
    /**
     * Starts false, so loadMore does nothing until loadFirstPage has run.
     */
    private boolean mHasMore;
    private Disposable mVersionTask;

    public MainPresenter(Activity mContext, IMianView<AddBillBean> mView) {
        super(mContext, mView);
        mDb = new BillDbHelper(mContext);
    }

    public void loadFirstPage() {
        mPage = 0;
        List<AddBillBean> list = mDb.page(0, PAGE_SIZE);
        mView.fillInitData(list);
        checkEnd(list);
    }

    public void loadMore() {
        if (!mHasMore) return;
        // Pre-increment moves to the next page before querying: after the first page, mPage
        // becomes 1 and the query skips 10 rows.
        List<AddBillBean> list = mDb.page(++mPage, PAGE_SIZE);
        mView.appendMoreDataToView(list);
        checkEnd(list);
    }

    private void checkEnd(List<AddBillBean> list) {
        // A full page means more rows may exist. With exactly 10 bills the first page is full, the
        // next loadMore returns 0 rows, and only then is hasNoMoreData sent.
        mHasMore = list.size() >= PAGE_SIZE;
        if (!mHasMore) mView.hasNoMoreData();
    }

    public void checkVersion() {
        AppCommonService service = ((App) mContext.getApplication()).getAppComponent().repositoryManager()
                .obtainRetrofitService(AppCommonService.class);
        // Fetches on the io scheduler and delivers on the main thread, so the subscriber may touch
        // the view. Errors are only printed.
        mVersionTask = service.versionDetection("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only a response with code 0 and non-null data is used; anything else is
                    // ignored silently.
                    if (response.getCode() != 0 || response.getData() == null) return;
                    Gson gson = new Gson();
                    // Round-trips the data through a JSON tree, so whatever object getData holds
                    // is mapped field by field into VersionAPI.
                    VersionAPI version = gson.fromJson(gson.toJsonTree(response.getData()), VersionAPI.class);
                    // The update prompt appears only when the server's versionCode is strictly
                    // higher than this build's.
                    if (version.getVersionCode() > BuildConfig.VERSION_CODE) mView.upApkVersion(version);
                }, Throwable::printStackTrace);
    }

    public void onDestroy() {
        // Disposing keeps a late response from reaching a destroyed view.
        if (mVersionTask != null) mVersionTask.dispose();
        mDb.close();
    }
}

/*
 * Shows the bill book. MainPresenter fills a BillAdapter whose footer calls adapterLoadMoreDate
 * for further pages. Tapping a row opens EditBillDialogFragment for that bill. The add button
 * opens the same dialog for a new bill. Tapping a row's day or picking a date opens
 * DatePickerDialogFragment. After the edit dialog saves, onBillChanged reloads from the first
 * page. On start the presenter also checks for an update, which upApkVersion offers through a
 * dialog that starts VersionManager's download.
 */
package pritavio.loanmarket.trialmode.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import cn.pritavio.loansupermarket.versionmanager.VersionManager;
import pritavio.loanmarket.trialmode.R;
import pritavio.loanmarket.trialmode.base.ui.activity.BaseActivity;
import pritavio.loanmarket.trialmode.presenter.IView.IAdapterView;
import pritavio.loanmarket.trialmode.presenter.IView.IMianView;
import pritavio.loanmarket.trialmode.presenter.MainPresenter;
import pritavio.loanmarket.trialmode.ui.adapter.BillAdapter;
import pritavio.loanmarket.trialmode.ui.domain.AddBillBean;
import pritavio.loanmarket.trialmode.ui.domain.VersionAPI;
import pritavio.loanmarket.trialmode.ui.fragment.DatePickerDialogFragment;
import pritavio.loanmarket.trialmode.ui.fragment.EditBillDialogFragment;
import pritavio.loanmarket.trialmode.utils.DoubleClickExit;

/**
 * 体验模式首页：记账本。账单新的在前、分页加载；记一笔、修改、按日查看；启动时检测新版本
 */
@Route(path = "/trail/launcher")
public class LauncherActivity extends BaseActivity implements IMianView<AddBillBean>, IAdapterView,
        BillAdapter.OnDayClickListener, EditBillDialogFragment.OnBillChangedListener {

    private MainPresenter mPresenter;
    private BillAdapter mAdapter;

    @Override
    protected void initPresenter() {
        // BaseActivity.onCreate calls this after setting the layout, so mPresenter exists by the
        // time onCreate below uses it.
        mPresenter = new MainPresenter(this, this);
    }

    @Override
    protected Toolbar getToolbar() {
        // This lookup works because BaseActivity sets the content view before asking for the
        // toolbar.
        return findViewById(R.id.trial_toolbar);
    }

    @Override
    protected int getLayout() {
        return R.layout.trial_activity_launcher;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.trial_title);
        RecyclerView recyclerView = findViewById(R.id.trial_launcher_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Passing this as the IAdapterView gives the adapter its load-more footer and tap-to-edit
        // rows.
        mAdapter = new BillAdapter(this);
        mAdapter.setOnDayClickListener(this);
        recyclerView.setAdapter(mAdapter);
        // A null bill makes the dialog create a new bill dated today.
        findViewById(R.id.trial_launcher_add).setOnClickListener(v ->
                EditBillDialogFragment.newInstance(null).show(getSupportFragmentManager(), "edit_bill"));
        findViewById(R.id.trial_launcher_calendar).setOnClickListener(v -> {
            Calendar c = Calendar.getInstance();
            // DatePickerDialog months are zero-based, hence m + 1: month index 0 becomes "01".
            // Locale.US and zero padding give the same yyyy-MM-dd form stored in the day column.
            new DatePickerDialog(this, (view, y, m, d) -> onDayClick(String.format(Locale.US, "%04d-%02d-%02d", y, m + 1, d)),
                    c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        });
        // Shows the first page before the version check, which answers asynchronously.
        mPresenter.loadFirstPage();
        mPresenter.checkVersion();
    }

    @Override
    public void fillInitData(List<AddBillBean> result) {
        mAdapter.setData(result);
    }

    @Override
    public void appendMoreDataToView(List<AddBillBean> result) {
        mAdapter.append(result);
    }

    @Override
    public void hasNoMoreData() {
        mAdapter.setNoMore();
    }

    @Override
    public void upApkVersion(final VersionAPI versionAPI) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.trial_update_title, versionAPI.getVersionName()))
                .setMessage(versionAPI.getDescription())
                .setPositiveButton(R.string.trial_update_ok, (dialog, which) -> VersionManager.startDownLoad(this, versionAPI.getDownloadUrl()))
                .setNegativeButton(R.string.trial_update_later, null)
                .show();
    }

    @Override
    public void adapterLoadMoreDate() {
        mPresenter.loadMore();
    }

    @Override
    public void adapterEditBill(int position) {
        // The position comes from the adapter and indexes its current list, which the presenter
        // loads newest first.
        EditBillDialogFragment.newInstance(mAdapter.getItem(position)).show(getSupportFragmentManager(), "edit_bill");
    }

    @Override
    public void onDayClick(String day) {
        DatePickerDialogFragment.newInstance(day).show(getSupportFragmentManager(), "day_bill");
    }

    @Override
    public void onBillChanged() {
        // Reloading from page 0 replaces the list and resets the adapter's paging flags. A saved
        // bill may belong anywhere in the time order, so appending it would not be enough.
        mPresenter.loadFirstPage();
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity only when DoubleClickExit.check returns true; otherwise a hint
        // toast is shown.
        if (DoubleClickExit.check()) super.onBackPressed();
        else Toast.makeText(this, R.string.trial_exit_hint, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter dispose the version request and close its database helper.
        mPresenter.onDestroy();
    }
}

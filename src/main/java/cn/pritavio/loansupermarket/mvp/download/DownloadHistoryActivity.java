/*
 * Shows the download history. On creation it reads every task from the TaskManager singleton and
 * wraps each in an ItemModel whose status depends on whether the task's package is installed and
 * whether its APK file still exists. It hands that list to DownloadHistoryAdapter, or shows the
 * empty view when there are no tasks. The list is built once, in initData, with pull-to-refresh
 * and load-more turned off, so it stays as it is until the activity is created again.
 */
package cn.pritavio.loansupermarket.mvp.download;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.mvp.download.packagemanager.mediaTask.TaskManager;
import cn.pritavio.loansupermarket.mvp.download.packagemanager.mediaTask.TaskModel;
import cn.pritavio.loansupermarket.mvp.ui.AppActivity;
import cn.pritavio.loansupermarket.utils.ToolbarUtil;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jess.arms.di.component.AppComponent;

import java.util.ArrayList;
import java.util.List;

public class DownloadHistoryActivity extends AppActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private DownloadHistoryAdapter historyAdapter;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_download_history;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ToolbarUtil.setToolbar(this,"下载历史",0);
        historyAdapter = new DownloadHistoryAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(historyAdapter);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        getDataList();
    }

    /**
     * Status is chosen per task: a known package that is installed gives canOpen; a known package
     * that is not installed and whose file at the store path is gone gives downloadAgain; any
     * other task keeps whatever status the ItemModel starts with.
     */
    private void getDataList() {
        List<TaskModel> list = TaskManager.getInstance().getAllTask();
        // A null or empty task list shows the empty view and returns before the adapter is given
        // any rows.
        if (list == null || list.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            return;
        }
        TaskManager tm = TaskManager.getInstance();
        List<ItemModel> dataList = new ArrayList<>();
        for (final TaskModel task : list) {
            final ItemModel model = new ItemModel();
            model.setTask(task);
            if(!TextUtils.isEmpty(task.getPackageName()) && ApkUtils.isAppInstalled(this,task.getPackageName())){
                model.setStatus(ItemModel.DownloadStatus.canOpen);
            }
            if(!TextUtils.isEmpty(task.getPackageName()) && !ApkUtils.isAppInstalled(this,task.getPackageName()) &&
                    !ApkUtils.exist(task.getStorePath())){
                model.setStatus(ItemModel.DownloadStatus.downloadAgain);
            }
            dataList.add(model);
        }
        if(dataList.size() == 0){
            llEmpty.setVisibility(View.VISIBLE);
        }else {
            llEmpty.setVisibility(View.GONE);
            historyAdapter.setDataList(dataList);
        }
    }

    /**
     * The toolbar's home button closes the screen and reports the item handled; other items go to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}

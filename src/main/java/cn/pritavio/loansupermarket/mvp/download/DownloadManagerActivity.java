/*
 * Shows active downloads and downloaded APKs that wait to be installed, and keeps the list current
 * by listening to TaskManager. updateData rebuilds the rows from every task, keeping tasks that
 * are downloading or paused, plus finished tasks with a known package name that is not installed
 * yet. updateList then passes the rows to the adapter. Progress callbacks patch matching rows in
 * place, while completion, pause and error rebuild the whole list. The listener is registered in
 * initData and removed in onDestroy.
 */
package cn.pritavio.loansupermarket.mvp.download;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.mvp.download.packagemanager.mediaTask.TaskManager;
import cn.pritavio.loansupermarket.mvp.download.packagemanager.mediaTask.TaskManagerListener;
import cn.pritavio.loansupermarket.mvp.download.packagemanager.mediaTask.TaskModel;
import cn.pritavio.loansupermarket.mvp.ui.AppActivity;
import cn.pritavio.loansupermarket.utils.ToolbarUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jess.arms.di.component.AppComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * The route path lets the router open this screen by that path instead of by class.
 */
@Route(path = "/app/download")
public class DownloadManagerActivity extends AppActivity implements TaskManagerListener {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private DownloadMangerAdapter adapter;
    @BindView(R.id.recyclerView)
    ListView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Rows currently shown; updateData rebuilds them, onProgress changes them in place, and
     * updateList copies them into the adapter.
     */
    private List<ItemModel> dataList = new ArrayList<>();

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_download_manager;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.action_button_download, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.ab_download_history:
                Intent intent = new Intent();
                intent.setClass(DownloadManagerActivity.this, DownloadHistoryActivity.class);
                startActivity(intent);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // An intent that reaches an existing instance refreshes the list, so tasks added
        // meanwhile, such as one queued again from the history screen, appear.
        super.onNewIntent(intent);
        updateData();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ToolbarUtil.setToolbar(this, "下载管理", 0);
        adapter = new DownloadMangerAdapter(this);
        recyclerView.setAdapter(adapter);
        updateData();
        // Registration comes after the first updateData, so progress callbacks find the rows
        // already built.
        TaskManager.getInstance().registerListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is refreshed on return only when rows are already shown; an empty list stays as
        // it is until a callback or a new intent rebuilds it.
        if (dataList.size() > 0) updateData();
    }

    private void updateData() {
        TaskManager tm = TaskManager.getInstance();
        List<TaskModel> tasks = tm.getAllTask();
        dataList.clear();
        if (tasks != null) {
            for (final TaskModel task : tasks) {
                if (tm.isDownloading(task.getTaskId())) {
                    final ItemModel item = new ItemModel();
                    item.setTask(task);
                    item.setStatus(tm.isPaused(task.getTaskId()) ? ItemModel.DownloadStatus.paused : ItemModel.DownloadStatus.downloading);
                    dataList.add(item);
                } else if (tm.isDownloaded(task.getTaskId())
                        && !TextUtils.isEmpty(task.getPackageName())
                        && !ApkUtils.isAppInstalled(this, task.getPackageName())) {
                    final ItemModel item = new ItemModel();
                    item.setTask(task);
                    item.setStatus(ItemModel.DownloadStatus.needInstall);
                    dataList.add(item);
                }
            }
        }
        updateList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TaskManager.getInstance().unRegisterListener(this);
    }

    @Override
    public void onProgress(int taskId, int soFarBytes, int totalBytes) {
        boolean change = false;
        // Only rows already in dataList are updated, and a total of 0 bytes is ignored. Each
        // update sets the status to downloading, which turns a paused row back into a downloading
        // one. For example, taskId 7 with 1,048,576 of 4,194,304 bytes updates row 7 and redraws,
        // while a task with no row changes nothing.
        for (ItemModel item : dataList) {
            if (taskId == item.getTask().getTaskId()) {
                if (0 != totalBytes) {
                    change = true;
                    item.setStatus(ItemModel.DownloadStatus.downloading);
                    item.setSoFarBytes(soFarBytes);
                    item.setTotalBytes(totalBytes);
                }
            }
        }
        if (change)
            updateList();
    }

    @Override
    public void onCompleted(int taskId) {
        // Completion, pause and error can move a task into another category or out of the list, so
        // the list is rebuilt instead of patched.
        updateData();
    }

    @Override
    public void onPaused(int taskId, int soFarBytes, int totalBytes) {
        updateData();
    }

    @Override
    public void onError(int taskId, Throwable e) {
        updateData();
    }

    /**
     * Toggles the empty view and gives the adapter the list, an empty one too, so no old rows stay.
     */
    private void updateList() {
        if (dataList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            adapter.setDataList(dataList);
        } else {
            llEmpty.setVisibility(View.GONE);
            adapter.setDataList(dataList);
        }
    }
}

/*
 * Manages product APK downloads through the FileDownloader library. Task records are kept in an
 * in-memory list and saved as JSON in SharedPreferences after each change. addTask records a task
 * and starts it through resumeTask. The shared downloadListener updates the running map, stores
 * the package name on completion, and forwards events to registered TaskManagerListeners. The
 * download state is read back from two places: whether the file exists at storePath, and whether
 * the task is in the running map.
 */
package cn.pritavio.loansupermarket.mvp.download.packagemanager.mediaTask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import cn.pritavio.loansupermarket.mvp.download.ApkUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.third.Utils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 产品apk下载管理：任务交给FileDownloader，任务记录存在SharedPreferences
 */
public class TaskManager {
    private static final String SP_NAME = "download_tasks";
    private static final String KEY_TASKS = "tasks";
    /**
     * Lazily created singleton. getInstance is synchronized, so concurrent first calls build only
     * one instance.
     */
    private static TaskManager instance;

    private final Context context;
    private final Gson gson = new Gson();
    /**
     * Records in insertion order. This list is what save() serializes and what find() scans.
     */
    private final List<TaskModel> tasks = new ArrayList<>();
    private final List<TaskManagerListener> listeners = new CopyOnWriteArrayList<>();
    // 本进程中正在下载的任务，taskId -> FileDownloader任务
    private final Map<Integer, BaseDownloadTask> running = new HashMap<>();

    /**
     * One listener is shared by every task; the Integer tag set in resumeTask tells the tasks
     * apart.
     */
    private final FileDownloadListener downloadListener = new FileDownloadSampleListener() {
        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            for (TaskManagerListener l : listeners) l.onProgress(taskId(task), soFarBytes, totalBytes);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Removes the task from running before notifying, so listeners that call isPaused
            // already see true.
            stopped(task);
            for (TaskManagerListener l : listeners) l.onPaused(taskId(task), soFarBytes, totalBytes);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            stopped(task);
            for (TaskManagerListener l : listeners) l.onError(taskId(task), e);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            stopped(task);
            // The record may have been deleted while the download ran, in which case only the
            // listeners are notified.
            TaskModel model = find(taskId(task));
            if (model != null) {
                // 记录包名，下载管理据此显示"安装"
                updatePackageName(model.getTaskId(), ApkUtils.getApkPackageName(context, model.getStorePath()));
            }
            for (TaskManagerListener l : listeners) l.onCompleted(taskId(task));
        }
    };

    private TaskManager(Context context) {
        // Keeps the application context, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
        // Restores saved records. With no saved JSON, or JSON that parses to null, the list starts
        // empty.
        String json = sp().getString(KEY_TASKS, null);
        if (json != null) {
            List<TaskModel> saved = gson.fromJson(json, new TypeToken<List<TaskModel>>() {
            }.getType());
            if (saved != null) tasks.addAll(saved);
        }
    }

    public static synchronized TaskManager getInstance() {
        if (instance == null) instance = new TaskManager(Utils.getContext());
        return instance;
    }

    public List<TaskModel> getAllTask() {
        // Returns a copy, so callers can iterate or modify it without touching the manager's list.
        return new ArrayList<>(tasks);
    }

    /** 已记录且文件未下载完成（下载中、暂停或失败） */
    public boolean isDownloading(int taskId) {
        // Counts as downloading while a record exists but the final file does not. This covers
        // running, paused and failed tasks alike.
        TaskModel model = find(taskId);
        return model != null && !new File(model.getStorePath()).exists();
    }

    /** 未下载完成且当前没有在下载 */
    public boolean isPaused(int taskId) {
        // A task that is downloading but has no entry in running: paused, failed, or left over
        // from an earlier process.
        return isDownloading(taskId) && !running.containsKey(taskId);
    }

    public boolean isDownloaded(int taskId) {
        TaskModel model = find(taskId);
        // Done means the final file exists at storePath. It is false for unknown ids.
        return model != null && new File(model.getStorePath()).exists();
    }

    /**
     * No duplicate check is made. A repeated taskId adds a second record, and find() always
     * returns the earlier one.
     */
    public void addTask(int taskId, String productName, String apkUrl, String logoUrl) {
        TaskModel model = new TaskModel();
        model.setTaskId(taskId);
        model.setProductName(productName);
        model.setApkUrl(apkUrl);
        model.setLogo(logoUrl);
        // The path is fixed under external storage; for example, taskId 42 becomes
        // <external>/downloader_msyq/task/42.apk.
        File dir = new File(Environment.getExternalStorageDirectory(), "downloader_msyq/task");
        model.setStorePath(new File(dir, taskId + ".apk").getAbsolutePath());
        model.setTime(System.currentTimeMillis());
        tasks.add(model);
        // Saves before starting, so the record survives even if the download never calls back.
        save();
        resumeTask(model);
    }

    public void deleteTask(int taskId) {
        TaskModel model = find(taskId);
        if (model == null) return;
        String path = model.getStorePath();
        // FileDownloadUtils.generateId uses the same URL and path pair that resumeTask gives to
        // FileDownloader, so this clears that task's stored state.
        FileDownloader.getImpl().clear(FileDownloadUtils.generateId(model.getApkUrl(), path), path);
        new File(path).delete();
        // Also deletes FileDownloader's temporary file, since an unfinished download has not yet
        // written to storePath.
        new File(FileDownloadUtils.getTempPath(path)).delete();
        running.remove(taskId);
        tasks.remove(model);
        save();
    }

    public void pauseTask(int taskId) {
        TaskModel model = find(taskId);
        if (model != null) {
            // Pauses by id; the paused callback then removes the task from running. Unknown ids
            // are ignored.
            FileDownloader.getImpl().pause(FileDownloadUtils.generateId(model.getApkUrl(), model.getStorePath()));
        }
    }

    public void resumeTask(TaskModel model) {
        // Creates the task directory on first use; without it the download could not write its
        // file.
        new File(model.getStorePath()).getParentFile().mkdirs();
        BaseDownloadTask task = FileDownloader.getImpl().create(model.getApkUrl())
                .setPath(model.getStorePath())
                .setTag(model.getTaskId())
                .setListener(downloadListener);
        // Registered before start so that running already contains the task when its first
        // callback arrives.
        running.put(model.getTaskId(), task);
        task.start();
    }

    public void updatePackageName(int taskId, String packageName) {
        TaskModel model = find(taskId);
        if (model != null) {
            model.setPackageName(packageName);
            save();
        }
    }

    public void registerListener(TaskManagerListener listener) {
        // The same listener is never added twice, so each event reaches it once.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterListener(TaskManagerListener listener) {
        listeners.remove(listener);
    }

    private TaskModel find(int taskId) {
        for (TaskModel model : tasks) {
            if (model.getTaskId() == taskId) return model;
        }
        return null;
    }

    private int taskId(BaseDownloadTask task) {
        // The tag is always the Integer taskId set in resumeTask.
        return (Integer) task.getTag();
    }

    private void stopped(BaseDownloadTask task) {
        // Removes the entry only if it is this exact task object, so a late callback from an older
        // run does not drop a newer run of the same id.
        if (running.get(taskId(task)) == task) running.remove(taskId(task));
    }

    private SharedPreferences sp() {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private void save() {
        // apply() writes asynchronously; the in-memory list is updated at once either way.
        sp().edit().putString(KEY_TASKS, gson.toJson(tasks)).apply();
    }
}

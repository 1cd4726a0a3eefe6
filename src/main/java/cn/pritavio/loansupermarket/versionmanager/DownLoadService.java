/*
 * Bound service that downloads an install package with DownLoadTask and shows progress in
 * notification id 1, which is also its foreground notification. On success it launches the
 * installer intent from VersionManager. Clients bind and drive it through DownLoadBinder, and the
 * task reports back through loadListener. On success, failure or cancel, the listener clears
 * downLoadTask, drops foreground state, stops the service, unbinds through VersionManager and
 * resets the binder's loading flag. The static INTENT_STATE decides whether tapping the
 * notification reopens the bound screen or starts the installer.
 */
package cn.pritavio.loansupermarket.versionmanager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import cn.pritavio.loansupermarket.R;

import java.io.File;

/**
 * 下载服务
 */
public class DownLoadService extends Service {
    private static final String TAG = "DownLoadService";
    private static final int DOWNlOAD_STATE = 0;
    private static final int INSTALL_STATE = 1;
    /**
     * Static, so it is shared by all instances. It starts at 0, which is DOWNlOAD_STATE, and the
     * listener updates it.
     */
    private static int INTENT_STATE;
    private DownLoadTask downLoadTask;
    private String downLoadUrl;
    private DownLoadBinder binder;


    private DownLoadListener loadListener = new DownLoadListener() {
        @Override
        public void onProgress(int progress) {
            // The notification is built before the state is updated. At progress 100, this
            // notification still taps through to the bound screen; only later notifications open
            // the installer.
            getNotificationManager().notify(1, getNotification("正在下最新载安装包...", progress));
            INTENT_STATE = progress == 100 ? INSTALL_STATE : DOWNlOAD_STATE;
        }

        @Override
        public void onSuccess() {
            // Clearing the task lets a later startDownLoad begin a new download.
            downLoadTask = null;
            // Set before building the final notification so that tapping it opens the installer.
            INTENT_STATE = INSTALL_STATE;
            //下载成功时有前台服务通知
            stopForeground(true);
            getNotificationManager().notify(1, getNotification("下载安装包成功!", -1));
            startActivity(VersionManager.installApkIntent(DownLoadService.this, null));
            DownLoadService.this.stopSelf();
            VersionManager.unBindingDownloadService();
            // binder was assigned in onBind. That call precedes any download, because downloads
            // start only through the binder.
            binder.setLoading(false);
        }

        @Override
        public void onFiled() {
            downLoadTask = null;
            //下载失败时关闭服务
            stopForeground(true);
            getNotificationManager().notify(1, getNotification("下载安装包失败!", -1));
            DownLoadService.this.stopSelf();
            VersionManager.unBindingDownloadService();
            binder.setLoading(false);
        }

        @Override
        public void onPaused() {
            // Pause keeps the foreground notification, the service, downLoadUrl and isLoading.
            // canceledDownload can then delete the partial file, or startDownLoad can create a new
            // task.
            downLoadTask = null;
        }

        @Override
        public void onCanceled() {
            downLoadTask = null;
            //下载取消时关闭服务
            stopForeground(true);
            // No final notification is posted; stopForeground(true) removes the progress one.
            DownLoadService.this.stopSelf();
            //解除绑定服务
            VersionManager.unBindingDownloadService();
            binder.setLoading(false);
        }
    };


    @Override
    public IBinder onBind(Intent intent) {
        // Each bind creates a new binder and replaces the field the listener uses.
        binder = new DownLoadBinder();
        return binder;
    }

    /**
     * 获取下载任务Notification
     */
    private Notification getNotification(String title, int progress) {
        Intent intent = null;
        // There is no default branch, so any other state leaves the intent null.
        switch (INTENT_STATE) {
            case DOWNlOAD_STATE:
                // Reopens the class of the context bound through VersionManager.
                intent = new Intent(this, VersionManager.getmBindContext().getClass());
                break;
            case INSTALL_STATE:
                intent = VersionManager.installApkIntent(this, null);
                break;
        }


        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.drawable.download);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        builder.setContentTitle(title);
        builder.setContentIntent(pi);
        //创建通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel "1" is requested on every build; creating a channel that already exists does
            // not reset the user's settings for it.
            String channelID = "1";
            String channelName = getString(R.string.app_name);
            NotificationChannel channel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_HIGH);
            getNotificationManager().createNotificationChannel(channel);
            builder.setChannelId(channelID);
        }

        // Only positive progress shows a bar. The start notification passes 0 and the final
        // messages pass -1, so those show just a title.
        if (progress > 0) {
            builder.setContentText(progress + "%");
            builder.setProgress(100, progress, false);
        }
        return builder.build();
    }

    /**
     * 获取NotificationManager
     */
    public NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }


    /**
     * 下载控制Binder
     */
    class DownLoadBinder extends Binder {

        /**
         * Set true when a task starts and false on success, failure or cancel. Pausing leaves it
         * true.
         */
        private boolean isLoading;

        public boolean isLoading() {
            return isLoading;
        }

        public void setLoading(boolean loading) {
            isLoading = loading;
        }

        /**
         * 开始下载
         */
        public void startDownLoad(String downLoadUrl) {
            // Repeated calls while a task exists are ignored, including calls with a different
            // URL.
            if (null == downLoadTask) {
                binder.setLoading(true);
                DownLoadService.this.downLoadUrl = downLoadUrl;
                downLoadTask = new DownLoadTask(loadListener);
                downLoadTask.execute(DownLoadService.this.downLoadUrl);
                // Using id 1 makes every later notify(1, ...) update this same foreground
                // notification.
                startForeground(1, getNotification("正在下载最新安装包", 0));
            }

        }

        /**
         * 暂停下载
         */
        public void pausedDownload() {
            // Does nothing when no task is running.
            if (null != downLoadTask)
                downLoadTask.pausedDownLoad();

        }

        /**
         * 取消下载
         */
        public void canceledDownload() {
            // A running task cancels itself and cleans up in onCanceled. Otherwise, a URL left
            // from a paused download means its partial file is removed here.
            if (null != downLoadTask) {
                downLoadTask.canceledDownLoad();
            } else if (null != downLoadUrl) {
                // The substring keeps the leading slash. For example, ".../files/app.apk" gives
                // "/app.apk", which is appended to the public Downloads path.
                String fileName = downLoadUrl.substring(downLoadUrl.lastIndexOf("/"));
                String directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
                File file = new File(directory + fileName);
                if (file != null) {
                    file.delete();
                }
                // This branch removes the notification and foreground state but neither stops nor
                // unbinds the service.
                getNotificationManager().cancel(1);
                stopForeground(true);
            }

        }


    }


}

/*
 * On a connectivity broadcast, checks whether Wi-Fi or mobile data is connected. If either is, it
 * resumes every TaskManager task whose FileDownloader status is error or paused. Before Lollipop
 * it asks for network info by type. From Lollipop on it walks all networks and merges their
 * connection state per type. The Wi-Fi and mobile branches differ only in the log line they write.
 */
package cn.pritavio.loansupermarket.mvp.download.packagemanager.mediaTask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskNetWorkStateReceiver extends BroadcastReceiver {
    private static final String TAG = "NetWorkStateReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo dataNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (wifiNetworkInfo.isConnected()) {
                Log.d(TAG, "WIFI 可用！");
                resumeDownloadTask();
            } else if (dataNetworkInfo.isConnected()) {
                Log.d(TAG, "Mobile 网络可用！");
                resumeDownloadTask();
            }
        } else {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networks = connMgr.getAllNetworks();

            // Maps each network type to whether any network of that type is connected. For
            // example, two mobile networks, one connected and one not, give mobile true whichever
            // is visited first.
            Map<Integer, Boolean> connectStatus = new HashMap<>();
            for (Network network : networks) {
                NetworkInfo networkInfo = connMgr.getNetworkInfo(network);
                // A network lost meanwhile has no info; a connected one of a type counts for it.
                if (networkInfo == null) continue;
                connectStatus.put(networkInfo.getType(), networkInfo.isConnected() || Boolean.TRUE.equals(connectStatus.get(networkInfo.getType())));
            }

            boolean wifiConnect = false;
            // A type with no entry counts as not connected. The containsKey check avoids unboxing
            // a missing value.
            if (connectStatus.containsKey(ConnectivityManager.TYPE_WIFI)) {
                wifiConnect = connectStatus.get(ConnectivityManager.TYPE_WIFI);
            }

            boolean mobileConnect = false;
            if (connectStatus.containsKey(ConnectivityManager.TYPE_MOBILE)) {
                mobileConnect = connectStatus.get(ConnectivityManager.TYPE_MOBILE);
            }

            // Wi-Fi is tested first only to choose the log message. Both branches resume the same
            // way.
            if (wifiConnect) {
                Log.d(TAG, "WIFI 可用！");
                resumeDownloadTask();
            } else if (mobileConnect) {
                Log.d(TAG, "Mobile 网络可用！");
                resumeDownloadTask();
            }
        }
    }

    private void showTipDialogWhenNotWifi(Context context) {
        // The dialog is built with the application context rather than an activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(context.getApplicationContext());
        builder.setMessage("您现处于4G或3G网络环境，是否继续下载？")
                .setPositiveButton("土豪继续下载", new DialogInterface.OnClickListener() {
                    // Only the positive button resumes downloads. The negative button just closes
                    // the dialog.
                    public void onClick(DialogInterface dialog, int id) {
                        resumeDownloadTask();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Walks every task known to TaskManager each time the network comes back.
     */
    private void resumeDownloadTask() {
        List<TaskModel> taskModels = TaskManager.getInstance().getAllTask();
        for (TaskModel model : taskModels) {
            // FileDownloader identifies the task by its URL and storage path, not by the TaskModel
            // id.
            byte status = FileDownloader.getImpl().getStatus(model.getApkUrl(), model.getStorePath());
            // Only failed or paused tasks are resumed. Tasks in any other state are left alone, so
            // repeated broadcasts do not resume the same task twice.
            if (status == FileDownloadStatus.error
                    || status == FileDownloadStatus.paused) {
                Log.d(TAG, "resume task:" + model.getTaskId());
                TaskManager.getInstance().resumeTask(model);
            }
        }
    }
}

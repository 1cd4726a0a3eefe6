/*
 * Tests the app update download. VersionManager binds DownLoadService from an activity, and the
 * service downloads the package in an AsyncTask and posts progress as notification 1. At the end
 * it opens the installer and unbinds. setUp binds the service in-process and replaces the
 * AsyncTask executor with the background list. Each test therefore chooses when the download runs,
 * then drains the main looper to see what follows.
 */
package cn.pritavio.loansupermarket.versionmanager;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.pritavio.loansupermarket.host.Host;
import cn.pritavio.loansupermarket.mvp.download.DownloadHistoryActivity;
import cn.pritavio.loansupermarket.standin.ApiStandIn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VersionManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Queued AsyncTask work; tests take entries out and run them on the test thread.
     */
    private final List<Runnable> background = new ArrayList<>();
    private ApiStandIn api;
    private DownLoadService.DownLoadBinder binder;
    private File apk;

    @Before
    public void setUp() {
        api = Host.startApi();
        // Host: the service bound in-process; AsyncTask work runs when the test lets it.
        DownLoadService service = Robolectric.buildService(DownLoadService.class).create().get();
        binder = (DownLoadService.DownLoadBinder) service.onBind(new Intent());
        // Makes bindService for DownLoadService hand back this binder, so VersionManager drives
        // the same service the test inspects.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownLoadService.class), binder);
        // Reset to null in tearDown so the override does not reach other tests.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // The download's target file; the cancel test writes a 700-byte file here first.
        apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "partner.apk");
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.overrideExecutor(null);
        api.stop();
    }

    private void startUpdate() {
        DownloadHistoryActivity a = Host.launch(DownloadHistoryActivity.class, new Intent()).get();
        VersionManager.startDownLoad(a, api.url() + "/files/partner.apk");
        Host.idle();
        assertSame(a, VersionManager.getmBindContext());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        assertTrue(binder.isLoading());
        // Exactly one queued task, the download itself, which has not run yet.
        assertEquals(1, background.size());
    }

    @Test
    public void updateShowsProgressThenOpensInstallerAndUnbinds() {
        startUpdate();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("正在下载最新安装包", shadowOf(nm).getNotification(1).extras.getString(Notification.EXTRA_TITLE));
        // Runs the download, then one main-looper task delivers the progress update to the
        // notification.
        background.remove(0).run();
        shadowOf(Looper.getMainLooper()).runOneTask();
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("100%", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(100, n.extras.getInt(Notification.EXTRA_PROGRESS));
        // At 100% no installer has started yet; that needs the remaining main-thread work run by
        // Host.idle.
        assertNull(shadowOf(app).getNextStartedActivity());

        Host.idle();
        assertEquals("下载安装包成功!", shadowOf(nm).getNotification(1).extras.getString(Notification.EXTRA_TITLE));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed to the installer through a content provider authority, not a plain
        // file Uri.
        assertEquals("cn.pritavio.jiebide.provider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/partner.apk"));
        // 2570 bytes is the size of the package the server returns at /files/partner.apk.
        assertEquals(2570, apk.length());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        assertFalse(binder.isLoading());
    }

    @Test
    public void cancellingDeletesThePartialFile() throws Exception {
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[700]);
        }
        startUpdate();
        // Cancelled while the download is still queued; running it afterwards must delete the
        // 700-byte file, unbind and start no installer.
        binder.canceledDownload();
        background.remove(0).run();
        Host.idle();
        assertFalse(apk.exists());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        assertFalse(binder.isLoading());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

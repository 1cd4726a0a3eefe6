/*
 * Exercises the app's download screens and APK installs under Robolectric against files served by
 * the API server from Host.startApi. Tasks enter through TaskManager.addTask or
 * ProductApkManager.installRemoteApk; FileDownloader runs in-process, and the tests let it
 * progress with Host.idleUntil. They then read the list rows of DownloadManagerActivity and
 * DownloadHistoryActivity and the intents the app starts. An app counts as installed only after
 * installPartner registers its package with the shadow PackageManager, which changes what the
 * buttons offer and whether finished tasks stay listed.
 */
package cn.pritavio.loansupermarket.mvp.download;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beiing.flikerprogressbar.FlikerProgressBar;
import com.liulishuo.filedownloader.FileDownloader;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.host.Host;
import cn.pritavio.loansupermarket.mvp.download.packagemanager.ProductApkManager;
import cn.pritavio.loansupermarket.mvp.download.packagemanager.mediaTask.TaskManager;
import cn.pritavio.loansupermarket.standin.ApiStandIn;
import cn.pritavio.loansupermarket.utils.AppSpUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * Package name the served APK declares: finished downloads report it, and installPartner
     * registers it as installed.
     */
    private static final String PKG = "cn.pritavio.standin.partner";
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiStandIn api;
    /**
     * URL of the APK on the API server; tests point tasks at it directly or through a proxy.
     */
    private String apk;

    @Before
    public void setUp() {
        // Host: the device's storage has room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        // Also points the app's "base" domain at the new server.
        api = Host.startApi();
        apk = api.url() + "/files/partner.apk";
    }

    @After
    public void tearDown() {
        // Stops running downloads and releases the in-process download service before the server
        // they read from goes away.
        FileDownloader.getImpl().pauseAll();
        FileDownloader.getImpl().unBindService();
        api.stop();
    }

    /**
     * Returns the row of the download list whose name label equals name, or null when no row shows
     * it. Measuring and laying out at a fixed 480×800 first makes the list bind rows for its
     * current data before they are searched.
     */
    private static View row(Activity a, String name) {
        ViewGroup list = a.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView n = list.getChildAt(i).findViewById(R.id.nameTv);
            if (n != null && name.contentEquals(n.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Status buttons are FlikerProgressBar views whose label comes from getText; every other id
     * read here is a TextView.
     */
    private static String text(View row, int id) {
        View v = row.findViewById(id);
        return v instanceof FlikerProgressBar ? ((FlikerProgressBar) v).getText() : ((TextView) v).getText().toString();
    }

    /**
     * Registers PKG as an installed package with a MAIN/LAUNCHER activity, PKG.MainActivity, so a
     * launch intent for PKG resolves to that activity.
     */
    private void installPartner() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(PKG, PKG + ".MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    /**
     * Pops the next started activity and expects a package-archive view intent on the app's
     * content authority whose path ends in path, for example "/7.apk" for task 7.
     */
    private void assertInstallerFor(String path) {
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("cn.pritavio.jiebide.provider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith(path));
    }

    @Test
    public void startedDownloadShowsProgressPausesContinuesAndInstalls() throws Exception {
        // The network: the first download gets half the file, then hangs.
        CountDownLatch hang = new CountDownLatch(1);
        // Only the first request to the proxy is cut; getAndSet makes every later request get the
        // whole answer.
        AtomicBoolean first = new AtomicBoolean(true);
        HttpServer link = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Handlers run on a pool so the hung first exchange does not hold up the resumed request.
        link.setExecutor(Executors.newCachedThreadPool());
        link.createContext("/", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            Request.Builder req = new Request.Builder().url(apk);
            // When the client sends a Range header it is forwarded, and Content-Range is passed
            // back, so a resumed download can fetch just the missing bytes.
            if (range != null) req.header("Range", range);
            try (Response res = new OkHttpClient().newCall(req.build()).execute()) {
                byte[] b = res.body().bytes();
                if (res.header("Content-Range") != null) ex.getResponseHeaders().set("Content-Range", res.header("Content-Range"));
                // The full length is announced before half is written, so the client sees 50%
                // progress while the handler waits.
                ex.sendResponseHeaders(res.code(), b.length);
                OutputStream o = ex.getResponseBody();
                // For a 1000-byte answer half is 500: 500 bytes go out, the handler waits up to 20
                // s, then sends the other 500. Later requests or a one-byte body get half 0 and
                // are sent at once.
                int half = b.length > 1 && first.getAndSet(false) ? b.length / 2 : 0;
                o.write(b, 0, half);
                o.flush();
                try {
                    if (half > 0) hang.await(20, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                o.write(b, half, b.length - half);
                o.close();
            }
        });
        link.start();
        try {
            // as the web page does
            TaskManager.getInstance().addTask(7, "产品七", "http://127.0.0.1:" + link.getAddress().getPort() + "/files/partner.apk", api.url() + "/img/120x120/p7.png");
            DownloadManagerActivity a = Host.launch(DownloadManagerActivity.class, new Intent()).get();
            assertEquals(View.GONE, a.findViewById(R.id.ll_empty).getVisibility());
            // The status button offers 暂停 while the task runs.
            assertEquals("暂停", text(row(a, "产品七"), R.id.statusBt));
            assertTrue(Host.idleUntil(() -> ((FlikerProgressBar) row(a, "产品七").findViewById(R.id.statusBt)).getProgress() > 0));
            View r = row(a, "产品七");
            // Sizes are shown in MB with one decimal, so this small file reads 0.0 of 0.0.
            assertEquals("0.0/0.0MB", text(r, R.id.progressTv));
            // Half the bytes arrived, so progress is 50 within 1.
            assertEquals(50f, ((FlikerProgressBar) r.findViewById(R.id.statusBt)).getProgress(), 1f);
            assertEquals("", text(r, R.id.subTitleTv));

            // Clicking while running pauses the task: the label turns to 继续, the subtitle to 已暂停,
            // and the task is not downloaded.
            r.findViewById(R.id.statusBt).performClick();
            assertTrue(Host.idleUntil(() -> "继续".equals(text(row(a, "产品七"), R.id.statusBt))));
            assertEquals("已暂停", text(row(a, "产品七"), R.id.subTitleTv));
            assertFalse(TaskManager.getInstance().isDownloaded(7));

            // Clicking again resumes it; the proxy now answers in full, and the finished row
            // offers 安装 with its progress text ending in 下载.
            row(a, "产品七").findViewById(R.id.statusBt).performClick();
            assertTrue(Host.idleUntil(() -> "安装".equals(text(row(a, "产品七"), R.id.statusBt))));
            assertTrue(text(row(a, "产品七"), R.id.progressTv).endsWith("下载"));
            assertEquals("", text(row(a, "产品七"), R.id.subTitleTv));

            row(a, "产品七").findViewById(R.id.statusBt).performClick();
            // After the click the task reports PKG as its package, and the installer intent for
            // task 7's file is pending.
            assertEquals(PKG, TaskManager.getInstance().getAllTask().get(0).getPackageName());
            assertInstallerFor("/7.apk");
        } finally {
            // Frees the first handler, which may still be waiting, so the proxy can stop.
            hang.countDown();
            link.stop(0);
        }
    }

    @Test
    public void historyOpensInstalledAppsAndDownloadsGoneFilesAgain() throws Exception {
        // With no tasks the history shows its empty view.
        assertEquals(View.VISIBLE, Host.launch(DownloadHistoryActivity.class, new Intent()).get().findViewById(R.id.ll_empty).getVisibility());
        TaskManager tm = TaskManager.getInstance();
        tm.addTask(1, "产品一", apk, null);
        tm.addTask(2, "产品二", apk, null);
        // Waits for both files and for task index 1, product 2, to report PKG; deleting that file
        // then makes it count as gone.
        assertTrue(Host.idleUntil(() -> tm.isDownloaded(1) && tm.isDownloaded(2) && PKG.equals(tm.getAllTask().get(1).getPackageName())));
        assertTrue(new File(tm.getAllTask().get(1).getStorePath()).delete());

        DownloadHistoryActivity h = Host.launch(DownloadHistoryActivity.class, new Intent()).get();
        assertEquals(View.GONE, h.findViewById(R.id.ll_empty).getVisibility());
        // A downloaded but not installed app offers no button in the history, and 刚刚下载 is the time
        // label of a fresh download.
        assertEquals(View.GONE, row(h, "产品一").findViewById(R.id.openBt).getVisibility());
        assertEquals("刚刚下载", text(row(h, "产品一"), R.id.timeTv));
        View again = row(h, "产品二").findViewById(R.id.openBt);
        assertEquals(View.VISIBLE, again.getVisibility());
        assertEquals("再次下载", ((TextView) again).getText().toString());
        // Downloading again opens DownloadManagerActivity; Host.follow starts it, and the task
        // finishes with 安装 offered.
        again.performClick();
        Activity m = Host.follow();
        assertTrue(m instanceof DownloadManagerActivity);
        assertTrue(Host.idleUntil(() -> row(m, "产品二") != null && "安装".equals(text(row(m, "产品二"), R.id.statusBt))));

        // Once PKG is installed both rows offer 打开, and clicking starts PKG's launcher activity.
        installPartner();
        h = Host.launch(DownloadHistoryActivity.class, new Intent()).get();
        TextView open = row(h, "产品一").findViewById(R.id.openBt);
        assertEquals("打开", open.getText().toString());
        assertEquals("打开", text(row(h, "产品二"), R.id.openBt));
        open.performClick();
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(PKG, launch.getComponent().getPackageName());
    }

    @Test
    public void failedDownloadsResumeWhenTheNetworkComesBack() throws Exception {
        int port = Integer.parseInt(api.url().replaceAll(".*:", ""));
        // With the server down the download fails, and the task ends paused rather than
        // downloaded.
        api.stop();
        TaskManager tm = TaskManager.getInstance();
        tm.addTask(5, "产品五", apk, null);
        assertTrue(Host.idleUntil(() -> tm.isPaused(5)));
        assertFalse(tm.isDownloaded(5));
        DownloadManagerActivity a = Host.launch(DownloadManagerActivity.class, new Intent()).get();
        assertNotNull(row(a, "产品五"));
        // Installed before the network returns, so the finished task is dropped from the list.
        installPartner();

        // Reopens the server on the same port.
        api = ApiStandIn.start(port);
        // a network lost while the change is read has no info
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).addNetwork(ShadowNetwork.newInstance(99), null);
        // The connectivity broadcast makes the app resume its paused task.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(Host.idleUntil(() -> tm.isDownloaded(5)));
        // the app is installed already, so the finished download leaves the list
        assertTrue(Host.idleUntil(() -> row(a, "产品五") == null));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void productApkIsDownloadedWithProgressInstalledAndLaterLaunched() throws Exception {
        Activity a = Host.launch(DownloadHistoryActivity.class, new Intent()).get();
        new ProductApkManager(a).installRemoteApk(apk, 9);
        // peek leaves the installer intent in place for assertInstallerFor to pop.
        assertTrue(Host.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        ProgressDialog d = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The progress dialog is closed after reaching 100; its message shows sizes with two
        // decimals, 0.00M for this small file.
        assertFalse(d.isShowing());
        assertEquals(100, d.getProgress());
        assertEquals("正在下载安装包【0.00M/0.00M】", shadowOf(d).getMessage().toString());
        // The product's package name is stored under its id, and the file is kept in a folder of
        // that id, hence /9/9.apk.
        assertEquals(PKG, AppSpUtils.getInstance().getProductPackageName(9));
        assertInstallerFor("/9/9.apk");

        installPartner();
        // With the package installed, a second call starts the app straight away and shows no new
        // dialog.
        new ProductApkManager(a).installRemoteApk(apk, 9);
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(PKG, launch.getComponent().getPackageName());
        assertSame(d, ShadowDialog.getLatestDialog());
    }
}

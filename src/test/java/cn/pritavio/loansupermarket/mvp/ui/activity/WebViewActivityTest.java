package cn.pritavio.loansupermarket.mvp.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.liulishuo.filedownloader.FileDownloader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.host.Host;
import cn.pritavio.loansupermarket.mvp.download.DownloadManagerActivity;
import cn.pritavio.loansupermarket.mvp.download.packagemanager.mediaTask.TaskManager;
import cn.pritavio.loansupermarket.standin.ApiStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * Application used to read which activities were started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiStandIn api;

    @Before
    public void setUp() {
        api = Host.startApi();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /**
     * Launches with only the target extra and does not wait for anything to load.
     */
    static WebViewActivity open(String target) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra(WebViewActivity.EXTRA_TARGET, target);
        return Host.launch(WebViewActivity.class, intent).get();
    }

    static WebView web(Activity a) {
        return a.findViewById(R.id.webview);
    }

    /** Opens product 1's web page and waits until its jump link is loaded. */
    public static WebViewActivity openProduct(ApiStandIn api) {
        WebViewActivity a = open("1");
        assertTrue(Host.idleUntil(() -> (api.url() + "/page/product/1").equals(shadowOf(web(a)).getLastLoadedUrl())));
        return a;
    }

    @Test
    public void loadsAUrlAsItIs_aProductByItsJumpLink_andClosesWhenTheJumpLinkFails() {
        String url = api.url() + "/page/notice/1";
        // A plain URL is loaded during launch, so no wait is needed.
        assertEquals(url, shadowOf(web(open(url))).getLastLoadedUrl());
        assertFalse(openProduct(api).isFinishing());
        WebViewActivity unknown = open("999");
        assertTrue(Host.idleUntil(unknown::isFinishing));
    }

    @Test
    public void reportsRegistrationAndItsSuccessFromTheLoadedUrls() {
        WebView w = web(openProduct(api));
        WebViewClient client = shadowOf(w).getWebViewClient();
        // shouldOverrideUrlLoading must return true and load the URL itself.
        // shouldInterceptRequest is called by hand, since no real page load runs here.
        for (String page : new String[]{"register", "registered"}) {
            String url = api.url() + "/page/" + page + "/1/";
            assertTrue(client.shouldOverrideUrlLoading(w, url));
            assertEquals(url, shadowOf(w).getLastLoadedUrl());
            client.shouldInterceptRequest(w, url);
        }
        // The "registered" page leads to a success report and the "register" page to a
        // registration report, both for product 1.
        assertTrue(Host.idleUntil(() -> api.count("register/success/1") == 1));
        assertTrue(Host.idleUntil(() -> api.count("register/1") == 1));
    }

    /**
     * Idles the main looper first so a posted show runs; returns null when no dialog has been
     * shown.
     */
    private static AlertDialog latestDialog() {
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void assertAsksToClose(AlertDialog d) {
        assertTrue(d.isShowing());
        assertEquals("确认关闭当前浏览页面？", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * Idles after the click so the button's handler runs before the test checks the result.
     */
    private static void press(AlertDialog d, int button) {
        d.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void backGoesBackInHistoryElseAsksBeforeClosing_soDoesTheCloseButton() {
        WebViewActivity a = open(api.url() + "/page/notice/1");
        ShadowWebView w = shadowOf(web(a));
        // Two history entries let the first back press go back.
        w.pushEntryToHistory(api.url() + "/page/notice/1");
        w.pushEntryToHistory(api.url() + "/page/notice/2");
        a.onBackPressed();
        // The first back press navigates back and opens no dialog.
        assertEquals(1, w.getGoBackInvocations());
        assertNull(latestDialog());

        // With no further history, back asks whether to close.
        a.onBackPressed();
        AlertDialog d = latestDialog();
        assertAsksToClose(d);
        // The negative button keeps the screen open.
        press(d, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());

        WebViewActivity b = open(api.url() + "/page/notice/1");
        // The close button asks the same question.
        b.findViewById(R.id.close_btn).performClick();
        d = latestDialog();
        assertAsksToClose(d);
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertTrue(b.isFinishing());
    }

    @Test
    public void infoButtonLoadsTheProductOnceAndShowsIt() {
        WebViewActivity a = openProduct(api);
        a.findViewById(R.id.info_btn).performClick();
        // The product loads asynchronously; info() returns the fragment only once its view exists.
        assertTrue(Host.idleUntil(() -> info(a) != null));
        assertEquals("青松速借", ((TextView) info(a).getView().findViewById(R.id.nameTv)).getText().toString());
        ((android.support.v4.app.DialogFragment) info(a)).dismiss();
        // Idling lets the dismissal finish so the fragment is removed.
        Host.idle();
        assertNull(info(a));
        api.stop();
        a.findViewById(R.id.info_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(info(a));
    }

    /**
     * Returns the fragment tagged "web", or null if it is missing or has no view yet.
     */
    private static Fragment info(WebViewActivity a) {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("web");
        return f == null || f.getView() == null ? null : f;
    }

    @Test
    public void aFileInputTakesAPictureFromGalleryOrCamera_cancellingAnswersNothing_eachOnce() {
        WebViewActivity a = open(api.url() + "/page/notice/1");
        WebView w = web(a);
        WebChromeClient chrome = shadowOf(w).getWebChromeClient();
        ShadowActivity sa = shadowOf(a);
        List<Uri[]> answers = new ArrayList<>();

        // The callback appends each answer to the list; true means the screen handles the chooser
        // itself.
        assertTrue(chrome.onShowFileChooser(w, answers::add, null));
        AlertDialog d = latestDialog();
        assertEquals("请选择操作", ((TextView) d.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // Item 0 is the gallery, which starts an ACTION_GET_CONTENT request.
        d.getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri picture = Uri.parse("content://media/external/images/1");
        // An 8x8 PNG is registered under the content URI so the screen can read the picked image.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(1, answers.size());
        // The answer is a path to a local copy of the picture, and that copy must exist.
        assertTrue(new File(answers.get(0)[0].getPath()).exists());
        // A second result after the answer adds nothing, since each request gets one answer.
        a.onActivityResult(10103, Activity.RESULT_CANCELED, null);
        assertEquals(1, answers.size());

        assertTrue(chrome.onShowFileChooser(w, answers::add, null));
        // Item 1 is the camera.
        latestDialog().getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult camera = sa.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A cancelled camera result answers null.
        sa.receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, answers.size());
        assertNull(answers.get(1));

        assertTrue(chrome.onShowFileChooser(w, answers::add, null));
        // Cancelling the chooser dialog also answers null.
        latestDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertEquals(3, answers.size());
        assertNull(answers.get(2));
    }

    @Test
    public void aDownloadLinkStartsTheProductsDownloadAndOpensTheDownloadManager() {
        WebViewActivity a = openProduct(api);
        String apk = api.url() + "/files/partner.apk";
        shadowOf(web(a)).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 100);
        // The task is added asynchronously.
        assertTrue(Host.idleUntil(() -> !TaskManager.getInstance().getAllTask().isEmpty()));
        // The first task gets id 1 and keeps the link's APK URL.
        assertEquals(1, TaskManager.getInstance().getAllTask().get(0).getTaskId());
        assertEquals(apk, TaskManager.getInstance().getAllTask().get(0).getApkUrl());
        assertEquals(DownloadManagerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Host.idleUntil(() -> api.count("download/1") == 1));
        // Pauses the started transfer so it does not carry on after the test.
        FileDownloader.getImpl().pauseAll();
    }
}

package cn.pritavio.loansupermarket.mvp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.entity.LoginData;
import cn.pritavio.loansupermarket.utils.AppSpUtils;
import cn.pritavio.loansupermarket.host.Host;
import cn.pritavio.loansupermarket.mvp.ui.fragment.HomeTabRecommendFragment;
import cn.pritavio.loansupermarket.mvp.view.AdPopDialog;
import cn.pritavio.loansupermarket.standin.ApiStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTabActivityTest {
    private ApiStandIn api;
    private ActivityController<HomeTabActivity> controller;
    private HomeTabActivity home;

    @Before
    public void setUp() {
        api = Host.startApi();
        Host.login(api, "13800000001");
        controller = Host.launch(HomeTabActivity.class, new Intent());
        home = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        api.stop();
    }

    @Test
    public void adTabsFollowTheFixedTabsAndOpenTheirContentAndThePopAdAndBubbleOpenTheirTargets() {
        ViewGroup tabs = home.findViewById(R.id.ll_home_tabs);
        // Five children once the ad tabs arrive; the one at index 3 must read 极速贷.
        assertTrue(Host.idleUntil(() -> tabs.getChildCount() == 5));
        assertEquals("极速贷", ((TextView) tabs.getChildAt(3).findViewById(R.id.tv_tab_title)).getText().toString());
        // This tab embeds its content: the recommend fragment is hidden, a WebViewFragment is
        // visible and no activity starts.
        tabs.getChildAt(3).performClick();
        boolean embedded = false;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeTabRecommendFragment) assertTrue(f.isHidden());
            if (f instanceof WebViewFragment) embedded = f.isVisible();
        }
        assertTrue(embedded);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The tab at index 4 instead opens WebViewActivity with the notice page URL as its target.
        tabs.getChildAt(4).performClick();
        assertEquals(api.url() + "/page/notice/3", Host.started(WebViewActivity.class).getStringExtra("target"));

        AdPopDialog[] pop = new AdPopDialog[1];
        // The loop polls the shown dialogs until an AdPopDialog is showing; the one-element array
        // carries it out of the lambda.
        assertTrue(Host.idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AdPopDialog && d.isShowing()) pop[0] = (AdPopDialog) d;
            return pop[0] != null;
        }));
        // Clicking the ad image dismisses the dialog and opens topic 3.
        pop[0].findViewById(R.id.adImageView).performClick();
        assertFalse(pop[0].isShowing());
        assertEquals("3", Host.started(TopicActivity.class).getStringExtra("topicId"));

        View bubble = home.findViewById(R.id.fv_bubble);
        assertTrue(Host.idleUntil(() -> bubble.getVisibility() == View.VISIBLE));
        // Three taps: the first opens topic 2, the second starts nothing, the third opens topic 2
        // again.
        tap(bubble);
        assertEquals("2", Host.started(TopicActivity.class).getStringExtra("topicId"));
        tap(bubble);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(bubble);
        assertEquals("2", Host.started(TopicActivity.class).getStringExtra("topicId"));

        // A drag 10000 pixels up from the bubble's centre must leave it at y 0, the top edge, not
        // above it.
        long t = SystemClock.uptimeMillis();
        float x = bubble.getX() + bubble.getWidth() / 2f, y = bubble.getY() + bubble.getHeight() / 2f;
        bubble.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_MOVE, x, y - 10000, 0));
        assertEquals(0f, bubble.getY(), 0f);
    }

    /** A finger tap, as the touch events arrive (the bubble handles its own touches). */
    private static void tap(View view) {
        // Down and up share one point and are 80 ms apart; the clock then moves 300 ms before the
        // caller checks what started.
        long t = SystemClock.uptimeMillis();
        float x = view.getX() + view.getWidth() / 2f, y = view.getY() + view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
        Host.advance(300);
    }

    @Test
    public void theEmbeddedWebPageIsAnsweredOnceWhenAPickFails() {
        ViewGroup tabs = home.findViewById(R.id.ll_home_tabs);
        assertTrue(Host.idleUntil(() -> tabs.getChildCount() == 5));
        tabs.getChildAt(3).performClick();
        WebView w = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof WebViewFragment && f.isVisible()) w = f.getView().findViewById(R.id.webview);
        List<Uri[]> answers = new ArrayList<>();
        // Returning true means the page takes on answering the callback, and answers collects each
        // answer.
        assertTrue(shadowOf(w).getWebChromeClient().onShowFileChooser(w, answers::add, null));
        // Picking the first chooser item starts an activity for result, which is then answered
        // with RESULT_OK and an intent without data.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof AlertDialog && d.isShowing()) ((AlertDialog) d).getListView().performItemClick(null, 0, 0);
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        // That pick gives exactly one answer, and it is null.
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
        // A later result with request code 10103 must not answer the callback a second time.
        home.onActivityResult(10103, Activity.RESULT_CANCELED, null);
        assertEquals(1, answers.size());
    }

    @Test
    public void aRecreatedHomeShowsOnePageAndDoesNotOpenItsPushAgain() {
        // The setUp activity is destroyed first so that only the pushed launch is live.
        controller.pause().stop().destroy();
        // The extras type "notify_topic" and landId "7" make the launch open topic 7 at once.
        controller = Host.launch(HomeTabActivity.class, new Intent().putExtra("type", "notify_topic").putExtra("landId", "7"));
        assertEquals("7", Host.started(TopicActivity.class).getStringExtra("topicId"));
        // Recreating rebuilds the activity from its saved state; the push must not open again, and
        // only one fragment in fl_home_content may be visible.
        controller.recreate();
        Host.idle();
        int visible = 0;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_home_content && f.isVisible()) visible++;
        }
        assertEquals(1, visible);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aStaleLoginAnsweredByTheServerClosesHomeAndOpensLogin() {
        controller.pause().stop().destroy();
        // stale is the login saved in setUp. Logging in the same number again and then writing the
        // old data back leaves the app with the earlier login. The server's answer to it must
        // finish home, clear the login and start LoginActivity.
        LoginData stale = AppSpUtils.getInstance().getLoginData();
        Host.login(api, "13800000001");
        AppSpUtils.getInstance().cacheLoginData(stale);
        controller = Host.launch(HomeTabActivity.class, new Intent());
        assertTrue(Host.idleUntil(() -> controller.get().isFinishing()));
        assertFalse(AppSpUtils.getInstance().isLogin());
        Host.started(LoginActivity.class);
    }
}

/*
 * Tests the recommend tab of HomeTabActivity with every request routed through an in-process
 * HttpServer. The server logs each request's path and body, then forwards the request to the API
 * server. setUp points RetrofitUrlManager's base domain at that proxy before login and launch. It
 * then waits until the list holds one top row plus seven products and the loan button is visible.
 * The tests tap channels, banners, products and the message button and check the intents
 * Host.started returns. They also count page requests with asked() and scroll through synthetic
 * touch drags.
 */
package cn.pritavio.loansupermarket.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.entity.LoginData;
import cn.pritavio.loansupermarket.host.Host;
import cn.pritavio.loansupermarket.mvp.ui.activity.HomeTabActivity;
import cn.pritavio.loansupermarket.mvp.ui.activity.LoginActivity;
import cn.pritavio.loansupermarket.mvp.ui.activity.MsgActivity;
import cn.pritavio.loansupermarket.mvp.ui.activity.ProductDetailActivity;
import cn.pritavio.loansupermarket.mvp.ui.activity.TopicActivity;
import cn.pritavio.loansupermarket.mvp.ui.activity.WebViewActivity;
import cn.pritavio.loansupermarket.standin.ApiStandIn;
import cn.pritavio.loansupermarket.utils.AppSpUtils;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okio.Okio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recommend tab of home, against the API stand-in reached through a proxy that records the requests. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabRecommendFragmentTest {
    private ApiStandIn api;
    private HttpServer proxy;
    /**
     * Each entry is the path, a question mark and the body of one proxied request; it is written
     * on the proxy's threads and read on the test thread.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private LoginData login;
    private ActivityController<HomeTabActivity> controller;
    private HomeTabActivity home;
    private HomeTabRecommendFragment fragment;
    private RecyclerView rv;

    @Before
    public void setUp() throws Exception {
        api = Host.startApi();
        // Port 0 lets the system pick a free port, read back through getAddress when the base
        // domain is set.
        proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", ex -> {
            // The body is read in full first, so it can both be logged and sent on to the server.
            byte[] body = Okio.buffer(Okio.source(ex.getRequestBody())).readByteArray();
            asked.add(ex.getRequestURI().getPath() + "?" + new String(body, StandardCharsets.UTF_8));
            HttpURLConnection c = (HttpURLConnection) new URL(api.url() + ex.getRequestURI()).openConnection();
            c.setRequestMethod(ex.getRequestMethod());
            // Only the first value of each header is copied.
            ex.getRequestHeaders().forEach((k, v) -> c.setRequestProperty(k, v.get(0)));
            // Output is enabled and written only when there is a body to send.
            if (body.length > 0) {
                c.setDoOutput(true);
                c.getOutputStream().write(body);
            }
            byte[] out = Okio.buffer(Okio.source(c.getInputStream())).readByteArray();
            // The server's status code and bytes are relayed unchanged, with the exact length.
            ex.sendResponseHeaders(c.getResponseCode(), out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        proxy.start();
        // Set before launch, so the tab's first loads already go through the proxy.
        RetrofitUrlManager.getInstance().putDomain("base", "http://127.0.0.1:" + proxy.getAddress().getPort());
        login = Host.login(api, "13800000001");
        controller = Host.launch(HomeTabActivity.class, new Intent());
        home = controller.get();
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof HomeTabRecommendFragment) fragment = (HomeTabRecommendFragment) f;
        rv = fragment.getView().findViewById(R.id.recyclerView);
        // Position 0 holds the channel grid, banner and loan button, and products start at
        // position 1, hence 1 + 7 rows.
        assertTrue(Host.idleUntil(() -> rv.getAdapter().getItemCount() == 1 + 7 && rv.findViewById(R.id.loanButton).getVisibility() == View.VISIBLE));
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        proxy.stop(0);
        api.stop();
    }

    @Test
    public void opensWithChannelsBannersBubbleAndFirstPageThenPullRefreshesAndScrollLoadsToTheLastPage() {
        ViewGroup grid = rv.findViewById(R.id.gridLayout);
        assertEquals(4, grid.getChildCount());
        assertEquals("极速到账", ((TextView) grid.getChildAt(0).findViewById(R.id.textView)).getText().toString());
        ViewPager banner = banner();
        assertEquals(3, banner.getAdapter().getCount());
        // Advancing the clock 5000 ms turns the banner once, from page 0 to page 1.
        Host.advance(5000);
        assertEquals(1, banner.getCurrentItem());
        assertEquals("秒批借款", ((TextView) rv.findViewById(R.id.loanButton)).getText().toString());
        assertEquals("白鹭钱包", ((TextView) item(1).findViewById(R.id.tv_name)).getText().toString());
        // item(1) scrolled the list, so it goes back to the top before the pull swipe below.
        rv.scrollToPosition(0);
        Host.idle();
        // Only the launch load has asked for page 1 so far.
        assertEquals(1, asked(1));

        // Dragging down from 20 px near the top pulls to refresh, which asks for page 1 a second
        // time.
        swipe(20, rv.getHeight() - 20);
        assertTrue(Host.idleUntil(() -> asked(1) == 2));
        // Swipes up until the list can no longer scroll, at most ten times, which must load page
        // 2.
        for (int i = 0; i < 10 && rv.canScrollVertically(1); i++) swipe(rv.getHeight() - 20, 20);
        assertTrue(Host.idleUntil(() -> asked(2) == 1));
        swipe(rv.getHeight() - 20, 20);
        // A further swipe at the end asks for no page 3, and the row count is still 1 + 7.
        assertEquals(0, asked(3));
        assertEquals(1 + 7, rv.getAdapter().getItemCount());
    }

    @Test
    public void productTapOpensItsWebOrDetailPageTheDetailPageInTrialModeAndLoginWhenLoggedOut() {
        item(1).performClick();
        // Product 1 opens the detail screen with id 2, while product 2 opens a web page with
        // target 3.
        assertEquals("2", Host.started(ProductDetailActivity.class).getStringExtra("productId"));
        item(2).performClick();
        assertEquals("3", Host.started(WebViewActivity.class).getStringExtra("target"));
        // In trial mode the same product 2 opens the detail screen instead of the web page.
        AppSpUtils.getInstance().putTrailMode(true);
        item(2).performClick();
        assertEquals("3", Host.started(ProductDetailActivity.class).getStringExtra("productId"));
        // With the login cleared, a product tap goes to LoginActivity.
        AppSpUtils.getInstance().clearLoginData();
        item(1).performClick();
        Host.started(LoginActivity.class);
    }

    @Test
    public void channelBannerAndBubbleButtonOpenTheirTargets() {
        ViewGroup grid = rv.findViewById(R.id.gridLayout);
        grid.getChildAt(0).performClick();
        assertEquals("2", Host.started(TopicActivity.class).getStringExtra("topicId"));
        grid.getChildAt(2).performClick();
        assertEquals("5", Host.started(WebViewActivity.class).getStringExtra("target"));
        // A banner tap opens the notice page under the server URL and reports the click, which the
        // server counts under banner/click/21.
        banner().getChildAt(0).performClick();
        assertEquals(api.url() + "/page/notice/2", Host.started(WebViewActivity.class).getStringExtra("target"));
        assertTrue(Host.idleUntil(() -> api.count("banner/click/21") == 1));
        rv.findViewById(R.id.loanButton).performClick();
        assertEquals("1", Host.started(WebViewActivity.class).getStringExtra("target"));
    }

    @Test
    public void unreadBadgeShowsTheCountCappedAt99AndHidesAtZeroWhenTheMessageScreenReturns() throws Exception {
        TextView badge = fragment.getView().findViewById(R.id.messageCountLabel);
        // The badge first shows the unread count of 4 that the server returns for this user.
        assertTrue(Host.idleUntil(() -> badge.getVisibility() == View.VISIBLE && "4".contentEquals(badge.getText())));
        // Any count above 99 shows as 99+, so 100 gives 99+.
        fragment.updateMsgCount(100);
        assertEquals("99+", badge.getText().toString());
        fragment.getView().findViewById(R.id.messageButton).performClick();
        Intent msg = Host.started(MsgActivity.class);
        // Marks messages 1 to 4 read directly on the server with the user's token, so the count
        // fetched afterwards is zero.
        for (int id = 1; id <= 4; id++) {
            new OkHttpClient().newCall(new Request.Builder().url(api.url() + "/user/read").header("token", login.getToken())
                    .post(new FormBody.Builder().add("pushLogId", "" + id).build()).build()).execute().close();
        }
        // The result from the message screen makes the tab fetch the count again; at zero the
        // badge is INVISIBLE, not GONE.
        shadowOf(home).receiveResult(msg, Activity.RESULT_OK, null);
        assertTrue(Host.idleUntil(() -> badge.getVisibility() == View.INVISIBLE));
    }

    /** Recommended-list requests for the page. */
    private int asked(int page) {
        int n = 0;
        for (String a : asked) {
            // The & after the page number keeps page 1 from also matching pageNum=10 and up.
            if (a.startsWith("/api/v1/product/list?") && a.contains("isRecommend=1") && a.contains("pageNum=" + page + "&")) n++;
        }
        return n;
    }

    private ViewPager banner() {
        // The pager is the first child of the banner view.
        return (ViewPager) ((ViewGroup) rv.findViewById(R.id.banner)).getChildAt(0);
    }

    private View item(int position) {
        // Scrolls and idles so the row is laid out; a row that still is not laid out fails
        // assertNotNull.
        rv.scrollToPosition(position);
        Host.idle();
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    /** A slow finger drag over the list (no fling), then what it started is let finish. */
    private void swipe(float fromY, float toY) {
        // All events share down time t; ten moves 10 ms apart cover the distance in equal steps,
        // so a drag from 20 to h-20 moves (h-40)/10 each step.
        long t = SystemClock.uptimeMillis();
        float x = rv.getWidth() / 2f;
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        // The up event comes 1000 ms after down, long after the last move at 100 ms, so release
        // speed is near zero and no fling starts.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, toY, 0));
        // Advancing 500 ms lets what the drag started, such as a refresh or scroll, run out before
        // idling.
        Host.advance(500);
        Host.idle();
    }
}

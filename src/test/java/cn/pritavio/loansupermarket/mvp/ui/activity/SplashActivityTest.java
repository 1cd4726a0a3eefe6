package cn.pritavio.loansupermarket.mvp.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.host.Host;
import cn.pritavio.loansupermarket.standin.ApiStandIn;
import cn.pritavio.loansupermarket.utils.AppSpUtils;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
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
     * Leaves the intent queued; next() takes it off the queue and returns its class name, or null.
     */
    private static Intent peek() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    private static String next() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    private SplashActivity launchWithAd() {
        SplashActivity splash = Host.launch(SplashActivity.class, null).get();
        // The ad container turns visible only once a screen ad has arrived.
        assertTrue(Host.idleUntil(() -> splash.findViewById(R.id.splash).getVisibility() == View.VISIBLE));
        return splash;
    }

    @Test
    public void firstLaunchShowsTheScreenAdWithTheCountdownThenTheGuideThenLogin() {
        SplashActivity splash = launchWithAd();
        ImageView ad = splash.findViewById(R.id.iv_ad);
        // Waits until the image is set and the view of ad 11 has been reported exactly once.
        assertTrue(Host.idleUntil(() -> ad.getDrawable() != null && api.count("banner/pv/11") == 1));
        // At 2900 ms the countdown is still running and nothing has started; 200 ms more passes
        // 3000 and the splash finishes.
        Host.advance(2900);
        assertNull(peek());
        Host.advance(200);
        assertTrue(splash.isFinishing());

        GuideActivity guide = (GuideActivity) Host.follow();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        View enter = guide.findViewById(R.id.btn_guide_enter);
        // More than one page is needed to see the enter button go from hidden to shown.
        assertTrue(pager.getAdapter().getCount() > 1);
        assertEquals(View.GONE, enter.getVisibility());
        // Jumping to the last page is what makes the enter button visible.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        // Entering clears the first-open flag, so later launches skip the guide.
        assertFalse(AppSpUtils.getInstance().isFirstOpenApp());
        assertTrue(guide.isFinishing());
        assertTrue(Host.follow() instanceof LoginActivity);
    }

    @Test
    public void tappingTheAdOpensItsTargetAndReportsItAndTappingTheCountdownSkips() {
        Host.login(api, "13800138000");
        SplashActivity splash = launchWithAd();
        splash.findViewById(R.id.iv_ad).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The ad's target "2" is passed to the web screen unchanged.
        assertEquals("2", web.getStringExtra("target"));
        assertTrue(Host.idleUntil(() -> api.count("banner/click/11") == 1));

        // Clicking the splash container skips the countdown and goes on to the guide at once.
        splash.findViewById(R.id.splash).performClick();
        assertEquals(GuideActivity.class.getName(), next());
        assertTrue(splash.isFinishing());
        // Running past the countdown starts no second screen.
        Host.advance(5000);
        assertNull(next());
    }

    @Test
    public void withoutAScreenAdOrWhenTheQueriesFailTheSplashGoesStraightOn() throws Exception {
        Field data = ApiStandIn.class.getDeclaredField("data");
        data.setAccessible(true);
        ((JsonObject) data.get(api)).getAsJsonArray("ads").remove(0);
        SplashActivity splash = Host.launch(SplashActivity.class, null).get();
        assertTrue(Host.idleUntil(() -> peek() != null));
        assertEquals(GuideActivity.class.getName(), next());
        // Without an ad the container is never shown.
        assertNotEquals(View.VISIBLE, splash.findViewById(R.id.splash).getVisibility());

        RetrofitUrlManager.getInstance().putDomain("base", "http://127.0.0.1:1");
        Host.launch(SplashActivity.class, null);
        assertTrue(Host.idleUntil(() -> peek() != null));
        assertEquals(GuideActivity.class.getName(), next());
    }

    @Test
    public void laterLaunchesSkipTheGuide() {
        // Marks the app as opened before, so the guide is skipped.
        AppSpUtils.getInstance().openFirstApp();
        launchWithAd();
        // Exactly 3000 ms lets the countdown end.
        Host.advance(3000);
        assertEquals(LoginActivity.class.getName(), next());

        // Once logged in, the same flow leads home instead of to login.
        Host.login(api, "13800138000");
        launchWithAd();
        Host.advance(3000);
        assertEquals(HomeTabActivity.class.getName(), next());
    }
}

package cn.pritavio.loansupermarket.mvp.share;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.host.Host;
import cn.pritavio.loansupermarket.mvp.ui.activity.ProductDetailActivity;
import cn.pritavio.loansupermarket.mvp.ui.activity.ProductDetailActivityTest;
import cn.pritavio.loansupermarket.mvp.ui.activity.WebViewActivity;
import cn.pritavio.loansupermarket.mvp.ui.activity.WebViewActivityTest;
import cn.pritavio.loansupermarket.standin.ApiStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebShareDialogFragmentTest.ShadowMobclickAgent.class)
public class WebShareDialogFragmentTest {
    /** Records the Umeng events the app counts. */
    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        /**
         * Static because the shadowed onEvent is static and has no instance to record into; setUp
         * clears it so each test counts from zero.
         */
        static final List<String> events = new ArrayList<>();

        @Implementation
        protected static void onEvent(Context context, String eventId, String value) {
            // Stored as "eventId:value", for example "share:借必得推荐产品", the form the social-button
            // test compares against.
            events.add(eventId + ":" + value);
        }
    }

    private ApiStandIn api;
    private String link;

    @Before
    public void setUp() {
        api = Host.startApi();
        link = api.url() + "/page/product/1";
        ShadowMobclickAgent.events.clear();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private static View shareDialog(FragmentActivity a) {
        // The fragment and its view may appear only after queued work has run, so the helper polls
        // instead of looking once.
        assertTrue(Host.idleUntil(() -> {
            Fragment f = a.getSupportFragmentManager().findFragmentByTag("share");
            return f != null && f.getView() != null;
        }));
        return a.getSupportFragmentManager().findFragmentByTag("share").getView();
    }

    private static Intent started() {
        // getNextStartedActivity also removes the intent it returns, so each call sees only
        // activities started since the previous call.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void detailPageFetchesTheJumpLinkFirst_copyLinkPutsItOnTheClipboard() {
        ProductDetailActivity a = ProductDetailActivityTest.open("1");
        // The share menu item is clicked only once the detail page reports itself shown.
        assertTrue(Host.idleUntil(() -> ProductDetailActivityTest.shown(a)));
        shadowOf(a).clickMenuItem(R.id.ab_share);
        shareDialog(a).findViewById(R.id.copyLinkBt).performClick();
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must be exactly the link, and a toast confirms the copy.
        assertEquals(link, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到粘贴板！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webPageFetchesTheProductFirst_refreshReloads_moreSharesTheLink_browserOpensIt() {
        WebViewActivity a = WebViewActivityTest.openProduct(api);
        WebView web = a.findViewById(R.id.webview);
        View share = a.findViewById(R.id.share_btn);
        share.performClick();
        View dialog = shareDialog(a);
        // Loading a blank page first means only the refresh button can bring the last loaded URL
        // back to the link.
        web.loadUrl("about:blank");
        dialog.findViewById(R.id.refreshBt).performClick();
        assertEquals(link, shadowOf(web).getLastLoadedUrl());

        share.performClick();
        shareDialog(a).findViewById(R.id.moreBt).performClick();
        // moreBt starts a chooser whose wrapped intent carries the link as EXTRA_TEXT.
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(link, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        share.performClick();
        shareDialog(a).findViewById(R.id.lookInWebBt).performClick();
        // lookInWebBt starts an ACTION_VIEW intent whose data is the link itself.
        Intent browser = started();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link, browser.getDataString());
    }

    @Test
    public void socialButtonsHandTheLinkToShareHelperAndCountAShareEvent() {
        WebViewActivity a = WebViewActivityTest.openProduct(api);
        // buttons and media are parallel arrays: the button at index i must share to the platform
        // at index i.
        int[] buttons = {R.id.wechatBt, R.id.qqBt, R.id.qzoneBt, R.id.sinaBt, R.id.wechatCircleBt};
        SHARE_MEDIA[] media = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN_CIRCLE};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(R.id.share_btn).performClick();
            View dialog = shareDialog(a);
            dialog.findViewById(buttons[i]).performClick();
            // Each click is checked through the last ShareAction, whose media must be a web link
            // to the product.
            ShareAction last = ShareAction.getLastShare();
            UMWeb web = last.getMedia();
            assertEquals(media[i], last.getPlatform());
            assertEquals(link, web.getUrl());
            // Indexes 0 to 3 carry the page's own title and description.
            if (i < 4) {
                assertEquals("借必得推荐产品", web.getTitle());
                assertEquals("青松速借-凭身份证即可申请", web.getDescription());
            } else {
                // No description for the circle: ShareHelper then shares the app's own title and text.
                assertEquals("借必得", web.getTitle());
                assertTrue(web.getDescription().startsWith("借必得-"));
            }
            // Closing before the next round lets the next share click open a fresh dialog; by then
            // exactly one more "share" event must be recorded, always with the same value.
            dialog.findViewById(R.id.closeButton).performClick();
            assertEquals(i + 1, ShadowMobclickAgent.events.size());
            assertEquals("share:借必得推荐产品", ShadowMobclickAgent.events.get(i));
        }
        // None of the five social shares started an activity.
        assertNull(started());
    }
}

/*
 * Drives the mine tab of HomeTabActivity under Robolectric against a local API server that each
 * test starts in setUp and stops in tearDown. Each test logs a phone number in through Host.login
 * and opens the tab with mine(). It then clicks rows and checks three things: the screens they
 * start, the login data cached in AppSpUtils, and what the views show once Host.idle or
 * Host.idleUntil has let queued work finish. The profile test chains three screens by hand. It
 * launches each started activity itself and feeds results back with receiveResult, in the order
 * the screens return to each other.
 */
package cn.pritavio.loansupermarket.mvp.ui.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.app.AppConfig;
import cn.pritavio.loansupermarket.entity.LoginData;
import cn.pritavio.loansupermarket.host.Host;
import cn.pritavio.loansupermarket.mvp.download.DownloadManagerActivity;
import cn.pritavio.loansupermarket.mvp.ui.activity.AboutAsActivity;
import cn.pritavio.loansupermarket.mvp.ui.activity.HomeTabActivity;
import cn.pritavio.loansupermarket.mvp.ui.activity.LoginActivity;
import cn.pritavio.loansupermarket.mvp.ui.activity.ProductHistoryActivity;
import cn.pritavio.loansupermarket.mvp.ui.activity.UserInfoActivity;
import cn.pritavio.loansupermarket.mvp.ui.activity.UserNickNameActivity;
import cn.pritavio.loansupermarket.mvp.ui.dialogfragment.ShareDialogFragment;
import cn.pritavio.loansupermarket.mvp.view.ItemLayout;
import cn.pritavio.loansupermarket.standin.ApiStandIn;
import cn.pritavio.loansupermarket.utils.AppSpUtils;

import static cn.pritavio.loansupermarket.mvp.ui.activity.Rows.opened;
import static cn.pritavio.loansupermarket.mvp.ui.activity.Rows.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab of the home screen, and the profile, nickname, share and other screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabMineFragmentTest {
    /**
     * Robolectric's application for the test; getNextStartedActivity on its shadow reads the
     * intents that clicks started through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiStandIn api;
    /**
     * Set by mine(), and replaced on each call; later code uses it for its fragment manager, for
     * receiveResult and to check that sign-out finishes it.
     */
    private HomeTabActivity home;

    @Before
    public void setUp() {
        // A new server for every test, stopped again in tearDown.
        api = Host.startApi();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /** The mine tab of a new home screen, just opened. */
    private View mine() {
        // Each call launches a new HomeTabActivity, so a second call looks at a fresh tab that
        // loads the user again.
        home = Host.launch(HomeTabActivity.class, new Intent()).get();
        // Drops the intents the launch itself started, so the next opened() or
        // getNextStartedActivity sees only what later clicks start.
        shadowOf(app).clearNextStartedActivities();
        ((ViewGroup) home.findViewById(R.id.ll_home_tabs)).getChildAt(2).performClick();
        // Child 2 of the tab bar was clicked above; the mine fragment is found by type, and get()
        // fails the test if it was never added.
        return home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeTabMineFragment).findFirst().get().getView();
    }

    @Test
    public void showsTheStoredUserThenRefreshesItFromTheServer() {
        LoginData login = Host.login(api, "13800001234");
        // An empty nickname makes the tab show the default name first; the name asserted last can
        // then only come from the server reply, not the cache.
        login.setNickName("");
        AppSpUtils.getInstance().cacheLoginData(login);
        View mine = mine();
        // Read straight after mine(), before any idling, so this is what the cached login data
        // gives.
        assertEquals("借必得用户", text(mine, R.id.tv_name));
        assertEquals("13800001234", text(mine, R.id.tv_id));
        assertTrue(Host.idleUntil(() -> text(mine, R.id.tv_name).equals("用户1234")));
    }

    @Test
    public void profileUploadsAPickedAvatarAndSavesANewNicknameThenTheMineTabShowsThem() throws Exception {
        Host.login(api, "13800002222");
        View mine = mine();
        // Lets the tab's first loads finish, so mineBefore is the settled avatar and a later
        // change can only come from the upload.
        Host.idle();
        ImageView mineHead = mine.findViewById(R.id.iv_header);
        Drawable mineBefore = mineHead.getDrawable();
        mine.findViewById(R.id.ll_detail).performClick();
        // The intent that started UserInfoActivity is kept, because it is needed to hand the
        // profile result back to home at the end.
        Intent toInfo = opened(UserInfoActivity.class);
        // Robolectric only records started intents, so the test launches the screen itself with
        // that intent.
        UserInfoActivity info = Host.launch(UserInfoActivity.class, toInfo).get();

        ImageView head = info.findViewById(R.id.iv_user_head);
        Drawable before = head.getDrawable();
        info.findViewById(R.id.ll_user_head).performClick();
        // The avatar row starts a picker; its intent is passed back unchanged to receiveResult so
        // the result answers that request.
        Intent pick = shadowOf(app).getNextStartedActivity();
        File png = new File(app.getFilesDir(), "picked.png");
        // A blank 40x30 RGB PNG in the app's files directory stands as the picked image; the
        // result Intent carries its file Uri as data.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The upload is done once the cached head URL points at the server's /head/ path; the
        // drawable check after it waits for the image to load.
        assertTrue(Host.idleUntil(() -> AppSpUtils.getInstance().getLoginData().getHeadUrls().startsWith(api.url() + "/head/")));
        assertTrue(Host.idleUntil(() -> head.getDrawable() != null && head.getDrawable() != before));

        info.findViewById(R.id.ll_user_nick).performClick();
        Intent toNick = opened(UserNickNameActivity.class);
        UserNickNameActivity nick = Host.launch(UserNickNameActivity.class, toNick).get();
        EditText name = nick.findViewById(R.id.et_nick_name);
        // Two spaces must count as empty: the toast shows and the screen stays open.
        name.setText("  ");
        nick.findViewById(R.id.btn_nick_save).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());
        name.setText("小明");
        nick.findViewById(R.id.btn_nick_save).performClick();
        // Saving goes through the server, so finishing is awaited rather than checked at once.
        assertTrue(Host.idleUntil(nick::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(nick).getResultCode());
        assertEquals("小明", AppSpUtils.getInstance().getLoginData().getNickName());

        // Results are delivered by hand in return order, first nickname into profile, then profile
        // into home.
        shadowOf(info).receiveResult(toNick, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        shadowOf(home).receiveResult(toInfo, Activity.RESULT_OK, null);
        // Checked without idling, so the name comes from the cache right after the result; the
        // avatar needs the image load below.
        assertEquals("小明", text(mine, R.id.tv_name));
        assertTrue(Host.idleUntil(() -> mineHead.getDrawable() != null && mineHead.getDrawable() != mineBefore));
        // The server kept both.
        LoginData stored = AppSpUtils.getInstance().getLoginData();
        // Blanking both cached fields and opening a new tab shows the values come back from the
        // server rather than from the cache.
        stored.setNickName("");
        stored.setHeadUrls("");
        AppSpUtils.getInstance().cacheLoginData(stored);
        View again = mine();
        assertTrue(Host.idleUntil(() -> text(again, R.id.tv_name).equals("小明")));
        assertTrue(AppSpUtils.getInstance().getLoginData().getHeadUrls().startsWith(api.url() + "/head/"));
    }

    @Test
    public void rowsOpenDownloadsHistoryShareMarketAndAbout() {
        Host.login(api, "13800003333");
        View mine = mine();
        Host.idle();
        mine.findViewById(R.id.item_download_manager).performClick();
        opened(DownloadManagerActivity.class);
        mine.findViewById(R.id.item_browserecords).performClick();
        opened(ProductHistoryActivity.class);
        mine.findViewById(R.id.item_about).performClick();
        opened(AboutAsActivity.class);

        // Registers an app that resolves ACTION_VIEW on this market Uri, so the rating row's
        // intent has a handler in the package manager.
        Uri market = Uri.parse("market://details?id=cn.pritavio.jiebide");
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store.app";
        store.activityInfo.name = "store.app.Details";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, market), store);
        mine.findViewById(R.id.item_praise).performClick();
        Intent praise = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, praise.getAction());
        assertEquals(market, praise.getData());

        mine.findViewById(R.id.item_recommend).performClick();
        Host.idle();
        // Found under the tag share only after idling lets the dialog's fragment transaction run.
        ShareDialogFragment dialog = (ShareDialogFragment) home.getSupportFragmentManager().findFragmentByTag("share");
        dialog.getDialog().findViewById(R.id.wechatBt).performClick();
        Host.idle();
        // The last share built by the WeChat button; its media must carry the title, the
        // sheare_content string and AppConfig's share URL.
        ShareAction share = ShareAction.getLastShare();
        assertEquals("借必得", share.getMedia().getTitle());
        assertEquals(app.getString(R.string.sheare_content), share.getMedia().getDescription());
        assertEquals(AppConfig.getShareUrl(), share.getMedia().getUrl());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cacheRowShowsTheCacheSizeAndClearsIt() throws Exception {
        Host.login(api, "13800004444");
        File junk = new File(app.getCacheDir(), "junk.bin");
        // 3 << 20 is 3 × 1048576 = 3145728 bytes, the size behind the 3.0MB label asserted below.
        Files.write(junk.toPath(), new byte[3 << 20]);
        View mine = mine();
        ItemLayout cache = mine.findViewById(R.id.item_cash_clean);
        assertEquals("3.0MB", cache.getValue());
        cache.performClick();
        // Clearing finishes once the label no longer reads in MB, and by then the file must be
        // gone.
        assertTrue(Host.idleUntil(() -> !cache.getValue().contains("MB")));
        assertFalse(junk.exists());
    }

    @Test
    public void signOutAndTheExitButtonClearTheLoginAndOpenLogin() {
        LoginData login = Host.login(api, "13800005555");
        View mine = mine();
        Host.idle();
        // The menu row and the exit button must each clear the login, open LoginActivity and
        // finish home.
        for (int id : new int[]{R.id.item_signout, R.id.tvExit}) {
            // Caches the login again before each click, since the previous pass cleared it.
            AppSpUtils.getInstance().cacheLoginData(login);
            mine.findViewById(id).performClick();
            assertFalse(AppSpUtils.getInstance().isLogin());
            opened(LoginActivity.class);
            assertTrue(home.isFinishing());
        }
    }
}

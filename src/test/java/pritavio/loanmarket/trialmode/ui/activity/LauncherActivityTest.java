/*
 * Robolectric tests of the trial-mode bill list on LauncherActivity, and of how SplashActivity
 * routes to it, run against an ApiStandIn server that is started before each test and stopped
 * after it. Bills are written straight into BillDbHelper by seed before launch. The tests then
 * click views, wait with Host.idle or Host.idleUntil, and read the RecyclerView rows and the
 * DialogFragments found by tag. Row lookups only work for positions inside the forced 480x400
 * viewport, so scroll first when a row is further down.
 */
package pritavio.loanmarket.trialmode.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import cn.pritavio.loansupermarket.host.Host;
import cn.pritavio.loansupermarket.mvp.ui.activity.GuideActivity;
import cn.pritavio.loansupermarket.mvp.ui.activity.SplashActivity;
import cn.pritavio.loansupermarket.standin.ApiStandIn;
import cn.pritavio.loansupermarket.versionmanager.DownLoadService;
import co.lujun.androidtagview.TagContainerLayout;
import pritavio.loanmarket.trialmode.R;
import pritavio.loanmarket.trialmode.db.BillDbHelper;
import pritavio.loanmarket.trialmode.ui.domain.AddBillBean;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    /**
     * Context for the seeded database, and the shadow that records started activities and bound
     * services.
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
     * Sets time explicitly because the list shows newer bills first: in the paging test, times
     * 1000 to 1024 put the bill worth 24 in row 0.
     */
    private void seed(double money, String tag, String day, long time) {
        BillDbHelper db = new BillDbHelper(app);
        AddBillBean b = new AddBillBean(money, tag, day);
        b.setTime(time);
        db.insert(b);
        db.close();
    }

    /**
     * Forces an exact 480x400 measure and layout pass so view holders are bound and can be looked
     * up. The paging test calls it again after each scroll so the newly visible rows get bound.
     */
    private static RecyclerView list(Activity a) {
        RecyclerView rv = a.findViewById(R.id.trial_launcher_recycler);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 400);
        return rv;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
     * throws for rows outside the viewport.
     */
    private static View row(Activity a, int pos) {
        return list(a).findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The content of the dialog fragment shown under tag, null when none is showing. */
    private static View dialog(LauncherActivity a, String tag) {
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment that is still attached but whose dialog is dismissed counts as closed, which
        // is what the assertNull checks rely on.
        return f == null || f.getDialog() == null || !f.getDialog().isShowing() ? null : f.getView();
    }

    /**
     * Reads the protected mPresenter field of BaseActivity by reflection. The tests expect null
     * when no screen ad was chosen and non-null when one was.
     */
    private static Object splashItem(Activity splash) throws Exception {
        java.lang.reflect.Field f = com.jess.arms.base.BaseActivity.class.getDeclaredField("mPresenter");
        f.setAccessible(true);
        return ((cn.pritavio.loansupermarket.mvp.presenter.SplashPresenter) f.get(splash)).getSplashItem();
    }

    @Test
    public void splashOpensTheShellInTrialModeWithoutTheScreenAdAndNeverOtherwise() throws Exception {
        api.setTrialMode(true);
        Activity splash = Host.launch(SplashActivity.class, new Intent()).get();
        assertTrue(Host.idleUntil(splash::isFinishing));
        assertNull(splashItem(splash));
        assertEquals(View.INVISIBLE, splash.findViewById(cn.pritavio.loansupermarket.R.id.splash).getVisibility());
        assertEquals(0, api.count("banner/pv/11"));
        assertTrue(Host.follow() instanceof LauncherActivity);

        api.setTrialMode(false);
        splash = Host.launch(SplashActivity.class, new Intent()).get();
        // With trial mode off, the test waits until the ad view has been reported exactly once.
        assertTrue(Host.idleUntil(() -> api.count("banner/pv/11") == 1));
        assertNotNull(splashItem(splash));
        assertEquals(View.VISIBLE, splash.findViewById(cn.pritavio.loansupermarket.R.id.splash).getVisibility());
        // After 3000 ms of simulated time the splash must finish and start GuideActivity, and the
        // null check below proves only one activity was started.
        Host.advance(3000);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void addedBillIsListedFirstAndKeptAndAnEmptyAmountIsRefused() {
        seed(5, "餐饮", "2020-05-01", 1000);
        ActivityController<LauncherActivity> c = Host.launch(LauncherActivity.class, new Intent());
        LauncherActivity a = c.get();
        a.findViewById(R.id.trial_launcher_add).performClick();
        Host.idle();
        View d = dialog(a, "edit_bill");
        d.findViewById(R.id.edit_bill_yesTv).performClick();
        Host.idle();
        // Confirming with no amount shows a toast and keeps the dialog open. The count of 2 is the
        // one seeded bill plus the trailing footer row.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertNotNull(dialog(a, "edit_bill"));
        assertEquals(2, list(a).getAdapter().getItemCount());

        ((EditText) d.findViewById(R.id.edit_bill_edit)).setText("12.5");
        ((TagContainerLayout) d.findViewById(R.id.edit_bill_defaultTag)).getChildAt(1).performClick();
        // Before confirming, the test typed 12.5 and picked the second default tag chip, which the
        // row check below expects to be 交通.
        d.findViewById(R.id.edit_bill_yesTv).performClick();
        Host.idle();
        assertNull(dialog(a, "edit_bill"));
        // Amounts are shown with two decimals, so 12.5 appears as "12.50"; the new bill goes above
        // the seeded one.
        assertEquals("12.50", text(row(a, 0), R.id.trial_item_bill_money));
        assertEquals("交通", text(row(a, 0), R.id.trial_item_bill_tag));
        assertEquals(AddBillBean.today(), text(row(a, 0), R.id.trial_item_bill_day));
        assertEquals("5.00", text(row(a, 1), R.id.trial_item_bill_money));

        // Recreating the activity reloads from the database, so 3 items (two bills plus the
        // footer) prove the new bill was saved.
        c.recreate();
        Host.idle();
        a = c.get();
        assertEquals(3, list(a).getAdapter().getItemCount());
        assertEquals("12.50", text(row(a, 0), R.id.trial_item_bill_money));
        assertEquals("交通", text(row(a, 0), R.id.trial_item_bill_tag));
    }

    @Test
    public void editingABillChangesItsAmountInTheList() {
        seed(5, "餐饮", "2020-05-01", 1000);
        seed(8, "交通", "2020-05-02", 2000);
        LauncherActivity a = Host.launch(LauncherActivity.class, new Intent()).get();
        // Row 1 is the older bill (5.00, time 1000), because the 8.00 bill at time 2000 sorts
        // first.
        row(a, 1).performClick();
        Host.idle();
        View d = dialog(a, "edit_bill");
        EditText money = d.findViewById(R.id.edit_bill_edit);
        assertEquals("5.00", money.getText().toString());
        money.setText("30");
        d.findViewById(R.id.edit_bill_yesTv).performClick();
        Host.idle();
        assertNull(dialog(a, "edit_bill"));
        // Editing replaces the amount in place: there are still two bills plus the footer, the
        // order is unchanged, and the tag is kept.
        assertEquals(3, list(a).getAdapter().getItemCount());
        assertEquals("8.00", text(row(a, 0), R.id.trial_item_bill_money));
        assertEquals("30.00", text(row(a, 1), R.id.trial_item_bill_money));
        assertEquals("餐饮", text(row(a, 1), R.id.trial_item_bill_tag));
    }

    @Test
    public void dayDialogShowsTotalAndTagsOrTheEmptyStateAndCloses() {
        seed(12.5, "餐饮", "2020-05-01", 1000);
        seed(7, "交通", "2020-05-01", 2000);
        seed(3, "餐饮", "2020-05-01", 3000);
        seed(100, "住房", "2020-04-30", 500);
        LauncherActivity a = Host.launch(LauncherActivity.class, new Intent()).get();
        // Row 0 is the 3.00 bill at time 3000. Clicking its day opens the summary for 2020-05-01,
        // and the 2020-04-30 bill is left out.
        row(a, 0).findViewById(R.id.trial_item_bill_day).performClick();
        Host.idle();
        View d = dialog(a, "day_bill");
        assertEquals("2020-05-01", text(d, R.id.dialog_picker_day_tv));
        // 12.5 + 7 + 3 = 22.50. Per tag, 餐饮 gives 12.5 + 3 = 15.50 and 交通 gives 7.00.
        assertEquals("合计：22.50", text(d, R.id.dialog_picker_total_money));
        assertEquals(Arrays.asList("餐饮", "交通"), ((TagContainerLayout) d.findViewById(R.id.picker_tag_bill_menu)).getTags());
        assertEquals(Arrays.asList("15.50", "7.00"), ((TagContainerLayout) d.findViewById(R.id.picker_tag_bill_money)).getTags());
        assertEquals(View.GONE, d.findViewById(R.id.trial_picker_empty_tv).getVisibility());
        d.findViewById(R.id.dialog_picker_close_tv).performClick();
        Host.idle();
        assertNull(dialog(a, "day_bill"));

        a.findViewById(R.id.trial_launcher_calendar).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        // DatePickerDialog months are zero-based, so (2020, 4, 2) is May 2, shown as "2020-05-02".
        // No bill has that day, so the empty state shows with a total of 0.00.
        picker.updateDate(2020, 4, 2);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        d = dialog(a, "day_bill");
        assertEquals("2020-05-02", text(d, R.id.dialog_picker_day_tv));
        assertEquals(View.VISIBLE, d.findViewById(R.id.trial_picker_empty_tv).getVisibility());
        assertEquals("合计：0.00", text(d, R.id.dialog_picker_total_money));
        assertTrue(((TagContainerLayout) d.findViewById(R.id.picker_tag_bill_menu)).getTags().isEmpty());
    }

    @Test
    public void scrollingToTheEndLoadsPagesUntilTheLastSaysNoMore() {
        // Seeds 25 bills worth 0 to 24 with times 1000 to 1024, so the newest one (24.00) is
        // listed first.
        for (int i = 0; i < 25; i++) seed(i, "餐饮", "2020-05-01", 1000 + i);
        LauncherActivity a = Host.launch(LauncherActivity.class, new Intent()).get();
        RecyclerView rv = list(a);
        assertEquals("24.00", text(row(a, 0), R.id.trial_item_bill_money));
        // Each pass scrolls to the last item, lays out again and idles so the next page can load.
        // The loop stops after four passes or once the count reaches 26.
        for (int k = 0; k < 4 && rv.getAdapter().getItemCount() < 26; k++) {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            list(a);
            Host.idle();
        }
        // 26 = all 25 bills plus the footer, which then shows the no-more text; row 24 is the
        // oldest bill, worth 0.00.
        assertEquals(26, rv.getAdapter().getItemCount());
        rv.scrollToPosition(25);
        assertEquals("没有更多了", ((TextView) row(a, 25)).getText().toString());
        assertEquals("0.00", text(row(a, 24), R.id.trial_item_bill_money));
    }

    @Test
    public void newerVersionIsOfferedAndAcceptingDownloadsIt() {
        DownLoadService service = Robolectric.setupService(DownLoadService.class);
        // Routes the app's bindService call for DownLoadService to this service's binder, since
        // Robolectric does not start services on its own.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownLoadService.class), service.onBind(new Intent()));
        api.setNewestVersionCode(15);
        Host.launch(LauncherActivity.class, new Intent());
        assertTrue(Host.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.0.15", shadowOf(offer).getTitle().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "partner.apk");
        // Waits until the downloaded file has content and an activity start is queued; that start
        // must be an install intent of the APK MIME type.
        assertTrue(Host.idleUntil(() -> apk.length() > 0 && shadowOf(app).peekNextStartedActivity() != null));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}

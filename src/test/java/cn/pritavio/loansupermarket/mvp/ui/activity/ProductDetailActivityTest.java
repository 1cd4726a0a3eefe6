package cn.pritavio.loansupermarket.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.host.Host;
import cn.pritavio.loansupermarket.mvp.ui.ProductReport;
import cn.pritavio.loansupermarket.standin.ApiStandIn;
import cn.pritavio.loansupermarket.utils.AppSpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() {
        api = Host.startApi();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /** Opens the detail page as a list does: product id plus a report with recommendId 7. */
    public static ProductDetailActivity open(String productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        // A null id leaves out both extras, and the screen then finishes during setup.
        if (productId != null) {
            ProductReport report = new ProductReport();
            report.setProductId(productId);
            // Recommend id 7 lets the apply test check that the report reaches the web screen
            // unchanged.
            report.setRecommendId(7);
            intent.putExtra(ProductDetailActivity.EXTRA_PRODUCT_ID, productId).putExtra(ProductDetailActivity.EXTRA_REPORT, report);
        }
        // setup() runs create, start and resume, so the views exist on return while network loads
        // are still pending.
        return Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
    }

    /**
     * The scroll view turns visible only after the product data arrives, so its visibility is the
     * readiness signal.
     */
    public static boolean shown(Activity a) {
        return a.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProductWhenItArrivesAndReportsTheView() {
        ProductDetailActivity a = open("1");
        assertTrue(Host.idleUntil(() -> shown(a)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.nextButton).getVisibility());
        assertEquals("青松速借", text(a, R.id.nameTv));
        assertEquals("9999+", text(a, R.id.amountTv));
        assertEquals("凭身份证即可申请", text(a, R.id.tv_describe));
        assertEquals("0.03%", text(a, R.id.tv_rate));
        assertEquals("参考利率(日)", text(a, R.id.tv_rate_label));
        assertEquals("1000-5000", text(a, R.id.tv_range));
        assertEquals("7-30天", text(a, R.id.tv_date));
        assertEquals("额度灵活，随借随还，按日计息。", text(a, R.id.tv_explain));
        assertTrue(text(a, R.id.tv_condition).length() > 0);
        assertTrue(text(a, R.id.tv_flow).length() > 0);
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv_tags)).getAdapter().getItemCount());
        assertTrue(Host.idleUntil(() -> api.count("pv/1") == 1));
    }

    @Test
    public void staysHiddenWithoutAProductAndClosesWithoutAnId() {
        ProductDetailActivity unknown = open("999");
        Host.idle();
        assertEquals(View.INVISIBLE, unknown.findViewById(R.id.scrollView).getVisibility());
        assertEquals(View.INVISIBLE, unknown.findViewById(R.id.nextButton).getVisibility());
        // Without an id the screen finishes at once, already during setup.
        assertTrue(open(null).isFinishing());
    }

    @Test
    public void applyOpensTheProductsWebPageWithTheReport_inTrialModeOnlySaysSuccess() {
        // The user logs in first, so that apply goes through to the web screen.
        Host.login(api, "13800138000");
        ProductDetailActivity a = open("1");
        assertTrue(Host.idleUntil(() -> shown(a)));
        a.findViewById(R.id.nextButton).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The target is the product id "1", not a URL; the web screen turns it into the product's
        // jump link.
        assertEquals("1", next.getStringExtra(WebViewActivity.EXTRA_TARGET));
        assertEquals(Integer.valueOf(7), ((ProductReport) next.getParcelableExtra(WebViewActivity.EXTRA_REPORT)).getRecommendId());

        // The trial flag is set after the first apply, so the same button now only shows a toast.
        AppSpUtils.getInstance().putTrailMode(true);
        a.findViewById(R.id.nextButton).performClick();
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        // The first intent was already taken by getNextStartedActivity, so null here proves the
        // second tap started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

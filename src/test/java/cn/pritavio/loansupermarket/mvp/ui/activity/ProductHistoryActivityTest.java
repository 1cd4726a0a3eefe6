package cn.pritavio.loansupermarket.mvp.ui.activity;

import android.content.Intent;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.entity.LoginData;
import cn.pritavio.loansupermarket.host.Host;
import cn.pritavio.loansupermarket.mvp.ui.ProductReport;
import cn.pritavio.loansupermarket.standin.ApiStandIn;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static cn.pritavio.loansupermarket.mvp.ui.activity.Rows.opened;
import static cn.pritavio.loansupermarket.mvp.ui.activity.Rows.row;
import static cn.pritavio.loansupermarket.mvp.ui.activity.Rows.text;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ProductHistoryActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() {
        api = Host.startApi();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /** The user views a product (its page reports /product/pv). */
    private void view(LoginData login, int productId) throws Exception {
        new OkHttpClient().newCall(new Request.Builder().url(api.url() + "/api/v1/product/pv")
                .header("token", login.getToken()).header("userId", login.getUserId())
                .post(new FormBody.Builder().add("productId", "" + productId).build()).build()).execute().close();
    }

    @Test
    public void listsViewedProductsNewestFirstPageByPageAndARowOpensTheProduct() throws Exception {
        LoginData login = Host.login(api, "13800006666");
        // Records 25 views, ids 1 to 25 in order, so product 25 is the newest.
        for (int id = 1; id <= 25; id++) view(login, id);
        ProductHistoryActivity history = Host.launch(ProductHistoryActivity.class, new Intent()).get();
        XRecyclerView list = history.findViewById(R.id.xrv);
        // The first page holds 20 of the 25 views.
        assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() == 20));
        assertEquals("锦鲤快借", text(row(list, 0), R.id.tv_name));
        // Scrolling far past the end triggers a load of the next page, which brings the last five
        // views (ids 5 down to 1).
        list.scrollBy(0, 100000);
        assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() == 25));
        // Row 24 is the oldest view, product 1.
        assertEquals("青松速借", text(row(list, 24), R.id.tv_name));

        row(list, 0).performClick();
        ProductReport report = opened(WebViewActivity.class).getParcelableExtra("report");
        // Row 0 is the newest view, product 25.
        assertEquals("25", report.getProductId());
        assertEquals(20, (int) report.getRecommendId());
    }

    @Test
    public void anEmptyHistoryShowsTheEmptyViewAndTappingItRetries() throws Exception {
        LoginData login = Host.login(api, "13800007777");
        ProductHistoryActivity history = Host.launch(ProductHistoryActivity.class, new Intent()).get();
        View empty = history.findViewById(R.id.ll_empty);
        assertTrue(Host.idleUntil(() -> empty.getVisibility() == View.VISIBLE));
        // The view is recorded only after the empty list has shown, so the retry must fetch the
        // list again.
        view(login, 7);
        empty.performClick();
        // The tap hides the empty view at once, before the reload answers.
        assertEquals(View.GONE, empty.getVisibility());
        XRecyclerView list = history.findViewById(R.id.xrv);
        assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("暖阳小贷", text(row(list, 0), R.id.tv_name));
    }
}

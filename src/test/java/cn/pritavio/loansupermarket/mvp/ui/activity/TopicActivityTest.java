/*
 * Tests the topic screen. Launched with a topicId extra, it loads the topic header as the list's
 * first item followed by the topic's products, and uses the topic name as the toolbar title. A
 * product row opens the web screen with a report. A large topic is paged 20 products at a time.
 */
package cn.pritavio.loansupermarket.mvp.ui.activity;

import android.content.Intent;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.pritavio.loansupermarket.R;
import cn.pritavio.loansupermarket.host.Host;
import cn.pritavio.loansupermarket.mvp.ui.ProductReport;
import cn.pritavio.loansupermarket.standin.ApiStandIn;

import static cn.pritavio.loansupermarket.mvp.ui.activity.Rows.opened;
import static cn.pritavio.loansupermarket.mvp.ui.activity.Rows.row;
import static cn.pritavio.loansupermarket.mvp.ui.activity.Rows.text;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() {
        api = Host.startApi();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void opensWithItsHeaderAndProductsAndAProductOpensFromIt() {
        Host.login(api, "13800009999");
        TopicActivity topic = Host.launch(TopicActivity.class, new Intent().putExtra("topicId", "2")).get();
        XRecyclerView list = topic.findViewById(R.id.xrv);
        // One header item plus the topic's nine products.
        assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() == 1 + 9));
        // The header texts fill in after loading, so the test waits for the name.
        assertTrue(Host.idleUntil(() -> text(topic, R.id.tv_topic_name).equals("极速到账")));
        assertEquals("审核快、放款快，最快两分钟到账", text(topic, R.id.tv_topic_desc));
        assertEquals("极速到账", text(topic, R.id.title));
        // Row 1 is the first product, because row 0 is the header.
        assertEquals("雨燕闪贷", text(row(list, 1), R.id.tv_name));

        row(list, 1).performClick();
        ProductReport report = opened(WebViewActivity.class).getParcelableExtra("report");
        assertEquals("13", report.getProductId());
        assertEquals(6, (int) report.getRecommendId());
    }

    @Test
    public void aLargeTopicListsItsProductsPageByPage() {
        TopicActivity topic = Host.launch(TopicActivity.class, new Intent().putExtra("topicId", "4")).get();
        XRecyclerView list = topic.findViewById(R.id.xrv);
        // The first page gives 1 + 20 items; scrolling to the end loads the remaining five, giving
        // 1 + 25.
        assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() == 1 + 20));
        list.scrollBy(0, 100000);
        assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() == 1 + 25));
    }
}

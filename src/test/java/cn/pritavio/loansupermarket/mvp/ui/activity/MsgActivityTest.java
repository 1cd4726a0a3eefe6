package cn.pritavio.loansupermarket.mvp.ui.activity;

import android.app.Activity;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MsgActivityTest {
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
    public void tappingAnUnreadMessageMarksItReadThenOpensItsTargetAndLeavingReturnsOk() {
        Host.login(api, "13800008888");
        MsgActivity msgs = Host.launch(MsgActivity.class, new Intent()).get();
        XRecyclerView list = msgs.findViewById(R.id.xrv);
        assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() == 4));
        assertEquals("欢迎使用", text(row(list, 0), R.id.tv_title));
        // An unread row is drawn at full opacity and a read one at half.
        assertEquals(1f, row(list, 0).getAlpha(), 0f);

        row(list, 0).performClick();
        assertEquals(api.url() + "/page/notice/1", opened(WebViewActivity.class).getStringExtra("target"));
        row(list, 1).performClick();
        Intent topic = opened(TopicActivity.class);
        assertEquals("1", topic.getStringExtra("topicId"));
        assertEquals("精选专题上新", topic.getStringExtra("title"));
        row(list, 2).performClick();
        // A product row passes a ProductReport instead of a URL; the report's product id is "2".
        ProductReport report = opened(WebViewActivity.class).getParcelableExtra("report");
        assertEquals("2", report.getProductId());

        // The server keeps the read state: read rows are dimmed.
        XRecyclerView again = Host.launch(MsgActivity.class, new Intent()).get().findViewById(R.id.xrv);
        assertTrue(Host.idleUntil(() -> again.getAdapter().getItemCount() == 4));
        // Rows 0 to 2 were tapped above, so they show 0.5; row 3 was never tapped and stays at 1
        // (i=3 gives 1f).
        for (int i = 0; i < 4; i++) assertEquals(i < 3 ? 0.5f : 1f, row(again, i).getAlpha(), 0f);
        row(again, 0).performClick();
        // A row that is already read still opens its target.
        assertNotNull(opened(WebViewActivity.class));

        msgs.onBackPressed();
        // Back sets RESULT_OK before it finishes, and the shadow keeps the result code for the
        // test to read.
        assertEquals(Activity.RESULT_OK, shadowOf(msgs).getResultCode());
        assertTrue(msgs.isFinishing());
    }
}

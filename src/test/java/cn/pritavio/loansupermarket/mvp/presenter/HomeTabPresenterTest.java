package cn.pritavio.loansupermarket.mvp.presenter;

import org.junit.Test;

import java.util.List;

import cn.pritavio.loansupermarket.entity.AdData;
import cn.pritavio.loansupermarket.host.Host;
import cn.pritavio.loansupermarket.mvp.contract.HomeTabContract;
import cn.pritavio.loansupermarket.mvp.model.HomeTabModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeTabPresenterTest extends PresenterTestBase {

    @SuppressWarnings("unchecked")
    private List<AdData.AdTabItem> tabs(HomeTabPresenter p) {
        events.clear();
        p.queryTabAd();
        // The event is the method name plus the list size, so this waits for a list of exactly two
        // tabs, and the assertion fails if none arrives.
        assertTrue(Host.idleUntil(() -> events.contains("queryTabAdEnd:2")));
        // last holds the most recent queryTabAdEnd argument itself, not its size, so the cast gets
        // the real list.
        return (List<AdData.AdTabItem>) last.get("queryTabAdEnd");
    }

    @Test
    public void productTabsTakeTheProductsDetailJumpTypeAndAFailedDetailStillEnds() throws Exception {
        HomeTabPresenter p = new HomeTabPresenter(new HomeTabModel(c.repositoryManager(), c.gson(), c.application()),
                view(HomeTabContract.View.class), c.rxErrorHandler(), c.application(), c.imageLoader(), c.appManager());
        List<AdData.AdTabItem> tabs = tabs(p);
        assertEquals("5", tabs.get(0).getJumpTarget());
        assertEquals(1, tabs.get(0).getDetailJumpType());
        assertEquals(0, tabs.get(1).getDetailJumpType());

        // Any other path returns null, which the canned server answers with HTTP 500; the two tabs
        // must still arrive, carrying this reply's detailJumpType values 3 and 2.
        answer(path -> path.endsWith("query_tabNew") ? "{\"code\":0,\"data\":{\"tabNew\":[{\"adId\":\"61\",\"jumpTypeId\":102,\"jumpTarget\":\"5\","
                + "\"detailJumpType\":3},{\"adId\":\"62\",\"jumpTypeId\":3,\"jumpTarget\":\"x\",\"detailJumpType\":2}]}}" : null);
        tabs = tabs(p);
        assertEquals(3, tabs.get(0).getDetailJumpType());
        assertEquals(2, tabs.get(1).getDetailJumpType());
    }
}

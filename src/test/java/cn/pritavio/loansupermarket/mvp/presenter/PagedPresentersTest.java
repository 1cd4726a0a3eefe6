package cn.pritavio.loansupermarket.mvp.presenter;

import org.junit.Test;

import cn.pritavio.loansupermarket.app.api.ApiService;
import cn.pritavio.loansupermarket.entity.LoginData;
import cn.pritavio.loansupermarket.host.Host;
import cn.pritavio.loansupermarket.mvp.contract.HomeTabRecommenedContract;
import cn.pritavio.loansupermarket.mvp.contract.MsgContract;
import cn.pritavio.loansupermarket.mvp.contract.ProductHistoryContract;
import cn.pritavio.loansupermarket.mvp.contract.ProductListContract;
import cn.pritavio.loansupermarket.mvp.contract.TopicContract;
import cn.pritavio.loansupermarket.mvp.model.HomeTabRecommenedModel;
import cn.pritavio.loansupermarket.mvp.model.MsgModel;
import cn.pritavio.loansupermarket.mvp.model.ProductHistoryModel;
import cn.pritavio.loansupermarket.mvp.model.ProductListModel;
import cn.pritavio.loansupermarket.mvp.model.TopicModel;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Every paged list: empty first page, appended pages up to the last, refusals, a success without data and a failed
 * page asked for again; and the loading of the recommend tab's trade flipper.
 */
public class PagedPresentersTest extends PresenterTestBase {

    @Test
    public void productListPagesThroughFilteredProducts() throws Exception {
        ProductListPresenter p = new ProductListPresenter(new ProductListModel(c.repositoryManager(), c.gson(), c.application()),
                view(ProductListContract.View.class), c.rxErrorHandler(), c.application(), c.imageLoader(), c.appManager());
        // Passing "9" as the first argument gives an empty first page, so the view is told onEmpty
        // before onComplete.
        assertEquals(asList("onRefresh:0", "onEmpty", "onComplete"), run(() -> p.refresh("9", null, null, null)));
        assertEquals(asList("onRefresh:10", "onComplete"), run(() -> p.refresh(null, null, null, null)));
        assertEquals(asList("onLoadMore:10", "onComplete"), run(() -> p.loadMore(null, null, null, null)));
        assertEquals(asList("onLoadMore:5", "onNoMore", "onComplete"), run(() -> p.loadMore(null, null, null, null)));
        refusals(() -> p.refresh(null, null, null, null));
        failedPageIsAskedAgain(() -> p.refresh(null, null, null, null), () -> p.loadMore(null, null, null, null));
    }

    @Test
    public void productHistoryPagesThroughViewedProducts() throws Exception {
        // A logged-in user is needed because the history is stored per user id.
        LoginData login = Host.login(api, "13800138001");
        ProductHistoryPresenter p = new ProductHistoryPresenter(new ProductHistoryModel(c.repositoryManager()),
                view(ProductHistoryContract.View.class), c.rxErrorHandler(), c.application(), c.imageLoader(), c.appManager());
        // Before any product is viewed, the history is empty.
        assertEquals(asList("onRefresh:0", "onEmpty", "onComplete"), run(p::refresh));
        ApiService service = c.repositoryManager().obtainRetrofitService(ApiService.class);
        // Viewing products 1 to 21 fills the history, so the refresh gets 20 and the load-more the
        // last 1 with onNoMore; blockingFirst waits for each view to finish before the next.
        for (int id = 1; id <= 21; id++) service.productPreView(String.valueOf(id), login.getUserId(), null, "0").blockingFirst();
        assertEquals(asList("onRefresh:20", "onComplete"), run(p::refresh));
        assertEquals(asList("onLoadMore:1", "onNoMore", "onComplete"), run(p::loadMore));
        refusals(p::refresh);
        failedPageIsAskedAgain(p::refresh, p::loadMore);
    }

    @Test
    public void recommendedProductsPageToTheLast() throws Exception {
        HomeTabRecommendPresenter p = new HomeTabRecommendPresenter(new HomeTabRecommenedModel(c.repositoryManager(), c.gson(), c.application()),
                view(HomeTabRecommenedContract.View.class), c.rxErrorHandler(), c.application(), c.imageLoader(), c.appManager());
        // Seven recommended products come in the first page without onNoMore; the view is told
        // onNoMore only by the load-more that returns nothing.
        assertEquals(asList("onRefresh:7", "onComplete"), run(p::refresh));
        assertEquals(asList("onLoadMore:0", "onNoMore", "onComplete"), run(p::loadMore));
        emptyPage(p::refresh);
        refusals(p::refresh);
        failedPageIsAskedAgain(p::refresh, p::loadMore);
    }

    @Test
    public void theTradeFlipperHidesItsLoadingOnItsFirstAnswer() {
        // The flipper is queried for a logged-in user.
        Host.login(api, "13800138004");
        HomeTabRecommendPresenter p = new HomeTabRecommendPresenter(new HomeTabRecommenedModel(c.repositoryManager(), c.gson(), c.application()),
                view(HomeTabRecommenedContract.View.class), c.rxErrorHandler(), c.application(), c.imageLoader(), c.appManager());
        p.queryFlipper();
        // showLoading has already been called by the time queryFlipper returns; once updateFlipper
        // arrives the last loading call must have hidden it.
        assertTrue(loading);
        assertTrue(Host.idleUntil(() -> events.contains("updateFlipper")));
        assertFalse(loading);
    }

    @Test
    public void topicProductsAskForAFailedPageAgain() throws Exception {
        TopicPresenter p = new TopicPresenter(new TopicModel(c.repositoryManager()), view(TopicContract.View.class), c.rxErrorHandler());
        // Only the failed-page check runs here, with topic "4" passed to both refresh and
        // load-more.
        failedPageIsAskedAgain(() -> p.refresh("4"), () -> p.loadMore("4"));
    }

    @Test
    public void messagesPageToTheLast() throws Exception {
        String userId = Host.login(api, "13800138002").getUserId();
        MsgPresenter p = new MsgPresenter(new MsgModel(c.repositoryManager()), view(MsgContract.View.class), c.rxErrorHandler());
        // Four messages fill one page, and the load-more returns none and ends the list.
        assertEquals(asList("onRefresh:4", "onComplete"), run(() -> p.refresh(userId)));
        assertEquals(asList("onLoadMore:0", "onNoMore", "onComplete"), run(() -> p.loadMore(userId)));
        emptyPage(() -> p.refresh(userId));
        refusals(() -> p.refresh(userId));
        failedPageIsAskedAgain(() -> p.refresh(userId), () -> p.loadMore(userId));
    }
}

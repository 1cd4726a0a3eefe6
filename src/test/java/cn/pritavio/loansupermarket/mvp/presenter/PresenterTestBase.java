package cn.pritavio.loansupermarket.mvp.presenter;

import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Function;

import cn.pritavio.loansupermarket.host.Host;
import cn.pritavio.loansupermarket.standin.ApiStandIn;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Presenters built as Dagger builds them, a recording view for any contract, and canned answers for what the stand-in never says. */
@RunWith(RobolectricTestRunner.class)
public abstract class PresenterTestBase {
    protected ApiStandIn api;
    protected AppComponent c;
    /** What the view was told: "method" or "method:first argument" (a list as its size); loading calls left out. */
    protected final List<String> events = new ArrayList<>();
    protected final Map<String, Object> last = new HashMap<>();
    /** Whether the view shows its loading dialog: its last loading call was showLoading. */
    protected boolean loading;
    /** The pageNum of each request to the canned server. */
    protected final List<String> pages = new CopyOnWriteArrayList<>();
    protected Consumer<String> hook = e -> { };
    private HttpServer canned;
    private volatile Function<String, String> answer;

    @Before
    public void startApi() {
        api = Host.startApi();
        c = ((App) RuntimeEnvironment.getApplication()).getAppComponent();
    }

    @After
    public void stopServers() {
        api.stop();
        if (canned != null) canned.stop(0);
    }

    @SuppressWarnings("unchecked")
    protected <V> V view(Class<V> type) {
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, a) -> {
            if (m.getDeclaringClass() == Object.class) return m.getName().equals("equals") ? proxy == a[0] : m.getName().equals("hashCode") ? 0 : "view";
            if (m.getName().endsWith("Loading")) {
                loading = m.getName().equals("showLoading");
                return null;
            }
            Object arg = a == null ? null : a[0];
            last.put(m.getName(), arg);
            String e = m.getName() + (arg instanceof List ? ":" + ((List<?>) arg).size() : arg instanceof String ? ":" + arg : "");
            events.add(e);
            hook.accept(e);
            return null;
        });
    }

    /** Makes a request and returns what the view was told until the request completed. */
    protected List<String> run(Runnable request) {
        events.clear();
        request.run();
        assertTrue(Host.idleUntil(() -> events.contains("onComplete")));
        return new ArrayList<>(events);
    }

    /** Points the "base" domain at a server answering each path with answer(path), or HTTP 500 for null. */
    protected void answer(Function<String, String> answer) throws IOException {
        this.answer = answer;
        if (canned == null) canned = Host.serve(exchange -> {
            String page = new Scanner(exchange.getRequestBody(), "UTF-8").findWithinHorizon("pageNum=\\d+", 0);
            if (page != null) pages.add(page.substring("pageNum=".length()));
            return this.answer.apply(exchange.getRequestURI().getPath());
        });
        else RetrofitUrlManager.getInstance().putDomain("base", "http://127.0.0.1:" + canned.getAddress().getPort());
    }

    /** An empty first page, for lists the stand-in never answers empty. */
    protected void emptyPage(Runnable refresh) throws IOException {
        answer(path -> "{\"code\":0,\"msg\":\"成功\",\"data\":{\"list\":[],\"lastPage\":true}}");
        assertEquals(asList("onRefresh:0", "onEmpty", "onComplete"), run(refresh));
    }

    /** The answers of a paged list the stand-in never gives: refusals with and without a message, a success without data. */
    protected void refusals(Runnable refresh) throws IOException {
        answer(path -> "{\"code\":1,\"msg\":\"服务繁忙\"}");
        assertEquals(asList("showMessage:服务繁忙", "onListError", "onComplete"), run(refresh));
        answer(path -> "{\"code\":1}");
        assertEquals(asList("onListError", "onComplete"), run(refresh));
        answer(path -> "{\"code\":0,\"msg\":\"成功\"}");
        assertEquals(asList("onListError", "onComplete"), run(refresh));
    }

    /** A load-more that fails leaves the page where it was: the next load-more asks for that page again. */
    protected void failedPageIsAskedAgain(Runnable refresh, Runnable loadMore) throws IOException {
        String page = "{\"code\":0,\"msg\":\"成功\",\"data\":{\"list\":[{}],\"lastPage\":false}}";
        answer(path -> page);
        run(refresh);
        answer(path -> "{\"code\":1}");
        run(loadMore);
        answer(path -> page);
        pages.clear();
        run(loadMore);
        assertEquals(asList("2"), pages);
    }
}

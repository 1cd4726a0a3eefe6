/*
 * Drives real ApiService calls through the app's Retrofit setup at a loopback HttpServer from
 * Host.serve, which records each request's headers and replies with whatever body the test set
 * last. One test checks the fixed app and device headers, and that token and userId appear only
 * after a login is cached. The other checks which reply bodies end the login, counting "logout"
 * events through an EventBus subscriber on this test object.
 */
package cn.pritavio.loansupermarket.app;

import com.jess.arms.base.App;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;


import cn.pritavio.loansupermarket.app.api.ApiService;
import cn.pritavio.loansupermarket.host.Host;
import cn.pritavio.loansupermarket.entity.LoginData;
import cn.pritavio.loansupermarket.utils.AppSpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Every request of the app's Retrofit services passes GlobalHttpHandlerImpl, here against a recording server. */
@RunWith(RobolectricTestRunner.class)
public class GlobalHttpHandlerImplTest {
    private HttpServer server;
    /**
     * Set on the server's thread; request blocks until the call ends, so this is current when
     * read.
     */
    private Headers lastHeaders;
    /**
     * The reply for the next request; a null body would make the server answer HTTP 500.
     */
    private String body;
    /**
     * Counted by onLogout only while this object is registered with EventBus.
     */
    private int logouts;

    @Before
    public void setUp() throws Exception {
        // Host.serve also points the "base" domain at this server, so the app's services reach it.
        server = Host.serve(exchange -> {
            lastHeaders = exchange.getRequestHeaders();
            return body;
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void request(String answer) {
        body = answer;
        // Taken from the app component so the call goes through the same client, and so the same
        // global handler, as the app's own requests.
        ApiService api = ((App) RuntimeEnvironment.getApplication()).getAppComponent().repositoryManager().obtainRetrofitService(ApiService.class);
        // Errors, such as an unparsable reply, are swallowed so one helper serves every case;
        // blockingSubscribe returns only once the call has ended.
        api.homeChannel().onErrorResumeNext(io.reactivex.Observable.empty()).blockingSubscribe();
    }

    private LoginData login() {
        // Cached as a login would be; the header test then expects token "t-7" and userId "7".
        LoginData login = new com.google.gson.Gson().fromJson("{\"userId\":\"7\",\"token\":\"t-7\"}", LoginData.class);
        AppSpUtils.getInstance().cacheLoginData(login);
        return login;
    }

    @Test
    public void requestsCarryTheAppHeadersAndTheLoginOnlyWhileLoggedIn() {
        request("{\"code\":0,\"data\":[]}");
        assertEquals("1", lastHeaders.getFirst("runPlatform"));
        assertEquals("106", lastHeaders.getFirst("appId"));
        assertEquals("1.0.9", lastHeaders.getFirst("appVersion"));
        assertEquals("unknow", lastHeaders.getFirst("applicationMarket"));
        for (String name : new String[]{"deviceName", "deviceModel", "deviceUniqueNo", "systemVersion"}) {
            // Device values vary by host, so only their presence is checked.
            assertNotNull(name, lastHeaders.getFirst(name));
        }
        assertNull(lastHeaders.getFirst("token"));
        assertNull(lastHeaders.getFirst("userId"));

        login();
        request("{\"code\":0,\"data\":[]}");
        assertEquals("t-7", lastHeaders.getFirst("token"));
        assertEquals("7", lastHeaders.getFirst("userId"));
    }

    @Subscriber(tag = "logout")
    public void onLogout(String ignored) {
        logouts++;
    }

    @Test
    public void aStaleLoginCodeClearsTheLoginAndPostsLogoutWhateverItsJsonType() {
        EventBus.getDefault().register(this);
        login();
        request("{\"code\":1,\"msg\":\"x\"}");
        request("not json");
        GlobalHttpHandlerImpl handler = new GlobalHttpHandlerImpl(RuntimeEnvironment.getApplication());
        // Called directly with null arguments: an empty body, a JSON array and a bare number must
        // each give null without throwing.
        for (String other : new String[]{"", "[]", "1"}) assertNull(other, handler.onHttpResultResponse(other, null, null));
        // Neither a different code nor a non-JSON reply may end the login or post a logout.
        assertTrue(AppSpUtils.getInstance().isLogin());
        assertEquals(0, logouts);

        // Code -130 clears the cached login and posts exactly one logout event.
        request("{\"code\":-130,\"msg\":\"请重新登录\"}");
        assertFalse(AppSpUtils.getInstance().isLogin());
        assertEquals(1, logouts);

        login();
        // The same code sent as a JSON string must log out too, so the count reaches 2.
        request("{\"code\":\"-130\"}");
        assertFalse(AppSpUtils.getInstance().isLogin());
        assertEquals(2, logouts);
        EventBus.getDefault().unregister(this);
    }
}

package cn.pritavio.loansupermarket.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadProperties;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import cn.pritavio.loansupermarket.entity.LoginData;
import cn.pritavio.loansupermarket.standin.ApiStandIn;
import cn.pritavio.loansupermarket.utils.AppSpUtils;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in tests: the API stand-in on loopback with the app's "base" domain pointed at it, activities
 * launched the way Android starts them, and the main looper idled while io work finishes.
 */
public final class Host {
    private static ServiceController<FileDownloadService.SharedMainProcessService> downloads;
    private static Application downloadsApp;

    private Host() {
    }

    public static ApiStandIn startApi() {
        ApiStandIn api = ApiStandIn.start(0);
        RetrofitUrlManager.getInstance().putDomain("base", api.url());
        return api;
    }

    /**
     * A server on loopback answering each request with answer(exchange), or HTTP 500 where that is null, with the
     * app's "base" domain pointed at it: for answers the stand-in never gives.
     */
    public static HttpServer serve(Function<HttpExchange, String> answer) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = answer.apply(exchange);
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 500 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        RetrofitUrlManager.getInstance().putDomain("base", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    /** Logs a user in on the stand-in (SMS code, then login) and stores the login as the app does. */
    public static LoginData login(ApiStandIn api, String mobile) {
        try {
            OkHttpClient client = new OkHttpClient();
            client.newCall(new Request.Builder().url(api.url() + "/verification/sendSms").post(new FormBody.Builder()
                    .add("userMobile", mobile).add("sceneType", "1").build()).build()).execute().close();
            try (Response r = client.newCall(new Request.Builder().url(api.url() + "/login").post(new FormBody.Builder()
                    .add("userMobile", mobile).add("verifyCode", api.lastSmsCode(mobile)).build()).build()).execute()) {
                LoginData data = new Gson().fromJson(new Gson().fromJson(r.body().string(), JsonObject.class).get("data"), LoginData.class);
                AppSpUtils.getInstance().cacheLoginData(data);
                return data;
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> ActivityController<T> launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller;
    }

    /** Starts the activity the app asked for last, as the system would; null when it asked for none. */
    public static Activity follow() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) return null;
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the next activity the app asks for, checks it is that screen and returns its intent. */
    public static Intent started(Class<? extends Activity> screen) {
        Intent[] next = new Intent[1];
        if (!idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)) {
            throw new AssertionError("no screen opened, expected " + screen.getSimpleName());
        }
        if (!screen.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getName() + " but opened " + next[0].getComponent().getClassName());
        }
        return next[0];
    }

    /** Runs the main looper until the condition holds (io threads post back to it), for at most 30 s. */
    public static boolean idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        do {
            startServices();
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            sleep(20);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** Lets io work started so far arrive on the main thread. */
    public static void idle() {
        for (int i = 0; i < 15; i++) {
            startServices();
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on, running what falls due. */
    public static void advance(long millis) {
        startServices();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * FileDownloader runs its download service in a process of its own on a device; a JVM has one process, so here the
     * service runs in the app's (the library's non-separate mode, which filedownloader.properties would set). Its
     * callbacks reach the main looper one by one: batched, they wait in a static queue that a test's end would leave stuck.
     */
    public static void inProcessDownloads() {
        try {
            Field nonSeparate = FileDownloadProperties.class.getField("processNonSeparate");
            nonSeparate.setAccessible(true);
            nonSeparate.setBoolean(FileDownloadProperties.getImpl(), true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        FileDownloader.disableAvoidDropFrame();
    }

    /** Starts (once per app) the download service the app asked for, as the system would. */
    private static void startServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent s;
        while ((s = shadowOf(app).getNextStartedService()) != null) {
            if (FileDownloadService.SharedMainProcessService.class.getName().equals(s.getComponent().getClassName())) {
                if (downloadsApp != app) {
                    downloads = Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, s).create();
                    downloadsApp = app;
                }
                downloads.startCommand(0, 1);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

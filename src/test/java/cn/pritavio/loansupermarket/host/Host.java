package cn.pritavio.loansupermarket.host;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.pritavio.loansupermarket.standin.ApiStandIn;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in tests: the API stand-in on loopback with the app's "base" domain pointed at it, activities
 * launched the way Android starts them, and the main looper idled while io work finishes.
 */
public final class Host {
    private Host() {
    }

    public static ApiStandIn startApi() {
        ApiStandIn api = ApiStandIn.start(0);
        RetrofitUrlManager.getInstance().putDomain("base", api.url());
        return api;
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

    /** Runs the main looper until the condition holds (io threads post back to it), for at most 5 s. */
    public static boolean idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            sleep(20);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** Lets io work started so far arrive on the main thread. */
    public static void idle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on, running what falls due. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

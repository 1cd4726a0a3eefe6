package cn.pritavio.loansupermarket.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.pritavio.loansupermarket.standin.ApiStandIn;

/**
 * The README's start: the app as its host starts it. The Application, then the launcher activity of the manifest;
 * every activity the app asks for is started in turn, and each screen reached is printed. The API stand-in runs on
 * loopback. Not part of the test suite (no *Test name); run with -Dtest=HostRun.
 */
@RunWith(RobolectricTestRunner.class)
public class HostRun {
    @Test
    public void start() {
        ApiStandIn api = Host.startApi();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("API stand-in: " + api.url());
            Activity screen = show(Robolectric.buildActivity(activityClass(launcher), launcher).setup().get());
            for (int quiet = 0; quiet < 10; ) {
                Host.idle();
                Host.advance(1000);
                Activity next = Host.follow();
                if (next == null) {
                    quiet++;
                } else {
                    screen = show(next);
                    quiet = 0;
                }
            }
            System.out.println("Stays on: " + screen.getClass().getSimpleName());
        } finally {
            api.stop();
        }
    }

    private static Activity show(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getName() + (activity.getTitle() == null ? "" : " (" + activity.getTitle() + ")"));
        return activity;
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}

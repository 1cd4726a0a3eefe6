package cn.pritavio.loansupermarket.host;

import android.provider.Settings;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseApplication;

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

/**
 * Host side: the manifest's Application, with the static state that outlives each test's Application reset first
 * (ARouter and the singletons would stay bound to the first test's Application otherwise).
 */
public class TestApp extends BaseApplication {
    private static final String[] SINGLETONS = {
            "cn.pritavio.loansupermarket.utils.AppSpUtils", "com.jess.arms.utils.AppSpUtils",
            "cn.pritavio.loansupermarket.mvp.download.packagemanager.mediaTask.TaskManager",
            "com.jess.arms.utils.LocationManager"};

    @Override
    public void onCreate() {
        ARouter.openDebug();
        try {
            ARouter.getInstance().destroy();
        } catch (Exception notYetInitialised) {
            // first Application of this JVM
        }
        try {
            for (String name : SINGLETONS) {
                for (Field f : Class.forName(name).getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.getType().getName().equals(name)) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
            Field subscribers = org.simple.eventbus.EventBus.class.getDeclaredField("mSubscribers");
            subscribers.setAccessible(true);
            ((Collection<?>) subscribers.get(org.simple.eventbus.EventBus.getDefault())).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Timers of the screens an earlier test left open (RxJava's pools) stop with that test.
        Schedulers.shutdown();
        Schedulers.start();
        // The device's id, which a real device always has.
        Settings.System.putString(getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3d4e5f60718");
        super.onCreate();
        Host.inProcessDownloads();
    }
}

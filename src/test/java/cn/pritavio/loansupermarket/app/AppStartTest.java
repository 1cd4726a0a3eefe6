/*
 * Checks, under Robolectric, that starting the Application sets up the app: the "base" Retrofit
 * domain equals AppConfig's base URL, and ARouter resolves the guide route to GuideActivity. The
 * second test flips the environment with AppConfig.toggleEnv and checks that the stored env type,
 * the base domain and the env name change together, then flips it back.
 */
package cn.pritavio.loansupermarket.app;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.pritavio.loansupermarket.mvp.ui.activity.GuideActivity;
import cn.pritavio.loansupermarket.utils.AppSpUtils;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static String base() {
        // Drops one trailing slash so the domain's string form compares equal to the plain URL
        // constants.
        return RetrofitUrlManager.getInstance().fetchDomain("base").toString().replaceAll("/$", "");
    }

    @Test
    public void applicationRunsTheAppLifecyclesOfTheManifestsConfigModule() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(AppConfig.getBaseUrl(), base());
        ARouter.getInstance().build("/app/guide").navigation(app);
        // navigation only records the start; getNextStartedActivity pops it from the shadow so its
        // component can be checked.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void toggleEnvFlipsTheStoredEnvironmentAndTheBaseDomain() {
        int before = AppSpUtils.getInstance().getEnvType();
        String name = AppConfig.getEnvName();
        AppConfig.toggleEnv();
        assertEquals(1 - before, AppSpUtils.getInstance().getEnvType());
        // Type 0 flips to 1, which must point at BASE_URL_ONLINE; type 1 flips to 0 and
        // BASE_URL_DEV.
        assertEquals(before == 0 ? AppConfig.BASE_URL_ONLINE : AppConfig.BASE_URL_DEV, base());
        assertNotEquals(name, AppConfig.getEnvName());
        // A second toggle must restore the type, the domain and the name, leaving the stored
        // environment as it was found.
        AppConfig.toggleEnv();
        assertEquals(before, AppSpUtils.getInstance().getEnvType());
        assertEquals(AppConfig.getBaseUrl(), base());
        assertEquals(name, AppConfig.getEnvName());
    }
}

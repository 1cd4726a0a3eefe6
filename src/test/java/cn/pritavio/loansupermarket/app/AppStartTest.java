package cn.pritavio.loansupermarket.app;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.pritavio.loansupermarket.mvp.ui.activity.GuideActivity;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationRunsTheAppLifecyclesOfTheManifestsConfigModule() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(AppConfig.getBaseUrl(), RetrofitUrlManager.getInstance().fetchDomain("base").toString().replaceAll("/$", ""));
        ARouter.getInstance().build("/app/guide").navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), started.getComponent().getClassName());
    }
}

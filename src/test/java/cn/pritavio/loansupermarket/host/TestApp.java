package cn.pritavio.loansupermarket.host;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseApplication;

/**
 * Host side: the manifest's Application, with the static state that outlives each test's Application reset first
 * (ARouter stays bound to the first Application otherwise).
 */
public class TestApp extends BaseApplication {
    @Override
    public void onCreate() {
        ARouter.openDebug();
        try {
            ARouter.getInstance().destroy();
        } catch (Exception notYetInitialised) {
            // first Application of this JVM
        }
        super.onCreate();
    }
}

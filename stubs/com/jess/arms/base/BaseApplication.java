// Stand-in for MVPArms BaseApplication (library MVPArms): reads ConfigModules from manifest meta-data,
// builds the AppComponent and forwards the lifecycle to the registered AppLifecycles.
package com.jess.arms.base;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.component.DaggerAppComponent;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.ConfigModule;
import com.jess.arms.integration.ManifestParser;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application implements App {
    private final List<AppLifecycles> mLifecycles = new ArrayList<>();
    private final GlobalConfigModule.Builder mConfig = GlobalConfigModule.builder();
    private AppComponent mAppComponent;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        for (ConfigModule module : new ManifestParser(base).parse()) {
            module.applyOptions(base, mConfig);
            // Only app lifecycles are collected; the library also gathers activity and fragment
            // lifecycle callbacks from each ConfigModule and registers them.
            module.injectAppLifecycle(base, mLifecycles);
        }
        for (AppLifecycles l : mLifecycles) l.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAppComponent = DaggerAppComponent.builder().application(this).globalConfigModule(mConfig.build()).build();
        AppManager.getAppManager().init(this);
        for (AppLifecycles l : mLifecycles) l.onCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (AppLifecycles l : mLifecycles) l.onTerminate(this);
    }

    @NonNull
    @Override
    public AppComponent getAppComponent() {
        return mAppComponent;
    }
}

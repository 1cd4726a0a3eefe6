/*
 * Sets up the app-wide framework configuration. applyOptions gives the GlobalConfigModule builder
 * a base URL and a global HTTP handler built from the given context. injectAppLifecycle appends
 * one AppLifecyclesImpl to the list of application lifecycle callbacks.
 */
package cn.pritavio.loansupermarket.app;

import android.content.Context;
import android.support.annotation.NonNull;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ConfigModule;

import java.util.List;

/**
 * ================================================
 * App 的全局配置信息在此配置, 需要将此实现类声明到 AndroidManifest 中
 * (meta-data 的 value 为 ConfigModule)
 * 请求的实际地址由 "Domain-Name:base" 头经 RetrofitUrlManager 决定, baseurl 只是 Retrofit 的占位
 * ================================================
 */
public final class GlobalConfiguration implements ConfigModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlobalConfigModule.Builder builder) {
        builder.baseurl(AppConfig.BASE_URL_ONLINE)
                .globalHttpHandler(new GlobalHttpHandlerImpl(context));
    }

    @Override
    public void injectAppLifecycle(@NonNull Context context, @NonNull List<AppLifecycles> lifecycles) {
        // Appends to the list instead of replacing it, so callbacks already in the list stay
        // registered.
        lifecycles.add(new AppLifecyclesImpl());
    }
}

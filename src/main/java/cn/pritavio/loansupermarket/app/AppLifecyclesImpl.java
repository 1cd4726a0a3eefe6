/*
 * Runs the app's startup work through the framework's AppLifecycles hooks. attachBaseContext
 * installs MultiDex first. onCreate then sets up utilities, Fragmentation, ARouter, Umeng
 * analytics and sharing, JPush, the "base" Retrofit domain taken from AppConfig and
 * FileDownloader, and registers a connectivity receiver. mRefWatcher is set to a disabled watcher
 * in onCreate and cleared in onTerminate, so getRefWatcher returns null before onCreate or after
 * onTerminate.
 */
package cn.pritavio.loansupermarket.app;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.pritavio.loansupermarket.mvp.download.packagemanager.mediaTask.TaskNetWorkStateReceiver;
import cn.pritavio.loansupermarket.utils.MetaDataUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.third.Utils;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;
import com.meituan.android.walle.WalleChannelReader;
import com.squareup.leakcanary.RefWatcher;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import java.net.Proxy;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import me.yokeyword.fragmentation.Fragmentation;
import me.yokeyword.fragmentation.helper.ExceptionHandler;

/**
 * ================================================
 * {@link AppLifecycles} 的实现类, 管理着 App 的生命周期
 * 在 Application 的生命周期中又添加了 attachBaseContext 的生命周期
 * 将多 dex 方案的代码转移至此, 解放 Application
 * 将管理三方库的代码转移至此, 证明 App 又轻量了一些
 *
 * @see AppLifecycles
 * <p>
 * ================================================
 */
public class AppLifecyclesImpl implements AppLifecycles {
    /**
     * Log tag for the channel messages written in initUmeng.
     */
    private static final String TAG = "AppLifecyclesImpl";
    private RefWatcher mRefWatcher;

    /**
     * MultiDex.install has to run here, before onCreate touches classes that may live in secondary
     * dex files.
     */
    @Override
    public void attachBaseContext(Context base) {//防止一些异常
        MultiDex.install(base);
    }

    @Override
    public void onCreate(Application application) {
        // Initialized first because later code, such as GlobalHttpHandlerImpl, reads
        // Utils.getContext() when building request headers.
        Utils.init(application.getApplicationContext());//Utils为AndroidUtilCode的中的工具类
        initTimber();//Timber日志打印
        initLeakCanary(application);//leakCanary内存泄露检查
        initFragmentation();//Rich Fragments, Easy Use.
        initARouter(application);//阿里路由框架

        initUmeng(application.getApplicationContext());

        JPushInterface.setDebugMode(true);
        JPushInterface.init(application.getApplicationContext());

        // Registers the "base" domain from the stored environment, so every service method
        // carrying Domain-Name:base resolves to it; AppConfig.toggleEnv replaces this entry later.
        RetrofitUrlManager.getInstance().putDomain("base", AppConfig.getBaseUrl());


        //初始化 FileDownloader，此行代码务必尽早执行
        initFileDownloader(application.getApplicationContext());
        // Android 7 and later send CONNECTIVITY_CHANGE only to receivers registered at run time; failed downloads resume on it.
        application.registerReceiver(new TaskNetWorkStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }



    @Override
    public void onTerminate(Application application) {
        // Dropping the watcher makes getRefWatcher return null after termination.
        mRefWatcher = null;
    }

    private void initARouter(Application application) {
        ARouter.init(application);

    }

    private void initFragmentation() {
        // Exceptions reported by Fragmentation go to an empty handler, so they are neither logged
        // nor rethrown.
        Fragmentation.builder()
                .stackViewMode(2)
                .debug(false)
                .handleException(new ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {

                    }
                })
                .install();
    }

    private void initLeakCanary(Application application) {
        // RefWatcher.DISABLED is a no-op watcher, so callers get a non-null object that tracks
        // nothing.
        mRefWatcher = RefWatcher.DISABLED;
    }

    private void initTimber() {
    }

    /**
     * Returns null until onCreate has run, and again after onTerminate.
     */
    public RefWatcher getRefWatcher() {
        return mRefWatcher;
    }

    public void setRefWatcher(RefWatcher refWatcher) {
        this.mRefWatcher = refWatcher;
    }



    private void initUmeng(Context context) {

        UMConfigure.setLogEnabled(false);

        // TextUtils.isEmpty covers both null and "", so either case yields the "unknow" channel; a
        // non-empty channel is read a second time and passed through.
        String channel = TextUtils.isEmpty(WalleChannelReader.getChannel(context)) ? "unknow" : WalleChannelReader.getChannel(context);

        Log.i(TAG, "WalleChannelReader:" + channel);

        // The app key and message secret come from manifest meta-data rather than code, so each
        // build variant can supply its own.
        UMConfigure.init(context, MetaDataUtil.getAppMetaDataString(context, "UMENG_APPKEY"), channel, UMConfigure.DEVICE_TYPE_PHONE, MetaDataUtil.getAppMetaDataString(context, "UMENG_MESSAGE_SECRET"));

        Log.d(TAG, "msyq channel:" + AnalyticsConfig.getChannel(context));


        UMShareConfig config = new UMShareConfig();
        // Makes the share SDK require authorization before it returns a user's profile.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(context).setShareConfig(config);

        ///以下是各个平台的AppKey
        PlatformConfig.setWeixin(MetaDataUtil.getAppMetaDataString(context, "SHARE_WEIXIN_KEY"), MetaDataUtil.getAppMetaDataString(context, "SHARE_WEIXIN_VALUE"));
        // The Weibo and QZone keys are read as int meta-data and turned into strings by appending
        // "", so a numeric key 12345 becomes "12345".
        PlatformConfig.setSinaWeibo(MetaDataUtil.getAppMetaDataInt(context, "SHARE_WEIBO_KEY") + "", MetaDataUtil.getAppMetaDataString(context, "SHARE_WEIBO_VALUE"), "http://sns.whalecloud.com");
        PlatformConfig.setQQZone(MetaDataUtil.getAppMetaDataInt(context, "SHARE_QZONE_KEY") + "", MetaDataUtil.getAppMetaDataString(context, "SHARE_QZONE_VALUE"));

    }

    /**
     * Sets a 15 s connect timeout and a 25 s read timeout with no proxy; this must run before any
     * other FileDownloader use.
     */
    private void initFileDownloader(Context context) {
        FileDownloader.init(context, new DownloadMgrInitialParams.InitCustomMaker()
                .connectionCreator(new FileDownloadUrlConnection
                        .Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15_000) // set connection timeout.
                        .readTimeout(25_000) // set read timeout.
                        .proxy(Proxy.NO_PROXY) // set proxy
                )));


    }


}

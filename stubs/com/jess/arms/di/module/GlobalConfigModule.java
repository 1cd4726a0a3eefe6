// Stand-in for MVPArms GlobalConfigModule/ClientModule (library MVPArms): the options a ConfigModule sets,
// and the Gson, OkHttp (RetrofitUrlManager + GlobalHttpHandler), Retrofit and RxErrorHandler built from them.
package com.jess.arms.di.module;

import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;
import com.jess.arms.http.GlobalHttpHandler;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class GlobalConfigModule {
    private final Builder mOptions;

    private GlobalConfigModule(Builder options) {
        mOptions = options;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Singleton
    @Provides
    Gson provideGson() {
        return new Gson();
    }

    @Singleton
    @Provides
    OkHttpClient provideClient() {
        OkHttpClient.Builder builder = RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder());
        GlobalHttpHandler handler = mOptions.handler;
        if (handler != null) builder.addInterceptor(chain -> {
            Request request = handler.onHttpRequestBefore(chain, chain.request());
            Response response = chain.proceed(request);
            String body = response.body() == null ? null : response.peekBody(Long.MAX_VALUE).string();
            return handler.onHttpResultResponse(body, chain, response);
        });
        return builder.build();
    }

    @Singleton
    @Provides
    Retrofit provideRetrofit(OkHttpClient client, Gson gson) {
        return new Retrofit.Builder().baseUrl(mOptions.baseUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    }

    @Singleton
    @Provides
    RxErrorHandler provideRxErrorHandler(Application application) {
        return new RxErrorHandler(application, mOptions.errorListener);
    }

    @Provides
    IRepositoryManager provideRepositoryManager(RepositoryManager manager) {
        return manager;
    }

    @Provides
    AppManager provideAppManager() {
        return AppManager.getAppManager();
    }

    public static final class Builder {
        /**
         * A default base URL is used when baseurl is never called, whereas the library requires
         * one to be set.
         */
        private String baseUrl = "http://localhost/";
        private GlobalHttpHandler handler;
        /**
         * The error listener is fixed to logging a warning and has no setter, unlike the library's
         * builder, which takes a ResponseErrorListener.
         */
        private final ResponseErrorListener errorListener = (context, t) -> Log.w("RxErrorHandler", "request failed", t);

        public Builder baseurl(String url) {
            baseUrl = url;
            return this;
        }

        public Builder globalHttpHandler(GlobalHttpHandler h) {
            handler = h;
            return this;
        }

        public GlobalConfigModule build() {
            return new GlobalConfigModule(this);
        }
    }
}

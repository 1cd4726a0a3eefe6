// Stand-in for RetrofitUrlManager (library me.jessyan:retrofit-url-manager): an OkHttp interceptor that points a
// request carrying the "Domain-Name" header at the scheme/host/port registered under that name, and drops the header.
package me.jessyan.retrofiturlmanager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RetrofitUrlManager {
    public static final String DOMAIN_NAME = "Domain-Name";
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();
    private final Map<String, HttpUrl> mDomains = new ConcurrentHashMap<>();
    private final Interceptor mInterceptor = chain -> chain.proceed(processRequest(chain.request()));

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(mInterceptor);
    }

    public void putDomain(String domainName, String domainUrl) {
        mDomains.put(domainName, HttpUrl.get(domainUrl));
    }

    public HttpUrl fetchDomain(String domainName) {
        return mDomains.get(domainName);
    }

    public Request processRequest(Request request) {
        String name = request.header(DOMAIN_NAME);
        if (name == null) return request;
        Request.Builder builder = request.newBuilder().removeHeader(DOMAIN_NAME);
        HttpUrl domain = mDomains.get(name);
        // Only the scheme, host and port are taken from the registered URL here; the library's
        // default parser also applies its path.
        if (domain != null) builder.url(request.url().newBuilder()
                .scheme(domain.scheme()).host(domain.host()).port(domain.port()).build());
        return builder.build();
    }
}

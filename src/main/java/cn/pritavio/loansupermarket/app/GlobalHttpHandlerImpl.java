/*
 * Rewrites HTTP traffic passing through the framework's global handler. onHttpRequestBefore adds
 * session, app and device headers to each outgoing request. onHttpResultResponse parses the
 * response body and looks for a session-expired code. On code "-130" it clears the stored login
 * data, posts a "logout" event and navigates to the login route, yet still returns the original
 * response unchanged. Login state is shared through AppSpUtils: the request side reads it to
 * decide on token headers, and the response side clears it.
 */
package cn.pritavio.loansupermarket.app;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import cn.pritavio.loansupermarket.entity.LoginData;
import cn.pritavio.loansupermarket.utils.AppSpUtils;
import cn.pritavio.loansupermarket.utils.MetaDataUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.jess.arms.http.GlobalHttpHandler;
import com.jess.arms.third.AppUtils;
import com.jess.arms.third.Utils;
import com.meituan.android.walle.WalleChannelReader;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.simple.eventbus.EventBus;

/**
 * ================================================
 * 实现 {@link GlobalHttpHandler} 可以给 Http 的请求和响应结果重新赋值, 家在网络框架给请求结果赋值
 * 可用于 Token 失效后自动刷新 Token 后重新发起请求等相关需求
 * <p>
 * ================================================
 */
public class GlobalHttpHandlerImpl implements GlobalHttpHandler {
    /**
     * Used to read the install channel for the applicationMarket header.
     */
    private Context context;

    public GlobalHttpHandlerImpl(Context context) {
        this.context = context;
    }

    @Override
    public Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response) {

        // A null body skips parsing and the expiry check entirely.
        if(httpResult != null){
            JsonObject jo = null;
            try{
                JsonElement element = new JsonParser().parse(httpResult);
                if (element.isJsonObject()) jo = element.getAsJsonObject();
            }catch (JsonSyntaxException exception){
                // Unparseable JSON is logged and leaves jo null, so the expiry check is skipped, as
                // it is for an empty body, an array or a bare value.
                ThrowableExtension.printStackTrace(exception);
            }
            if(jo!=null) {
                // Comparing via getAsString matches both a numeric -130 and the string "-130"; a
                // missing or JSON-null code is skipped.
                if (jo.get("code") != null && !jo.get("code").equals(JsonNull.INSTANCE) && jo.get("code").getAsString().equals("-130")) {//登录信息过期
                    // Clearing first means isLogin() is already false for requests made by
                    // subscribers reacting to the logout event.
                    AppSpUtils.getInstance().clearLoginData();
                    // Posts an empty payload under the "logout" tag; only subscribers registered
                    // for that tag receive it.
                    EventBus.getDefault().post("", "logout");
                    ARouter.getInstance().build("/app/login").navigation();
                }
            }
        }

        // The response is returned as is on every path, so callers still receive the
        // expired-session body.
        return response;
    }

    @Override
    public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
        // header() replaces any existing header with the same name instead of adding a duplicate.
        Request.Builder builder = chain.request().newBuilder();
        LoginData loginData = AppSpUtils.getInstance().getLoginData();

        // Only null falls back to "unknow" here; unlike initUmeng, an empty channel string is sent
        // as is.
        String channel = WalleChannelReader.getChannel(context) == null ? "unknow" : WalleChannelReader.getChannel(context);
        // Token and userId are attached only while logged in; anonymous requests go out without
        // them.
        if (AppSpUtils.getInstance().isLogin() ) {
            builder.header("token", loginData.getToken());
            builder.header("userId", loginData.getUserId() );
        }



        // The platform is sent as a fixed "1" on every request, besides the runPlatform form
        // fields some services pass.
        builder.header("runPlatform", "1");

        // VEST_APP_ID is read as int meta-data and sent as its decimal string.
        builder.header("appId", MetaDataUtil.getAppMetaDataInt(Utils.getContext(), "VEST_APP_ID") + "");

        builder.header("appVersion", AppUtils.getAppVersionName());
        builder.header("deviceName", android.os.Build.DEVICE);
        builder.header("applicationMarket", channel);

        builder.header("deviceModel", android.os.Build.MODEL);

       String deviceUniqueNo =  Settings.System.getString(Utils.getContext().getContentResolver(), Settings.System.ANDROID_ID);
        builder.header("deviceUniqueNo", deviceUniqueNo);

        builder.header("systemVersion",android.os.Build.VERSION.RELEASE);

        return builder.build();

    }
}

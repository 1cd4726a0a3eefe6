/*
 * Chooses the backend base URL, the share URL and an environment label from an environment type
 * stored in AppSpUtils. A stored 0 selects the dev constants, and 1 or any other value selects the
 * online ones. toggleEnv is the only method here that writes the stored type, and it also
 * re-registers the "base" domain in RetrofitUrlManager. Because of that, services tagged
 * Domain-Name:base switch host at once, while the getters only read.
 */
package cn.pritavio.loansupermarket.app;

import android.support.annotation.NonNull;

import cn.pritavio.loansupermarket.BuildConfig;
import cn.pritavio.loansupermarket.utils.AppSpUtils;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * description : app 公用配置
 */
public class AppConfig {

    /**
     * APP内置环境，true:目前为开发环境打包，false:目前为线上环境打包
     */
    public static final boolean DEV_MODE = BuildConfig.DEBUG;

    public static final String BASE_URL_DEV = "http://203.0.113.10:330";

    public static final String BASE_URL_ONLINE = "https://api.loanapp.example";

    public static final String SHARE_URL_DEV = "http://a.app.qq.com/o/simple.jsp?pkgname=cn.pritavio.msyq";

    public static final String SHARE_URL_ONLINE = "http://a.app.qq.com/o/simple.jsp?pkgname=cn.pritavio.msyq";


    /**
     * Flips 0 to 1 and 1 to 0, pointing the "base" domain at the new environment's URL before
     * storing the new type; any other stored value, for example 5, becomes 1 and online.
     */
    public static void toggleEnv() {
        int envType = AppSpUtils.getInstance().getEnvType();


        switch (envType) {

            case 0:
                envType = 1;
                RetrofitUrlManager.getInstance().putDomain("base", BASE_URL_ONLINE);


                break;
            case 1:
                envType = 0;
                RetrofitUrlManager.getInstance().putDomain("base", BASE_URL_DEV);


                break;
            default:

                envType = 1;
                RetrofitUrlManager.getInstance().putDomain("base", BASE_URL_ONLINE);

                break;
        }
        // Persisting after the switch keeps getBaseUrl, getShareUrl and getEnvName consistent with
        // the domain just registered.
        AppSpUtils.getInstance().setEnvType(envType);
    }

    public static final int ENV_VALUE = 1;

    @NonNull
    public static String getBaseUrl() {
        int envType = AppSpUtils.getInstance().getEnvType();
        String baseUrl;
        // Unknown types fall back to online, the same as 1, matching the default branch in
        // toggleEnv.
        switch (envType) {

            case 0:
                baseUrl = BASE_URL_DEV;
                break;
            case 1:
                baseUrl = BASE_URL_ONLINE;
                break;
            default:
                baseUrl = BASE_URL_ONLINE;
                break;

        }
        return baseUrl;
    }




    @NonNull
    public static String getShareUrl() {
        int envType = AppSpUtils.getInstance().getEnvType();
        String shareUrl;
        // Both share constants currently hold the same value, so the environment type does not
        // change the result.
        switch (envType) {

            case 0:
                shareUrl = SHARE_URL_DEV;
                break;
            case 1:
                shareUrl = SHARE_URL_ONLINE;
                break;
            default:
                shareUrl = SHARE_URL_ONLINE;
                break;

        }
        return shareUrl;
    }

    public static String getEnvName() {
        int envType = AppSpUtils.getInstance().getEnvType();
        String envName;
        // Returns a human-readable label for the same mapping: 0 gives the dev label, everything
        // else the online label.
        switch (envType) {

            case 0:
                envName = "开发环境";
                break;
            case 1:
                envName = "线上环境";
                break;
            default:
                envName = "线上环境";
                break;
        }
        return envName;
    }


}

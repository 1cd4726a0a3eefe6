/*
 * Singleton over one private SharedPreferences file. It stores the login data as Gson JSON,
 * per-product package names, an environment type, a first-open flag and a trial-mode flag. Login
 * state is never stored as a flag; it is derived by parsing the cached JSON on each call, and a
 * value that cannot be parsed is wiped. Every write uses apply, so the new value is visible in
 * memory at once while the disk write happens later. Utils.getContext must already return a
 * context when getInstance is first called, because the constructor opens the file.
 */
package cn.pritavio.loansupermarket.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.pritavio.loansupermarket.entity.LoginData;

import com.google.gson.Gson;
import com.jess.arms.third.Utils;

/**
 * sp存储工具类
 */
public class AppSpUtils {
    private SharedPreferences sp;
    private Location location;
    private static final String KEY_ENV_TYPE = "envType";

    private AppSpUtils() {
        sp = Utils.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    private static AppSpUtils instance;

    public static AppSpUtils getInstance() {
        if (null == instance) {
            synchronized (AppSpUtils.class) {
                if (null == instance) {
                    instance = new AppSpUtils();
                }
            }
        }
        return instance;
    }

    private final Gson gson = new Gson();
    private static final String PREFERENCE_NAME = "pritavio-msyq";
    private static final String KEY_LOGIN_DATA = "loginData";
    private static final String APK_PACKAGE_NAME = "package";
    private static final String KEY_USER_INFO = "userInfo";
    private static final String IS_FIRST_OPEN_APP = "is_first_open_app";
    private static final String IS_TRIAL_MODE = "is_trial_mode";

    /**
     * 缓存用户登录数据
     */
    public void cacheLoginData(@NonNull LoginData loginData) {
        String account = gson.toJson(loginData);
        sp.edit().putString(KEY_LOGIN_DATA, account).apply();
    }

    /**
     * 获取用户登录数据
     */
    public LoginData getLoginData() {
        // An empty string means no session. clearLoginData and the parse-failure path both store
        // "", so both read back as logged out.
        String json = sp.getString(KEY_LOGIN_DATA, "");
        LoginData loginData = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                loginData = gson.fromJson(json, LoginData.class);
            } catch (Exception e) {
                // A corrupt value is replaced with "" so later calls skip parsing, and this call
                // returns null.
                sp.edit().putString(KEY_LOGIN_DATA, "").apply();
            }
        }
        return loginData;
    }
    public void clearLoginData(){
        sp.edit().putString(KEY_LOGIN_DATA, "").apply();
    }

    /**
     * 是否已登录
     */
    public boolean isLogin() {
        // Deserializes the stored JSON on every call, so a failed parse also counts as logged out.
        return getLoginData() != null;
    }

    /**
     * 保存当前下载包名
     * @param productID 产品ID
     * @param packageName 当前产品下载包名
     */
    public void setProductPackageName(int productID, String packageName) {
        // One key per product, formed by appending the id; for example, product 12 uses the key
        // "package12".
        sp.edit().putString(APK_PACKAGE_NAME + productID, packageName).apply();
    }

    /**
     * 根据产品ID获取下载包名
     * @param productID 产品ID
     * @return 包名
     */
    public String getProductPackageName(int productID) {
        // Returns null for a product whose package name was never saved.
        return sp.getString(APK_PACKAGE_NAME + productID,null);
    }

    public int getEnvType() {
        // Defaults to 1 until setEnvType stores a value.
        return sp.getInt(KEY_ENV_TYPE,1);
    }

    public void setEnvType(int envType) {
        sp.edit().putInt(KEY_ENV_TYPE, envType).apply();
    }

    public boolean isFirstOpenApp() {
        // Stays true until openFirstApp is called once.
        return sp.getBoolean(IS_FIRST_OPEN_APP,true);
    }

    public void openFirstApp() {
        sp.edit().putBoolean(IS_FIRST_OPEN_APP,false).apply();
    }

    public  boolean isTrialMode(){
        return  sp.getBoolean(IS_TRIAL_MODE,false);
    }
    public  void putTrailMode(Boolean isTrialMode){
        // The Boolean is unboxed here, so passing null throws a NullPointerException.
        sp.edit().putBoolean(IS_TRIAL_MODE,isTrialMode).apply();
    }
}

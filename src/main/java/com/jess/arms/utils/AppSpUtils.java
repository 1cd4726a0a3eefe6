/*
 * Persists app state in one private SharedPreferences file through a lazily created singleton. GJJ
 * data, location and login data are turned into JSON with one shared Gson and stored as strings,
 * while flags, env type and per-product package names are stored as plain values. Every write uses
 * apply, so it returns before the disk write finishes. The JSON readers parse on demand, and when
 * parsing throws they overwrite the key with an empty string, so later reads return the empty
 * default instead of failing again.
 */
package com.jess.arms.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jess.arms.entity.GjjDataBean;
import com.jess.arms.entity.LocationBean;
import com.jess.arms.entity.LoginData;
import com.jess.arms.third.Utils;

public class AppSpUtils {
    private static AppSpUtils instance;
    private final Gson gson;
    private final SharedPreferences sp;
    private Location location;
    private static final String PREFERENCE_NAME = "pritavio-msyq"; // 缓存的主表名
    private static final String GJJ_DATA = "GJJ_DATA"; // GjjDataBean的json
    private static final String LOCATION_INFO = "location_info"; // 位置信息json
    private static final String KEY_USER_INFO = "userInfo";     // 用户信息
    private static final String KEY_LOGIN_DATA = "loginData";   // 登录返回的数据
    private static final String APK_PACKAGE_NAME = "package";          // APP的包名
    private static final String KEY_ENV_TYPE = "envType";          // APP环境信息
    private static final String IS_FIRST_OPEN_APP = "is_first_open_app"; // 是否第一次打开APP
    private static final String IS_TRIAL_MODE = "is_trial_mode"; // 是否试用模式

    /**
     * Creates the instance on first call; the second null check, made under the class lock, stops
     * two racing threads from each building one.
     */
    public static AppSpUtils getInstance() {
        if (instance == null) {
            synchronized (AppSpUtils.class) {
                if (instance == null) {
                    instance = new AppSpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Utils.getContext() must already return a usable context at the first getInstance call,
     * because the preferences handle is fetched only once, here.
     */
    private AppSpUtils() {
        sp = Utils.getContext()
                .getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        gson = new Gson();
    }

    public void cacheGjjDataBean(@NonNull GjjDataBean bean) {
        String json = gson.toJson(bean);
        sp.edit().putString(GJJ_DATA, json).apply();
    }

    /**
     * Returns null both when nothing is cached and when the stored JSON can't be parsed.
     */
    public GjjDataBean getGjjDataBean() {
        String json = sp.getString(GJJ_DATA, "");
        GjjDataBean result = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                result = gson.fromJson(json, GjjDataBean.class);
            } catch (Exception e) {
                // 如果出现异常，重置bean的值
                sp.edit().putString(GJJ_DATA, "").apply();
            }
        }
        return result;
    }

    /**
     * 使用sharedPreferences存储当前的地理位置
     */
    public void cacheLocationData(@NonNull LocationBean bean) {
        String json = gson.toJson(bean);
        sp.edit().putString(LOCATION_INFO, json).apply();
    }

    /**
     * 获取存储的位置数据，没有时返回空的LocationBean
     */
    public LocationBean getLocation() {
        String json = sp.getString(LOCATION_INFO, "");
        LocationBean result = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                result = gson.fromJson(json, LocationBean.class);
            } catch (Exception e) {
                // 如果出现异常，重置bean的值
                sp.edit().putString(LOCATION_INFO, "").apply();
            }
            if (result == null) {
                result = new LocationBean();
            }
        } else {
            result = new LocationBean();
        }
        return result;
    }

    /**
     * 保存登录返回的数据
     * 可以以此判断用户是否处于登录状态
     */
    public void cacheLoginData(@NonNull LoginData data) {
        String json = gson.toJson(data);
        sp.edit().putString(KEY_LOGIN_DATA, json).apply();
    }

    /**
     * 获取登录返回的数据
     */
    public LoginData getLoginData() {
        String json = sp.getString(KEY_LOGIN_DATA, "");
        LoginData result = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                result = gson.fromJson(json, LoginData.class);
            } catch (Exception e) {
                // 如果出现异常，重置bean的值
                sp.edit().putString(KEY_LOGIN_DATA, "").apply();
            }
        }
        return result;
    }

    /**
     * 清除登录的数据，退出登录的时候需要调用
     */
    public void clearLoginData() {
        // Stores an empty string rather than removing the key; getLoginData treats empty as
        // absent, so isLogin becomes false.
        sp.edit().putString(KEY_LOGIN_DATA, "").apply();
    }

    /**
     * 判断用户是否登录
     */
    public boolean isLogin() {
        // Login state depends only on whether a parseable LoginData is cached; its fields are not
        // checked.
        return getLoginData() != null;
    }

    /**
     * 设置指定产品id的包名
     */
    public void setProductPackageName(int productId, String packageName) {
        // The key is the prefix joined with the id, so product 7 uses key "package7" and each
        // product keeps its own entry.
        sp.edit().putString(APK_PACKAGE_NAME + productId, packageName).apply();
    }

    /**
     * 根据产品的唯一id，获取app包名
     *
     * @return 返回指定产品id的应用包名，没有时返回null
     */
    public String getProductPackageName(int productId) {
        return sp.getString(APK_PACKAGE_NAME + productId, null);
    }

    public void setEnvType(int envType) {
        sp.edit().putInt(KEY_ENV_TYPE, envType).apply();
    }

    /**
     * 判断是否第一次打开app
     */
    public boolean isFirstOpenApp() {
        // Stays true until openFirstApp has stored false.
        return sp.getBoolean(IS_FIRST_OPEN_APP, true);
    }

    /**
     * 标记app已经不是第一次打开了
     */
    public void openFirstApp() {
         sp.edit().putBoolean(IS_FIRST_OPEN_APP, false).apply();
    }

    /**
     * 是否试用模式
     */
    public boolean isTrialMode() {
        return sp.getBoolean(IS_TRIAL_MODE, false);
    }

    /**
     * 设置试用模式
     */
    public void putTrailMode(Boolean trailMode) {
        sp.edit().putBoolean(IS_TRIAL_MODE, trailMode).apply();
    }

}

/*
 * Fetches the device location once through the AMap SDK after location permission is granted, then
 * caches it. initLocation requests coarse and fine location through RxPermissions and, only when
 * both are granted, replaces any existing client with a new low-power one bound to
 * mLocationListener and starts it. On a successful fix the listener builds a LocationBean, keeps
 * it in this singleton and in AppSpUtils, stops the client and fires the one-shot callback set
 * with setLocationListener, then clears that callback. Failed fixes are only logged and do not
 * stop the client. clearLocation stops and destroys the client and drops the callback.
 */
package com.jess.arms.utils;

import android.Manifest;
import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jess.arms.entity.LocationBean;
import com.jess.arms.third.LogUtils;
import com.jess.arms.third.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 用于定位
 */
public class LocationManager {
    private static LocationManager instance;


    /**
     * Takes no arguments; receivers read the result from getLocationBean or from the AppSpUtils
     * cache.
     */
    public interface LocationListener {
        void onLocation();
    }


    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;

    /**
     * Null until the first successful fix; each later success replaces it with a new bean.
     */
    private LocationBean locationBean;

    /**
     * One-shot: cleared after it fires and also by clearLocation.
     */
    private LocationListener listener;

    private static String TAG = LocationManager.class.getSimpleName();

    public static LocationManager getInstance() {
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    instance = new LocationManager();
                }
            }
        }
        return instance;
    }

    /**
     * 使用高德定位，开始获取位置信息
     */
    public void initLocation(Activity activity) {
        //检查是否拥有位置权限
        RxPermissions rxPermissions = new RxPermissions(activity);
        LogUtils.d(TAG, "RxPermissions");
        // The result arrives later; if the user denies permission, no client is started and no
        // callback ever fires.
        rxPermissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    LogUtils.d(TAG, "onRxPermissions" + granted);
                    if (granted) {
                        //初始化定位参数
                        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
                        //设置定位模式为Battery_Saving，低功耗模式
                        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
                        //初始化AMapLocationClient，先销毁上一次的
                        if (mLocationClient != null) mLocationClient.onDestroy();
                        // Built with Utils.getContext(); the passed activity is used only for the
                        // permission request.
                        mLocationClient = new AMapLocationClient(Utils.getContext());
                        //声明定位参数
                        mLocationClient.setLocationOption(mLocationOption);
                        //声明定位回调监听器
                        mLocationClient.setLocationListener(mLocationListener);

                        // 启动定位
                        // 使用AppSpUtils.getInstance().cacheLocationData保存位置信息
                        // 使用AppSpUtils.getInstance().getLocation获取位置信息
                        mLocationClient.startLocation();
                        LogUtils.d(TAG, "startLocation");
                    }
                });

    }

    /**
     * Returns null before the first success, otherwise the bean from the most recent success.
     */
    public LocationBean getLocationBean() {
        return locationBean;
    }


    /**
     * 清理掉定位，移除定位监听器，销毁定位
     */
    public void clearLocation() {
        // No client exists before a granted initLocation.
        if (mLocationClient != null) {
            // 停止定位，并且不会再进行定位
            mLocationClient.stopLocation();
            // 移除掉监听器
            mLocationClient.unRegisterLocationListener(mLocationListener);
            //销毁定位
            mLocationClient.onDestroy();
            // Setting this to null lets a later initLocation or clearLocation see that no client
            // exists.
            mLocationClient = null;
        }
        listener = null;
    }


    /*********以下为定位回调监听处理*********/
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            LogUtils.d(TAG, "onLocationChanged");
            if (aMapLocation != null) {
                // Null events and non-success error codes never touch locationBean or the
                // callback.
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    locationBean = new LocationBean();
                    double myLatitude = aMapLocation.getLatitude();
                    double myLongitude = aMapLocation.getLongitude();
                    // Coordinates are stored as strings, so a latitude of 30.5 becomes "30.5".
                    locationBean.setRegLat(String.valueOf(myLatitude));
                    locationBean.setRegLnt(String.valueOf(myLongitude));
                    locationBean.setAreaCode(aMapLocation.getAdCode());
                    locationBean.setAddress(aMapLocation.getAddress());
                    locationBean.setCity(aMapLocation.getCity());
                    locationBean.setCityCode(aMapLocation.getCityCode());
                    locationBean.setCountry(aMapLocation.getCountry());
                    locationBean.setDistrict(aMapLocation.getDistrict());
                    locationBean.setProvince(aMapLocation.getProvince());
                    locationBean.setStreet(aMapLocation.getStreet());
                    LogUtils.d(TAG, locationBean.toString());
                    //由于只是获取一次当前定位的位置信息，所以拿到信息后就停止定位
                    AppSpUtils.getInstance().cacheLocationData(locationBean);
                    // Only stops the client; it is destroyed later by clearLocation or by the next
                    // initLocation.
                    mLocationClient.stopLocation();
                    if (listener != null) {
                        listener.onLocation();
                    }
                    // Cleared so that a later fix won't notify the same caller again.
                    listener = null;
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                    LogUtils.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * Returns this so calls can be chained, e.g.
     * getInstance().setLocationListener(l).initLocation(activity); a listener set after the fix
     * has arrived is not called for that fix.
     */
    public LocationManager setLocationListener(LocationListener l) {
        this.listener = l;
        return this;
    }
}

/*
 * Wraps a single Baidu LocationClient behind a lazily built singleton. Callers register a
 * listener, which createLocationListener can build from a LocationCallback, then call start; stop
 * and unregisterListener end the updates. Only GPS and network fixes reach the callback, and it
 * receives the address string.
 */
package com.belvenix.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * 百度定位的全局封装：一个 LocationClient，监听器的注册与开始、停止定位。
 */
public class LocationHelper {
    /**
     * Set once by getInstance and never cleared here, so every caller shares the same client.
     */
    private static LocationHelper instance;
    private final LocationClient locationClient;

    private LocationHelper(Context context) {
        locationClient = new LocationClient(context.getApplicationContext());
    }

    /**
     * Only the context of the first call is used; the client is built on its application context.
     */
    public static LocationHelper getInstance(Context context) {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each building a client.
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper(context);
                }
            }
        }
        return instance;
    }

    public void registerListener(BDLocationListener listener) {
        locationClient.registerLocationListener(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        locationClient.unRegisterLocationListener(listener);
    }

    public void start() {
        // The isStarted checks make a repeated start, or a repeated stop, do nothing.
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
    }

    public void stop() {
        if (locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    /**
     * 定位成功（GPS 或网络定位）时把地址交给回调；定位失败的结果不回调。
     */
    public static BDLocationListener createLocationListener(LocationCallback callback) {
        return location -> {
            // A null result is dropped without calling back.
            if (location == null) {
                return;
            }
            int type = location.getLocType();
            if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation) {
                callback.onLocated(location.getAddrStr());
            }
        };
    }

    public interface LocationCallback {
        void onLocated(String address);
    }
}

// 替身: 百度定位 SDK 的 LocationClient; 位置来自系统属性 baidu.location ("纬度,经度,城市"), 每次 start() 报一次
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    /**
     * This reports synchronously on each call, whereas Baidu reports asynchronously and repeats at
     * the scan span.
     */
    public void start() {
        String[] setting = System.getProperty("baidu.location", "0,0,").split(",", 3);
        BDLocation location = new BDLocation();
        location.latitude = Double.parseDouble(setting[0]);
        location.longitude = Double.parseDouble(setting[1]);
        location.city = setting.length > 2 ? setting[2] : "";
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }

    public void stop() {
    }
}

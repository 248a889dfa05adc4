// Stand-in for AMap Location SDK com.amap.api.location.AMapLocationClient: reports the position set by system property alvetia.location or the app's string resources location_latitude/location_longitude.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            LatLonPoint point = Places.current(context);
            Places.Place place = Places.nearest(point);
            AMapLocation location = new AMapLocation("gps");
            location.setLatitude(point.getLatitude());
            location.setLongitude(point.getLongitude());
            location.setPlace(place.province, place.city, place.district, place.address);
            if (listener != null) listener.onLocationChanged(location);
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is ignored here, unlike AMap, which applies it.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    /**
     * This posts one report only, whereas AMap keeps reporting at the option's interval unless it
     * is set to locate once.
     */
    public void startLocation() {
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}

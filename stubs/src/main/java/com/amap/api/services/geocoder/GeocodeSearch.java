// Stand-in for AMap Search SDK com.amap.api.services.geocoder.GeocodeSearch: answers from the stand-in places, rCode 0 = ok (old SDK).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Matches only the built-in places, by exact name or, for city entries, by prefix, whereas
     * AMap geocodes any address through its service.
     */
    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        final List<GeocodeAddress> list = new ArrayList<>();
        String name = query.locationName == null ? "" : query.locationName;
        for (Places.Place p : Places.all()) {
            if (!name.isEmpty() && (p.name.equals(p.city) ? p.city.startsWith(name) : p.name.equals(name))) {
                list.add(new GeocodeAddress(p));
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGeocodeSearched(new GeocodeResult(list), 0);
            }
        });
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final RegeocodeAddress address = new RegeocodeAddress(Places.nearest(query.point),
                Places.around(query.point, query.radius, null));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onRegeocodeSearched(new RegeocodeResult(address), 0);
            }
        });
    }
}

// Stand-in for AMap 2D map SDK com.amap.api.maps2d.LocationSource.
package com.amap.api.maps2d;

import android.location.Location;

public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}

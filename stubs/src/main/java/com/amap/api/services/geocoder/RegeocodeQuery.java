// Stand-in for AMap Search SDK com.amap.api.services.geocoder.RegeocodeQuery.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;
    final float radius;

    /**
     * Ignores latLonType, which AMap uses.
     */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }
}

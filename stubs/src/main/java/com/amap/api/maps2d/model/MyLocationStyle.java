// Stand-in for AMap 2D map SDK com.amap.api.maps2d.model.MyLocationStyle.
package com.amap.api.maps2d.model;

public class MyLocationStyle {
    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        return this;
    }
}

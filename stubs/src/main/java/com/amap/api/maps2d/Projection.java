// Stand-in for AMap 2D map SDK com.amap.api.maps2d.Projection: plain mercator around the camera target at the view centre.
package com.amap.api.maps2d;

import android.graphics.Point;

import com.amap.api.maps2d.model.LatLng;

public final class Projection {
    private final LatLng target;
    private final double scale;
    private final int centerX, centerY;

    Projection(LatLng target, float zoom, int width, int height) {
        this.target = target;
        // Latitude scales linearly here, unlike AMap's Web Mercator projection, where it stretches
        // toward the poles.
        this.scale = 256 * Math.pow(2, zoom) / 360;
        this.centerX = width / 2;
        this.centerY = height / 2;
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round(centerX + (latLng.longitude - target.longitude) * scale),
                (int) Math.round(centerY - (latLng.latitude - target.latitude) * scale));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(target.latitude - (point.y - centerY) / scale, target.longitude + (point.x - centerX) / scale);
    }
}

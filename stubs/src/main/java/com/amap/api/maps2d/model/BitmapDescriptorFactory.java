// Stand-in for AMap 2D map SDK com.amap.api.maps2d.model.BitmapDescriptorFactory.
package com.amap.api.maps2d.model;

public final class BitmapDescriptorFactory {
    /**
     * Keeps only the resource id here; AMap decodes the drawable into a bitmap.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}

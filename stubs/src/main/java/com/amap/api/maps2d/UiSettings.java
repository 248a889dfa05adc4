// Stand-in for AMap 2D map SDK com.amap.api.maps2d.UiSettings.
package com.amap.api.maps2d;

public final class UiSettings {
    /**
     * Does nothing in this stub; in AMap it shows or hides the my-location button.
     */
    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}

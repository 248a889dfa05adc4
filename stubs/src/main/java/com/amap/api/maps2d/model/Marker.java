// Stand-in for AMap 2D map SDK com.amap.api.maps2d.model.Marker: a marker held in the map's list.
package com.amap.api.maps2d.model;

import java.util.List;

public final class Marker {
    private LatLng position;
    private final List<Marker> markers;

    public Marker(MarkerOptions options, List<Marker> markers) {
        this.position = options.position;
        this.markers = markers;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void remove() {
        markers.remove(this);
    }
}

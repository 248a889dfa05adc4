/*
 * Wraps an AMap 2D map for one activity. init enables the zoom controls and, if
 * setShowLocation(true) was called first, installs this object as the map's location source.
 * moveTo remembers a centre and moves the camera there at the stored zoom. searchNearby searches
 * around that centre asynchronously; the results come back in onPoiSearched as markers and a
 * listener call. As location source, activate starts an AMapLocationClient, and onLocationChanged
 * forwards good fixes to the map until deactivate stops it.
 */
package unnamed;

import android.app.Activity;

import com.alvetia.travel.R;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

/**
 * 高德地图的帮手: 我的位置, 缩放, 移到某点, 在某点周边按关键字找地点并标在地图上
 */
public class MapHelper implements LocationSource, AMapLocationListener, PoiSearch.OnPoiSearchListener {

    /** 周边地点找到后 */
    public interface Listener {
        void onPlacesFound(PoiResult result);
    }

    private final Activity activity;
    private final AMap map;
    private final Listener listener;
    /**
     * Only read by init, so it must be set before init to affect the location button and source.
     */
    private boolean showLocation;
    /**
     * Reapplied by every moveTo: 15 until setZoom changes it, so a later moveTo keeps the level
     * that setZoom chose.
     */
    private float zoom = 15;
    /**
     * Null until the first moveTo; searchNearby needs it, and onPoiSearched places the centre
     * marker at it.
     */
    private LatLng center;
    private AMapLocationClient locationClient;
    private OnLocationChangedListener locationChangedListener;

    public MapHelper(Activity activity, AMap map, Listener listener) {
        this.activity = activity;
        this.map = map;
        this.listener = listener;
    }

    public void setShowLocation(boolean showLocation) {
        this.showLocation = showLocation;
    }

    public void init() {
        map.getUiSettings().setZoomControlsEnabled(true);
        map.getUiSettings().setMyLocationButtonEnabled(showLocation);
        if (showLocation) {
            map.setLocationSource(this);
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        map.setMyLocationEnabled(enabled);
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
        map.moveCamera(CameraUpdateFactory.zoomTo(zoom));
    }

    public void moveTo(LatLonPoint point) {
        moveTo(point.getLatitude(), point.getLongitude());
    }

    public void moveTo(double latitude, double longitude) {
        center = new LatLng(latitude, longitude);
        map.moveCamera(CameraUpdateFactory.changeLatLng(center));
        map.moveCamera(CameraUpdateFactory.zoomTo(zoom));
    }

    /** 在地图中心 2 公里内找 keyword, 结果标在地图上 */
    public void searchNearby(String keyword) {
        // Without a centre there is no search area, so the call is dropped silently.
        if (center == null) return;
        // An empty category and an empty city leave the search limited only by the bound below.
        PoiSearch search = new PoiSearch(activity, new PoiSearch.Query(keyword, "", ""));
        // A 2000-metre circle around the centre, with the results sorted by distance.
        search.setBound(new PoiSearch.SearchBound(new LatLonPoint(center.latitude, center.longitude), 2000, true));
        search.setOnPoiSearchListener(this);
        search.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // Only code 0 counts as success; a finishing activity is skipped so nothing is drawn on a
        // closing screen.
        if (code != 0 || result == null || activity.isFinishing()) return;
        // clear removes every earlier marker, including the last search's results, so the map
        // shows only this search.
        map.clear();
        // The centre gets the location icon and each found place gets the selected icon.
        map.addMarker(new MarkerOptions().position(center).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_location)));
        for (PoiItem item : result.getPois()) {
            map.addMarker(new MarkerOptions().position(new LatLng(item.getLatLonPoint().getLatitude(),
                    item.getLatLonPoint().getLongitude())).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_selected)));
        }
        if (listener != null) listener.onPlacesFound(result);
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int code) {
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener = onLocationChangedListener;
        // A client is built once per activation; a second activate only swaps the listener.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(activity);
            locationClient.setLocationListener(this);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        if (locationClient != null) {
            // The client is destroyed and nulled so the next activate builds a new one.
            locationClient.onDestroy();
            locationClient = null;
        }
        locationChangedListener = null;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Error code 0 marks a valid fix; other fixes are dropped and never reach the map.
        if (locationChangedListener != null && location != null && location.getErrorCode() == 0) {
            locationChangedListener.onLocationChanged(location);
        }
    }
}

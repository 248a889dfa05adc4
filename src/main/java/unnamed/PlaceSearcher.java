/*
 * Ties an AMap 2D map, the AMap location client and a POI search to an autocomplete input. As the
 * map's location source, this object gets activate calls that start locating. The first good fix
 * feeds the map's location display and, while no center is set, becomes the search center. search
 * queries POIs around the center, or without bounds. onPoiSearched places markers and fills the
 * input's dropdown, and a dropdown pick goes to the Listener. init must run first so the map and
 * the input call back into this object.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.alvetia.travel.R;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 地图上找地点: 定位, 按关键字 / 类别搜附近的地点, 结果标在地图上并列在输入框下面, 选中一个交给监听者
 */
public class PlaceSearcher implements LocationSource, AMapLocationListener, PoiSearch.OnPoiSearchListener,
        AdapterView.OnItemClickListener {
    /**
     * Search radius in metres around center.
     */
    private static final int RADIUS = 5000;
    private final Activity activity;
    private final AMap aMap;
    private final AutoCompleteTextView input;
    /**
     * Last search results, in the same order as the dropdown titles, so a dropdown position maps
     * straight to an item.
     */
    private final List<PoiItem> results = new ArrayList<>();
    private Listener listener;
    /**
     * Results requested per page; only page 0 is ever fetched.
     */
    private int pageSize = 20;
    /**
     * When set, the camera moves to the first result after each search.
     */
    private boolean autoMove;
    /**
     * Search center. Null means searches have no bound.
     */
    private LatLonPoint center;
    private AMapLocationClient locationClient;
    /**
     * Map callback kept from activate, so locate can reuse it.
     */
    private OnLocationChangedListener locationChangedListener;

    public PlaceSearcher(Activity activity, AMap aMap, AutoCompleteTextView input) {
        this.activity = activity;
        this.aMap = aMap;
        this.input = input;
    }

    public void init() {
        aMap.setLocationSource(this);
        input.setOnItemClickListener(this);
    }

    public void setLocationEnabled(boolean enabled) {
        aMap.setMyLocationEnabled(enabled);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setAutoMove(boolean autoMove) {
        this.autoMove = autoMove;
    }

    /** 搜索的中心 (null: 不限范围) */
    public void moveTo(LatLonPoint point) {
        // The center is replaced even when point is null, which removes the search bound. The
        // camera moves only for a real point.
        center = point;
        if (point != null) {
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(point.getLatitude(), point.getLongitude())));
        }
    }

    public void search(String keyword, String type) {
        // Each call builds a fresh query and search object for page 0. The result arrives
        // asynchronously in onPoiSearched.
        PoiSearch.Query query = new PoiSearch.Query(keyword, type, "");
        query.setPageSize(pageSize);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(activity, query);
        if (center != null) {
            // The last argument asks for results sorted by distance from the center.
            poiSearch.setBound(new PoiSearch.SearchBound(center, RADIUS, true));
        }
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    public void locate() {
        // Destroying the client first makes activate build a new one and start a fresh fix.
        // activate alone does nothing while a client exists.
        deactivate();
        activate(locationChangedListener);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener = onLocationChangedListener;
        // A client is created and started only when none exists; otherwise activate just replaces
        // the callback.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(activity);
            locationClient.setLocationListener(this);
            locationClient.setLocationOption(new AMapLocationClientOption());
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        if (locationClient != null) {
            // onDestroy releases the client. The null lets the next activate create a new one.
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Fixes with a non-zero error code are dropped entirely, so neither the map nor the center
        // changes.
        if (location == null || location.getErrorCode() != 0) {
            return;
        }
        if (locationChangedListener != null) {
            locationChangedListener.onLocationChanged(location);
        }
        // A fix becomes the center only while none is set. For example, after moveTo(null) the
        // next good fix sets the center again, while a center set with moveTo stays.
        if (center == null) {
            moveTo(new LatLonPoint(location.getLatitude(), location.getLongitude()));
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Old results and all map overlays are cleared before the outcome is checked, so a failed
        // search also leaves no markers and no stored results.
        results.clear();
        aMap.clear();
        // A non-zero rCode, a missing result and an empty POI list all show the same
        // string-resource toast.
        if (rCode != 0 || result == null || result.getPois() == null || result.getPois().isEmpty()) {
            ToastUtil.show(activity, activity.getString(R.string.search_send_position_text3));
            return;
        }
        List<String> names = new ArrayList<>();
        // Each POI is stored, its title listed and a marker added in the same order, which keeps
        // the positions aligned.
        for (PoiItem item : result.getPois()) {
            results.add(item);
            names.add(item.getTitle());
            aMap.addMarker(new MarkerOptions().position(new LatLng(item.getLatLonPoint().getLatitude(),
                    item.getLatLonPoint().getLongitude())).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_selected)));
        }
        if (autoMove) {
            // results cannot be empty here, because the empty case returned above.
            LatLonPoint first = results.get(0).getLatLonPoint();
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(first.getLatitude(), first.getLongitude())));
        }
        // A new adapter replaces the previous dropdown content before the dropdown is shown.
        input.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_dropdown_item_1line, names));
        input.showDropDown();
    }

    /**
     * Required by the search listener interface; nothing happens here.
     */
    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no listener, a pick is ignored. The bound check skips any position beyond the
        // current results.
        if (listener != null && position < results.size()) {
            listener.onPlaceSelected(results.get(position));
        }
    }

    /**
     * Returns the live list, not a copy; its contents change on every search.
     */
    public List<PoiItem> getResults() {
        return results;
    }

    public interface Listener {
        void onPlaceSelected(PoiItem place);
    }
}

/*
 * Shows a shared location on a 2D map with its name and address, along with the user's own
 * position. The position arrives as JSON in the "position" extra and is kept across recreation
 * through the saved state, and the activity forwards its lifecycle calls to the MapView. When JSON
 * is present, the map gets a pin at the point and uses this activity as its location source. The
 * map calls activate, and the location client then reports to onLocationChanged, which passes the
 * fix on, moves the camera to the pin and stops locating. Without JSON the map is hidden and a
 * notice is shown.
 */
package com.alvetia.travel.activity.xmpp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.PoiInfoModel;
import com.alvetia.travel.view.TopBarView;

import unnamed.JsonParser;

/**
 * 查看位置信息
 */
public class LookPositionInfoActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener,
        LocationSource {

    private TopBarView topBar;
    private MapView mapView;
    private AMap aMap;
    private String positionJson;
    private TextView positionName;
    private TextView positionAddress;
    private TextView toastView;
    private ImageView goPositionView;
    private PoiInfoModel poiInfo;

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private LocationSource.OnLocationChangedListener locationChangedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_position);

        // After recreation the saved bundle takes the place of the intent as the source of the
        // JSON.
        if (savedInstanceState == null) {
            positionJson = getIntent().getStringExtra("position");
        } else {
            positionJson = savedInstanceState.getString("position");
        }
        mapView = (MapView) findViewById(R.id.mapView);
        // The MapView must get onCreate with the saved bundle before initViews calls getMap.
        mapView.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the JSON lets onCreate rebuild the same marker after recreation.
        outState.putString("position", positionJson);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    private void initViews() {
        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.setTitleVisible(View.VISIBLE);
        topBar.setTitileText(getString(R.string.position));
        topBar.getBtLeft().setOnClickListener(this);
        positionName = (TextView) findViewById(R.id.tv_position_name);
        positionAddress = (TextView) findViewById(R.id.tv_position_address);
        toastView = (TextView) findViewById(R.id.tv_toast);
        goPositionView = (ImageView) findViewById(R.id.iv_go_position);
        goPositionView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(positionJson)) {
            JsonParser parser = new JsonParser();
            // The JSON must parse to a PoiInfoModel, because its fields are read right away.
            poiInfo = parser.fromJson(positionJson, PoiInfoModel.class);
            positionName.setText(poiInfo.getName());
            positionAddress.setText(poiInfo.getAddress());

            // aMap is null on each fresh instance, so the marker and location layer are set up
            // once.
            if (aMap == null) {
                aMap = mapView.getMap();
                setupMyLocation();
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(poiInfo.getLatLng()).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_pin));
                aMap.addMarker(markerOptions);
            }
            goPositionView.setOnClickListener(this);
        } else {
            mapView.setVisibility(View.GONE);
            toastView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == topBar.getBtLeft()) {
            finish();
        } else if (v == goPositionView) {
            try {
                StringBuilder builder = new StringBuilder();
                // Builds a URI such as geo:30.5,114.3?q=<address> for any map app to open. A
                // missing handler or any other failure is caught and only logged.
                builder.append("geo:").append(poiInfo.getLat()).append(",").append(poiInfo.getLng());
                builder.append("?q=").append(poiInfo.getAddress());

                Uri uri = Uri.parse(builder.toString());
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setupMyLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker));
        myLocationStyle.strokeWidth(1f);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(true);
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        this.locationChangedListener = onLocationChangedListener;
        // A client is created only when none exists, so repeated activate calls reuse it.
        // deactivate nulls it, so the next call builds a fresh one.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            // High-accuracy mode with GPS preferred.
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setGpsFirst(true);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (locationChangedListener != null && amapLocation != null) {
            // Only fixes with error code 0 go to the map. The camera zooms to 15.5 and then pans
            // over 1000 ms to the shared point, not to the user's fix.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                locationChangedListener.onLocationChanged(amapLocation);
                aMap.animateCamera(CameraUpdateFactory.zoomTo(15.5f));
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(poiInfo.getLatLng()), 1000L, null);
            }
        }

        // Locating stops after the first callback of any kind, error or not, so the location dot
        // shows a single fix.
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }
}

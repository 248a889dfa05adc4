/*
 * Lets the user choose a place on a map and returns it, with a map snapshot, to the calling
 * screen. The map uses this activity as its location source: activate starts a location client,
 * and onLocationChanged centres the map, sets a default selectedPoi and asks for a reverse
 * geocode. Releasing a finger on a new map centre, or a place picked on the search screen (request
 * 100), also triggers reverseGeocode; onRegeocodeSearched then rebuilds poiList with selectedPoi
 * first and nearby places after it. selectedPoi, centerLatLng and fromResult are shared across
 * these callbacks, and the send button stays disabled while a reverse geocode is pending. Send
 * leaves a single pin on the map and requests a screenshot; onMapScreenShot saves it as a PNG and
 * returns the place under "position".
 */
package com.alvetia.travel.activity.xmpp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.PoiInfoModel;
import com.alvetia.travel.view.TopBarView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.EventTracker;
import unnamed.FilePathUtil;
import unnamed.MarkerBounceRunnable;
import unnamed.PoiListAdapter;
import unnamed.SendPositionItemClickListener;
import unnamed.ToastUtil;

/**
 * 聊天，发送位置的类
 */
public class SendPositionActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener,
        AMap.OnMapScreenShotListener, AMap.OnMapTouchListener, LocationSource, GeocodeSearch.OnGeocodeSearchListener {
    private TopBarView topBar;
    private MapView mapView;

    private Context context = this;
    /**
     * Set true when a place comes back from the search screen, so the next reverse-geocode
     * callback keeps that place as the first row. Reset to false at the end of every
     * reverse-geocode callback.
     */
    private boolean fromResult;

    private AMap aMap;
    private ImageView positionImage;
    private ListView listView;
    private RelativeLayout mapLayout;
    private ImageView locationButton;

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;


    private List<PoiInfoModel> poiList = new ArrayList<>();
    private PoiListAdapter poiAdapter;
    private ProgressBar loadingBar;


    /**
     * These static accessors let other classes, such as the item-click listener and bounce
     * runnable built with this activity, read and change private state.
     */
    public static Marker getSelectedMarker(SendPositionActivity sendPositionActivity) {
        return sendPositionActivity.selectedMarker;
    }

    public static LatLng getCenterLatLng(SendPositionActivity sendPositionActivity) {
        return sendPositionActivity.centerLatLng;
    }

    public static AMap getAMap(SendPositionActivity sendPositionActivity) {
        return sendPositionActivity.aMap;
    }

    public static Context getActivityContext(SendPositionActivity sendPositionActivity) {
        return sendPositionActivity.context;
    }

    /**
     * Stores the place and returns the same value it was given.
     */
    public static PoiInfoModel setSelectedPoi(SendPositionActivity sendPositionActivity, PoiInfoModel selectedPoi) {
        sendPositionActivity.selectedPoi = selectedPoi;
        return selectedPoi;
    }

    public static List getPoiList(SendPositionActivity sendPositionActivity) {
        return sendPositionActivity.poiList;
    }

    public static void showMarkerAt(SendPositionActivity sendPositionActivity, LatLng latLng) {
        sendPositionActivity.showSelectedMarker(latLng);
    }

    public static PoiListAdapter getPoiAdapter(SendPositionActivity sendPositionActivity) {
        return sendPositionActivity.poiAdapter;
    }


    private Marker locationMarker;
    private Marker selectedMarker;
    private PoiInfoModel selectedPoi;
    /**
     * Last map centre that was reverse-geocoded or located. onTouch compares against it to skip
     * repeat lookups, and bounceMarker uses it as its reference point.
     */
    private LatLng centerLatLng;
    private GeocodeSearch geocodeSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_send_place);
        setPageNameTag(getString(R.string.send_position_page));
        mapView = (MapView) findViewById(R.id.mapView);
        // The MapView must receive the activity's lifecycle calls, forwarded here and in onResume,
        // onPause, onSaveInstanceState and onDestroy.
        mapView.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.setTitleVisible(View.VISIBLE);
        topBar.setTitileText(getString(R.string.position));
        topBar.setRightButtonText(getString(R.string.send));


        topBar.setSearchVisible(View.VISIBLE);
        topBar.setSearchOnClickListener(this);
        topBar.setLeftButtonOnClickListener(this);
        topBar.setRightButtonOnClickListener(this);
        // aMap is null only on the first call, so getMap and the map setup run once.
        if (aMap == null) {
            aMap = mapView.getMap();
            initMap();
        }

        positionImage = (ImageView) findViewById(R.id.iv_position);
        listView = (ListView) findViewById(R.id.list_view);
        mapLayout = (RelativeLayout) findViewById(R.id.rl_map);
        locationButton = (ImageView) findViewById(R.id.iv_location);
        locationButton.setOnClickListener(this);


        poiAdapter = new PoiListAdapter(context, poiList);
        listView.setAdapter(poiAdapter);
        listView.setOnItemClickListener(itemClickListener);

        loadingBar = (ProgressBar) findViewById(R.id.bar_load);

        geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(this);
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();

        // The client exists only after activate, hence the null check.
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * Disables send until onRegeocodeSearched re-enables it, so a place cannot be sent while the
     * list is being rebuilt. The query uses a 5000 radius and the AMap coordinate type.
     */
    public void reverseGeocode(LatLng latLng) {
        ToastUtil.logInfo("响应逆地理编码");
        topBar.getBtRight().setEnabled(false);
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 5000, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onClick(View v) {
        if (v == topBar.getBtLeft()) {
            finish();
        } else if (v == topBar.getBtRight()) {
            // A latitude or longitude of exactly 0 counts as no place chosen.
            if (selectedPoi == null || selectedPoi.getLat() == 0 || selectedPoi.getLng() == 0) {
                ToastUtil.showToast(context, getString(R.string.send_position_toast1));
            } else {
                // The map is cleared and a single pin is drawn at the chosen place so the snapshot
                // shows only that place; the result arrives in onMapScreenShot.
                aMap.clear();
                locationButton.setVisibility(View.GONE);
                aMap.addMarker(new MarkerOptions().position(selectedPoi.getLatLng()).icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.ic_location_pin_2)));
                aMap.getMapScreenShot(this);
            }

        } else if (v == topBar.getTvSearch()) {
            EventTracker.onEvent(context, "ChatRoom", "聊天的消息类型", "点击搜索");
            // Request code 100 is matched in onActivityResult.
            startActivityForResult(new Intent(context, SearchSendPositionActivity.class), 100);
        } else if (v == locationButton) {
            // Works only once activate has created the client. onLocationChanged stops the client
            // after each fix, so every tap asks for one new fix.
            if (locationClient != null) {
                locationClient.startLocation();
                loadingBar.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Adds a new marker on every call; the previous selectedMarker is removed in onTouch, not
     * here.
     */
    private void showSelectedMarker(LatLng latLng) {

        MarkerOptions opt = new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_selected));
        selectedMarker = aMap.addMarker(opt);

        CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(latLng);
        aMap.animateCamera(cameraUpdate, 1000, null);
    }

    @Override
    public void onTouch(MotionEvent event) {

        // Acts only on finger lift, not while dragging. The camera target is converted to a screen
        // point and back before the comparison, and an unchanged centre, such as after a tap with
        // no drag, skips the reverse geocode and the loading state.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ToastUtil.logInfo("移动地图，搜索地图 " + aMap.getCameraPosition().zoom);
            if (selectedMarker != null) {
                selectedMarker.remove();
            }
            LatLng latLng = aMap.getCameraPosition().target;
            Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
            if (!aMap.getProjection().fromScreenLocation(screenPosition).equals(centerLatLng)) {
                centerLatLng = aMap.getProjection().fromScreenLocation(screenPosition);
                reverseGeocode(centerLatLng);
                loadingBar.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                EventTracker.onEvent(context, "ChatRoom", "聊天的消息类型", "移动坐标");
            }

        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        ToastUtil.logInfo("逆地理编码回调" + " rCode:" + rCode);
        if (rCode == 0) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {

                // A place from the search screen is kept as it is. Otherwise a new entry is built
                // from the district and formatted address at centerLatLng, replacing the one set
                // in onLocationChanged.
                if (!fromResult || selectedPoi == null) {
                    selectedPoi = new PoiInfoModel();
                    selectedPoi.setName(result.getRegeocodeAddress().getDistrict());
                    selectedPoi.setAddress(result.getRegeocodeAddress().getFormatAddress());
                    selectedPoi.setLatLng(centerLatLng);

                }

                poiList.clear();
                poiList.add(selectedPoi);
                List<PoiItem> list = result.getRegeocodeAddress().getPois();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (!selectedPoi.getName().equals(list.get(i).getTitle())) {
                            PoiInfoModel pioModel = new PoiInfoModel();
                            pioModel.setName(list.get(i).getTitle());
                            pioModel.setAddress(result.getRegeocodeAddress().getProvince() +
                                    result.getRegeocodeAddress().getCity() +
                                    result.getRegeocodeAddress().getDistrict() + list.get(i).getSnippet());
                            pioModel.setLatLng(new LatLng(list.get(i).getLatLonPoint().getLatitude(), list.get(i).getLatLonPoint().getLongitude()));
                            poiList.add(pioModel);
                        } else {
                            ToastUtil.logInfo("相同位置--" + list.get(i).getTitle());
                        }

                    }
                } else {
                    // With no nearby places, the toast appears but the list still shows the
                    // selected entry.
                    ToastUtil.showToast(context, getString(R.string.send_position_toast2));
                }
                poiAdapter.setData(poiList);
                poiAdapter.setSelectedIndex(0);
                poiAdapter.notifyDataSetChanged();
                // Scrolls back to row 0, the entry that send will use.
                listView.smoothScrollToPosition(0);
            } else {
                ToastUtil.showToast(context, getString(R.string.send_position_toast2));
            }
        } else {
            ToastUtil.showToast(context, getString(R.string.send_position_toast2));
        }
        loadingBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        topBar.getBtRight().setEnabled(true);
        fromResult = false;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int code) {

    }

    /**
     * Instance field initializers run at construction, before onCreate, so this listener exists
     * when initViews attaches it.
     */
    private AdapterView.OnItemClickListener itemClickListener = new SendPositionItemClickListener(this);

    /**
     * Marker弹跳动画
     *
     * @param marker
     */
    public void bounceMarker(final Marker marker) {

        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();

        //获取Mark点在屏幕中的位置，进而计算出对应的经纬度
        Projection proj = aMap.getProjection();

        final Point startPoint = proj.toScreenLocation(centerLatLng);
        startPoint.offset(0, -100);
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);

        final BounceInterpolator bounceInterpolator = new BounceInterpolator();
        handler.post(new MarkerBounceRunnable(this, start, bounceInterpolator, startLatLng, marker, handler));
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {

                centerLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                // The location marker is created once and moved on later fixes, so repeated fixes
                // do not stack markers.
                if (locationMarker == null) {
                    locationMarker = aMap.addMarker(new MarkerOptions().position(centerLatLng).icon(BitmapDescriptorFactory
                            .fromResource(R.mipmap.ic_marker_location)));
                } else {
                    locationMarker.setPosition(centerLatLng);
                }

                aMap.animateCamera(CameraUpdateFactory.zoomTo(15.5f));
                CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(centerLatLng);
                aMap.animateCamera(cameraUpdate, 1000, null);
                selectedPoi = new PoiInfoModel();
                selectedPoi.setName(aMapLocation.getDistrict());
                selectedPoi.setAddress(aMapLocation.getAddress());
                selectedPoi.setLatLng(centerLatLng);
                reverseGeocode(centerLatLng);
                ToastUtil.logInfo("定位成功" + "---pioinfo--->" + selectedPoi.toString());
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                ToastUtil.logError("AmapErr  " + errText);
            }
        }

        if (locationClient != null) {
            locationClient.stopLocation();
        }

    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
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

    private void initMap() {
        // The location source is set before my-location is enabled so that activation reaches this
        // activity. The built-in location button is hidden in favour of locationButton.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMapTouchListener(this);
        aMap.getUiSettings().setZoomControlsEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // fromResult is set before reverseGeocode so the callback keeps this place.
                // centerLatLng moves to the place so later touches compare against it.
                fromResult = true;
                selectedPoi = data.getParcelableExtra("selectPlace");
                centerLatLng = selectedPoi.getLatLng();
                reverseGeocode(selectedPoi.getLatLng());
                showSelectedMarker(selectedPoi.getLatLng());
            }
        }
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        //根据地图截屏获取图片返回
        SimpleDateFormat time = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            String path = FilePathUtil.getDirPath(FilePathUtil.DIR_IMAGE) + File.separator + time.format(new Date()) + ".png";
            FileOutputStream out = new FileOutputStream(path);
            boolean b = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            try {
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (b) {
                EventTracker.onEvent(context, "ChatRoom", "聊天的消息类型", "发送位置成功");
                selectedPoi.setImg(path);
                Intent intent = new Intent();
                intent.putExtra("position", selectedPoi);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ToastUtil.logInfo("截屏失败");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }


}

/*
 * City picker. onCreate sets up the search list and letter bar, and adds a floating overlay
 * TextView to the window. It then loads cities from a local database on a background thread, which
 * posts STATE_DONE to the handler, and starts a location cache with a listener. confirmSelection
 * compares the chosen cityName with stored preferences. It either finishes at once, saves the
 * location and broadcasts a city switch, or geocodes the name. onGeocodeSearched then saves the
 * coordinates and address, broadcasts the same action and finishes. The handler, letter,
 * overlay-hide, search and location helpers are each built with this activity and reach its public
 * fields. onDestroy removes the overlay and stops the location cache.
 */
package com.alvetia.travel.activity.hotel;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.alvetia.travel.R;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.City;
import com.alvetia.travel.view.AlphaView;
import com.alvetia.travel.view.LoadingAnimationView;
import com.alvetia.travel.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToastUtil;
import unnamed.CityListHandler;
import unnamed.CityLetterListener;
import unnamed.OverlayHideTask;
import unnamed.CityLocationListener;
import unnamed.CityCacheListener;
import unnamed.SearchResultItemClickListener;
import unnamed.CitySearchWatcher;
import unnamed.CityLocationClient;
import unnamed.CitySearchAdapter;
import unnamed.CityDbHelper;
import unnamed.PreferenceUtil;
import unnamed.UserPrefs;
import unnamed.UserCityHelper;
import unnamed.LoadingDialog2;
import unnamed.HttpRequester;
import unnamed.CacheManager;

/**
 * 功能：选择城市
 */
public class CityActiviy extends BaseActivity implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {
    /**
     * A new instance replaces this on every locateCityByName call, with this activity as its
     * listener.
     */
    private GeocodeSearch geocodeSearch;
    /**
     * Public keys under which returnCityResult stores the name and coordinates in the result
     * intent.
     */
    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_LONGITUDE = "longitude";
    public static final String EXTRA_CITY_NAME = "city_name";

    private Context context = this;
    /**
     * 城市数据列表
     */
    public ListView cityListView;

    public CitySearchAdapter cityAdapter;

    public TopBarView topBar;

    /**
     * Started in startLocationLoad and stopped in onDestroy without a null check, so
     * startLocationLoad must have run first.
     */
    private CacheManager locationManager;



    private CityLocationClient locationClient;

    public LoadingAnimationView loadingView;
    /**
     * Assigned by CityLoadThread before it posts STATE_DONE; onDestroy sets it to null.
     */
    public List<City> loadedCities = new ArrayList<City>();
    private CityDbHelper cityRepository;

    private EditText searchEdit;
    /**
     * Message codes for the handler; CityLoadThread sends STATE_DONE when loading ends.
     */
    private static final int STATE_DEFAULT = 0;
    private static final int STATE_ACTIVE = 1;
    private static final int STATE_DONE = 2;

    /**
     * 覆盖游标
     */
    public TextView overlayView;
    /**
     * Kept so onDestroy can remove the overlay that initOverlay added to the window.
     */
    private WindowManager windowManager;

    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;
    /**
     * 城市列表
     */
    public List<String> cityNameList = new ArrayList<>();
    /**
     * 选中城市
     */
    public String cityName;
    private AlphaView alphaView;
    public ListView searchResultListView;
    public List<String> searchResultNames = new ArrayList<>();
    private HttpRequester requestHelper;
    public ImageView clearButton;
    public TextView noResultView;

    /**
     * Backing list for cityAdapter, which drives the search result list, not cityListView.
     */
    public List<City> allCities = new ArrayList<City>();

    /**
     * Receives the STATE_DONE message from CityLoadThread.
     */
    public Handler handler = new CityListHandler(this);

    /**
     * Loads the city table off the main thread so opening the database does not block the UI. The
     * result is published through loadedCities and announced through the handler.
     */
    class CityLoadThread extends Thread {

        private CityLoadThread() {
        }

        @Override
        public void run() {
            // The helper is created and initialised inside the thread, so its setup cost also
            // stays off the main thread.
            cityRepository = new CityDbHelper(context);
            cityRepository.init();
            loadedCities = cityRepository.getCities();
            // Sent only after loadedCities has been assigned.
            handler.sendEmptyMessage(STATE_DONE);
            super.run();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_list);

        initViews();
        // Runs after initViews and adds the overlay window while it is still INVISIBLE.
        initOverlay();
        setPageNameTag("城市选择界面");
        // 加载城市数据
        CityLoadThread cll = new CityLoadThread();
        // Database loading and the location start below run at the same time.
        cll.start();

        startLocationLoad();
    }

    @Override
    public void onClick(View view) {
        // The top bar's left button finishes the activity. clearButton empties the search text and
        // hides itself, the no-result text and the result list.
        if (view == topBar.getBtLeft()) {
            finish();
        } else if (view == clearButton) {
            searchEdit.setText("");
            clearButton.setVisibility(View.GONE);
            noResultView.setVisibility(View.GONE);
            searchResultListView.setVisibility(View.GONE);
        }

    }

    /***
     * 确定选在中的城市
     */
    public void confirmSelection() {


        // Example: the stored city is "A" and location_city is "B". Choosing "A" just finishes.
        // Choosing "C" geocodes "C". Choosing "B" saves directly if the app key and secret are
        // both present, and otherwise geocodes "B".
        if (!TextUtils.equals(cityName, PreferenceUtil.getString("city"))) {

            if (!TextUtils.equals(cityName, PreferenceUtil.getString("location_city"))) {
                locateCityByName();

            } else {

                String appKey = AlvetiaApplication.getInstance().appKey;
                String appSecret = AlvetiaApplication.getInstance().appSecret;
                // Without both values the direct save is skipped and the coordinates are looked up
                // by name instead.
                if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {

                    locateCityByName();
                    return;
                }

                //保存信息
                PreferenceUtil.saveLocation(UserPrefs.getString("user_id"),
                        appKey,
                        appSecret,
                        AlvetiaApplication.getInstance().channel,
                        AlvetiaApplication.getInstance().version,
                        AlvetiaApplication.getInstance().userId,
                        AlvetiaApplication.getInstance().token);
                // The city preference is stored only when isFree() is false; the location is saved
                // either way.
                if (!isFree()) {
                    // 保存城市偏好
                    UserCityHelper.saveCity(cityName);
                }

                // The successful geocode path broadcasts the same action, so receivers get one
                // kind of signal from either path.
                sendBroadcast(new Intent("com.alvetia.travel.action.switch.city"));
                finish();
            }
        } else {
            finish();
        }


    }

    /***
     * 初始化定位
     */
    private void startLocationLoad() {


        // The listener is set after start; stop is called in onDestroy.
        locationManager = CacheManager.getInstance(context);
        locationManager.start();
        locationManager.setListener(new CityCacheListener(this));


    }


    /**
     * 初始化控件
     */
    private void initViews() {
        cityListView = (ListView) findViewById(R.id.list);
        cityListView.setDividerHeight(0);

        loadingView = (LoadingAnimationView) findViewById(R.id.view_load);
        loadingView.setVisibility(View.GONE);

        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.setTitleVisible(View.VISIBLE);
        topBar.setTitileText(getString(R.string.city_text1));
        topBar.setLeftButtonOnClickListener(this);

        // 右边的字母条
        alphaView = (AlphaView) findViewById(R.id.alpha_view);
        // 添加列表触摸事件处理
        alphaView.setOnTouchingLetterChangedListener(letterChangedListener);
        // 初始化搜索结果列表
        searchResultListView = (ListView) findViewById(R.id.listview_search_result);
        // The adapter is bound to the search result list, not to cityListView.
        cityAdapter = new CitySearchAdapter(context, allCities);
        searchResultListView.setAdapter(cityAdapter);

        // 为列表添加点击事件处理
        searchResultListView.setOnItemClickListener(new SearchResultItemClickListener(this));

        // 搜索输入框
        searchEdit = (EditText) findViewById(R.id.et_search);

        // 搜索框文本变化时的事件
        searchEdit.addTextChangedListener(new CitySearchWatcher(this));
        // 无结果提示文本
        noResultView = (TextView) findViewById(R.id.tv_no_search_result);

        // 清除搜索文本按钮
        clearButton = (ImageView) findViewById(R.id.iv_search_clear);
        clearButton.setOnClickListener(this);


    }

    /**
     * 初始化覆盖层
     */
    private void initOverlay() {
        // The layout's root must be a TextView for this cast; it is inflated without a parent
        // because it goes into its own window.
        overlayView = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
        overlayView.setVisibility(View.INVISIBLE);

        // Not focusable and not touchable, so the overlay sits above the activity without taking
        // key focus or touches from the list below. The translucent format allows transparent
        // pixels.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);

        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // A view added straight to the WindowManager is not removed with the activity, which is
        // why onDestroy removes it.
        windowManager.addView(overlayView, params);

        fadeInAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
    }

    private AlphaView.OnTouchingLetterChangedListener letterChangedListener = new CityLetterListener(this);

    // 覆盖层自动隐藏任务
    public Runnable overlayHideTask = new OverlayHideTask(this);

    private CityLocationClient.Listener locationListener = new CityLocationListener(this);


    /***
     * 返回城市
     */
    private void returnCityResult(String cityName, double latitude, double longitude) {
        // Sets RESULT_OK with the name and coordinates but does not finish; the result reaches the
        // caller only when the activity finishes.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_CITY_NAME, cityName);
        intent.putExtra(EXTRA_LATITUDE, latitude);
        intent.putExtra(EXTRA_LONGITUDE, longitude);
        setResult(RESULT_OK, intent);
    }


    /**
     * 地址转坐标
     */
    public void locateCityByName() {
        // The dialog stays up until onGeocodeSearched dismisses it, on success or failure.
        LoadingDialog2.show(context, "请稍后...", 0);


        // The city name is both the text to geocode and the city the search is limited to.
        GeocodeQuery query = new GeocodeQuery(cityName, cityName);
        geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // Asynchronous: the answer arrives in onGeocodeSearched.
        geocodeSearch.getFromLocationNameAsyn(query);

    }

    /**
     * 坐标转地址
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

    }

    /**
     * 地址转坐标
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

        // Dismissed first, so both the failure toasts and the successful finish leave no dialog
        // behind.
        LoadingDialog2.dismiss();
        ToastUtil.log("地理编码查询code-->" + rCode);

        // Only rCode 0 with at least one address counts as success. Every other case shows the
        // same failure toast and leaves the activity open, so another city can be picked.
        if (rCode == 0) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                // Only the first match is used; addressName is built just for the log.
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                String addressName = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:"
                        + address.getFormatAddress();

                ToastUtil.log("addressName--->" + addressName);


                if (!isFree()) {
                    // 保存城市偏好
                    UserCityHelper.saveCity(cityName);
                }
                // Arguments in order: user id, latitude and longitude as strings, chosen city,
                // formatted address, district, province.
                PreferenceUtil.saveLocation(UserPrefs.getString("user_id"),
                        String.valueOf(address.getLatLonPoint().getLatitude()),
                        String.valueOf(address.getLatLonPoint().getLongitude()),
                        cityName,
                        address.getFormatAddress(),
                        address.getDistrict(),
                        address.getProvince()
                );


                sendBroadcast(new Intent("com.alvetia.travel.action.switch.city"));
                finish();
            } else {
                ToastUtil.show(context, "获取城市失败");
            }
        } else {
            ToastUtil.show(context, "获取城市失败");
        }
    }


    @Override
    protected void onDestroy() {

        if (requestHelper != null) {
            requestHelper.release();

            requestHelper = null;
        }

        if (loadingView != null) {
            loadingView.stopAnimation();
        }

        if (loadedCities != null) {
            loadedCities = null;
        }

        // The overlay added in initOverlay is removed before the window goes away.
        if (windowManager != null) {

            windowManager.removeView(overlayView);
        }
        // Pairs with the start in startLocationLoad and runs before super.onDestroy.
        locationManager.stop();
        super.onDestroy();
    }
}

/*
 * Shows one hotel's detail page. The hotel id and name come from saved state or from the launching
 * intent. onCreate sets up the map, views and top bar, then sends a GET request for that hotel's
 * details. The JSON reply is handed to parseHotel through handleHotelResponse. parseHotel fills
 * the banner gallery, the amenity grid and the description text, moves the map to the hotel and
 * checks the default place button. The map view gets the activity's lifecycle calls passed on to
 * it. Static accessors let outside objects read or write private fields; the callback and listener
 * fields are built with this activity as their argument.
 */
package com.alvetia.travel.activity.hotel;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.Banner;
import com.alvetia.travel.model.HotelDetailModel;
import com.alvetia.travel.view.AutoHeightGridView;
import com.alvetia.travel.view.FocusGallery;
import com.alvetia.travel.view.LoadingAnimationView;
import com.alvetia.travel.view.TopBarView;

import java.util.LinkedList;
import java.util.List;

import unnamed.AMapTouchListener;
import unnamed.ApiUrls;
import unnamed.BannerController;
import unnamed.CommonUtils;
import unnamed.DisplayUtils;
import unnamed.GridConfigurer;
import unnamed.HotelResponseCallback;
import unnamed.HttpRequester;
import unnamed.JsonParser;
import unnamed.MapHelper;
import unnamed.MapTouchListener;
import unnamed.PlaceCheckListener;
import unnamed.RetryClickListener;
import unnamed.ToastUtil;
import unnamed.TopBarLeftListener;
import unnamed.TopBarRightListener;
import unnamed.ViewGravity;
import unnamed.ResponseCallback;

public class HotelDetailActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Stays null until a reply with result code 1000 is parsed; getHotelData returns null before
     * that.
     */
    private HotelDetailModel.DataEntity hotelData;
    /**
     * Is 0 when the intent has no HOTEL_ID extra, because that is the default passed to
     * getIntExtra; the request is then sent with HotelID=0.
     */
    private int hotelId;
    private String hotelName;
    private AutoHeightGridView amenityGridView;
    private GridConfigurer amenityGridHelper;
    private ScrollView detailScroll;
    private HttpRequester requestHelper;
    private LoadingAnimationView loadingView;
    private TextView contentText, emptyTipText;

    private TextView moreText;
    private RadioButton foodButton, entertainmentButton, screenButton,
            shopButton;
    private RadioGroup placeGroup;

    private TopBarView topBar;

    private MapView mapView;
    private MapHelper mapHelper;

    private AMap aMap;

    private BannerController bannerHelper;
    /**
     * Filled in parseHotel, one entry per image URL in the hotel's comma-separated image string.
     */
    private List<Banner.Data> bannerData = new LinkedList<>();

    private FocusGallery adGallery;
    private RadioGroup indicatorGroup;

    private List<HotelDetailModel.DataEntity.AmenitiesEntity> amenities;
    /**
     * While false, the amenity grid shows at most the first six items; onClick on moreText flips
     * it.
     */
    private boolean isExpand = false;// 折叠与展开

    private String location;

    private ResponseCallback responseCallback = new HotelResponseCallback(this);
    View.OnClickListener retryClickListener = new RetryClickListener(this);

    View.OnTouchListener mapTouchListener = new MapTouchListener(this);

    private RadioGroup.OnCheckedChangeListener placeCheckListener = new PlaceCheckListener(
            this);// 位置选择监听

    /**
     * This accessor and the ones after it read or write a private field directly, with no checks,
     * for code outside this class.
     */
    public static MapView getMapView(HotelDetailActivity activity) {
        return activity.mapView;
    }

    public static String setLocation(HotelDetailActivity activity, String location) {
        activity.location = location;
        return location;
    }

    public static RadioButton getFoodButton(HotelDetailActivity activity) {
        return activity.foodButton;
    }

    /**
     * Gives outside code, which cannot call the private parseHotel, a way to pass the raw reply
     * JSON into the page.
     */
    public static void handleHotelResponse(HotelDetailActivity activity, String json) {
        activity.parseHotel(json);
    }

    public static MapHelper getMapHelper(HotelDetailActivity activity) {
        return activity.mapHelper;
    }

    public static RadioButton getEntertainmentButton(HotelDetailActivity activity) {
        return activity.entertainmentButton;
    }

    public static RadioButton getScreenButton(HotelDetailActivity activity) {
        return activity.screenButton;
    }

    public static RadioButton getShopButton(HotelDetailActivity activity) {
        return activity.shopButton;
    }

    public static HotelDetailModel.DataEntity getHotelData(HotelDetailActivity activity) {
        return activity.hotelData;
    }

    public static int getHotelId(HotelDetailActivity activity) {
        return activity.hotelId;
    }

    public static String getHotelName(HotelDetailActivity activity) {
        return activity.hotelName;
    }

    public static String getLocation(HotelDetailActivity activity) {
        return activity.location;
    }

    public static TopBarView getTopBar(HotelDetailActivity activity) {
        return activity.topBar;
    }

    public static LoadingAnimationView getLoadingView(HotelDetailActivity activity) {
        return activity.loadingView;
    }

    public static ResponseCallback getResponseCallback(HotelDetailActivity activity) {
        return activity.responseCallback;
    }

    public static HttpRequester getRequestHelper(HotelDetailActivity activity) {
        return activity.requestHelper;
    }

    public static ScrollView getDetailScroll(HotelDetailActivity activity) {
        return activity.detailScroll;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_detail);
        setPageNameTag("酒店详情界面");

        // After a restart the id and name come from the bundle written in onSaveInstanceState, so
        // the same hotel is loaded again; on a fresh start they come from the intent extras.
        if (savedInstanceState != null) {
            hotelId = savedInstanceState.getInt("HOTEL_ID");
            hotelName = savedInstanceState.getString("HOTEL_NAME");
        } else {
            hotelId = getIntent().getIntExtra("HOTEL_ID", 0);
            hotelName = getIntent().getStringExtra("HOTEL_NAME");
        }

        mapView = (MapView) findViewById(R.id.map);
        mapView.setVisibility(View.VISIBLE);
        mapView.setOnTouchListener(mapTouchListener);
        // The map height is 5/12 of the screen width; for example, a 1080 px wide screen gives a
        // 450 px tall map.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenWidth(this) * 5 / 12);
        mapView.setLayoutParams(params);
        // The MapView must receive the activity's lifecycle calls, starting with onCreate, before
        // getMap is used below.
        mapView.onCreate(savedInstanceState);
        // aMap is null on a new instance, so this setup runs once each time the activity is
        // created.
        if (aMap == null) {
            aMap = mapView.getMap();
            mapHelper = new MapHelper(this, aMap, null);
            mapHelper.setShowLocation(true);
            mapHelper.init();
            mapHelper.setMyLocationEnabled(true);
            mapHelper.setZoom(20);
        }

        // The views are bound and the top bar is set up before the request is sent, so parseHotel
        // has the fields it uses, such as loadingView and foodButton.
        bindViews();
        setupTopBar();
        // Registered after mapHelper.init so the map object it attaches to is already configured.
        aMap.setOnMapTouchListener(new AMapTouchListener(HotelDetailActivity.this));

        requestHelper = HttpRequester.create(this);
        requestHelper.setShowLoading(false);
        requestHelper.setMethod(HttpRequester.HttpMethod.GET);
        // The hotel id is sent as the HotelID query parameter; the reply goes to responseCallback.
        requestHelper.request(ApiUrls.HOTEL_DETAIL_URL + "?HotelID="+hotelId, responseCallback);// 请求当前页酒店详情的数据
    }


    @Override
    public void onResume() {
        super.onResume();
        // Passes resume on to the map view, as onCreate does.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (aMap != null) {
            aMap = null;
        }
        // The map view is destroyed along with the activity; then the pending request is cancelled
        // and the banner is stopped, and their fields are set to null.
        mapView.onDestroy();
        if (requestHelper != null) {
            requestHelper.cancel();
            requestHelper = null;
        }
        if (bannerHelper != null) {
            bannerHelper.stop();
            bannerHelper = null;
        }
        if (loadingView != null) {
            loadingView.stopAnimation();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys match the ones onCreate reads back from savedInstanceState.
        outState.putInt("HOTEL_ID", hotelId);
        outState.putString("HOTEL_NAME", hotelName);
        // The map's own state is saved into the same bundle that onCreate passes back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    // 绑定模块界面视图
    private void bindViews() {
        detailScroll = (ScrollView) findViewById(R.id.sl_detail);
        contentText = (TextView) findViewById(R.id.tv_hotel_content);
        emptyTipText = (TextView) findViewById(R.id.tv_hotel_tost);
        amenityGridView = (AutoHeightGridView) findViewById(R.id.gridview_person);
        loadingView = (LoadingAnimationView) findViewById(R.id.view_load);
        adGallery = (FocusGallery) findViewById(R.id.gallery_ad);
        indicatorGroup = (RadioGroup) findViewById(R.id.rg_indicator);
        placeGroup = (RadioGroup) findViewById(R.id.rg_place);
        foodButton = (RadioButton) findViewById(R.id.rbt_food);
        entertainmentButton = (RadioButton) findViewById(R.id.rbt_entertainment);
        screenButton = (RadioButton) findViewById(R.id.rbt_screen);
        shopButton = (RadioButton) findViewById(R.id.rbt_shop);
        moreText = (TextView) findViewById(R.id.tv_more);
        placeGroup.setOnCheckedChangeListener(placeCheckListener);
        moreText.setOnClickListener(this);

        // 设备网格视图
        amenityGridHelper = new GridConfigurer(this, amenityGridView);
        // Three columns with no divider; items are right-aligned and use 12-unit text.
        amenityGridHelper.setColumns(3);
        amenityGridHelper.setAutoFit(true);
        amenityGridHelper.setShowDivider(false);
        amenityGridHelper.setPadding(10, 10, 10, 10);
        amenityGridHelper.setGravity(ViewGravity.RIGHT);
        amenityGridView.setVerticalSpacing(15);
        amenityGridView.setHorizontalSpacing(10);
        amenityGridHelper.setTextColor(getResources().getColor(
                R.color.color_666666));
        amenityGridHelper.setTextSize(12.0F);
        amenityGridHelper.setScaleType(ImageView.ScaleType.FIT_XY);
        // Amenity icons are square, one fifteenth of the screen height per side; for example, 1920
        // px gives 128 px.
        amenityGridHelper.setItemWidth(DisplayUtils.getScreenHeight(this) / 15);
        amenityGridHelper.setItemHeight(DisplayUtils.getScreenHeight(this) / 15);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setupTopBar() {
        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.setTitleVisible(View.VISIBLE);
        // The title is hotelName, which is null if neither the bundle nor the intent supplied it.
        topBar.setTitileText(hotelName);
        CommonUtils.setDrawable(topBar.getBtLeft(),R.mipmap.ic_back, 0, 0, 0);
        CommonUtils.setDrawable(topBar.getBtRight(),R.mipmap.ic_bar_message, 0, 0, 0);
        topBar.getBtRight().setText(R.string.message);

        // The message button starts disabled, and nothing in this class enables it.
        topBar.getBtRight().setEnabled(false);
        topBar.setRightButtonOnClickListener(new TopBarRightListener(this));
        topBar.setLeftButtonOnClickListener(new TopBarLeftListener(this));
    }

    // ///////////////////////////////////////解析数据////////////////////////////////////////////////
    private String lastMessage = "";

    /**
     * 解析数据
     */
    private void parseHotel(String json) {
        // A null parse result is treated as a connection failure and reported with code 0.
        HotelDetailModel hotel = new JsonParser().parse(json,
                HotelDetailModel.class);

        ToastUtil.log(">>>>>>>>" + hotel);
        if (hotel == null) {
            showError(0, getString(R.string.link_error));
        } else {
            // 1000 is the only code handled as success; any other code shows the server's message
            // through showError.
            if (hotel.getResultCode() == 1000) {
                hotelData = hotel.getData();
                if (hotelData == null) {
                    showError(hotel.getResultCode(), getString(R.string.no_data));
                } else {
                    // The loading view is hidden only on the success path; every error path leaves
                    // it for mFailLoadToast.
                    loadingView.setLoadingViewVisible(View.GONE);
                    // 先解析广告
                    String banners = hotelData.getHotelImgs();
                    String images[] = null;
                    if (!TextUtils.isEmpty(banners)) {
                        Banner.Data bannerModel;
                        // A string such as "a.jpg,b.jpg" becomes two banner items, and a string
                        // without a comma becomes one item.
                        if (banners.contains(",")) {
                            images = banners.split(",");
                            for (int i = 0; i < images.length; i++) {
                                bannerModel = new Banner().new Data();
                                bannerModel.setCoverImg(images[i]);
                                bannerData.add(bannerModel);
                            }
                        } else {
                            bannerModel = new Banner().new Data();
                            bannerModel.setCoverImg(banners);
                            bannerData.add(bannerModel);
                        }
                        // The banner controller is created only when the image string is not
                        // empty; otherwise bannerHelper stays null and onDestroy skips it.
                        bannerHelper = new BannerController(this,
                                adGallery, indicatorGroup);
                        bannerHelper.setSize(400, 350);
                        bannerHelper.setLoop(true);
                        // The banner data is passed with the full screen height and one fifth of
                        // the screen width as size arguments.
                        bannerHelper.setData(bannerData, null,
                                DisplayUtils.getScreenHeight(this),
                                DisplayUtils.getScreenWidth(this) / 5);

                    }

                    // 再解析设备
                    amenities = hotelData.getAmenities();
                    // The amenity list is stored in a field so that refreshAmenities can rebuild
                    // the grid when the fold state changes.
                    refreshAmenities();

                    // 再解析描述信息
                    String desc = hotelData.getDesc();
                    if (TextUtils.isEmpty(desc)) {
                        // An empty or null description shows fallback text instead.
                        contentText.setText(getString(R.string.hoteldetail_text1));
                    } else {
                        // 含<br>时按HTML解析
                        if (desc.contains("<br>")) {
                            desc = Html.fromHtml(desc).toString();
                        }
                        contentText.setText(desc);
                    }
                    // The map is moved twice to the same coordinates, once with the LatLonPoint
                    // overload and once with the two-number overload.
                    mapHelper.moveTo(new LatLonPoint(hotelData.getLatitude(),
                            hotelData.getLongitude()));
                    mapHelper.moveTo(hotelData.getLatitude(),
                            hotelData.getLongitude());
                    //默认选择：
                   foodButton.setChecked(true);

                }
            } else {
                // 错误提示
                showError(hotel.getResultCode(), hotel.getMessage());
            }
        }
    }

    // 刷新设备数据
    private void refreshAmenities() {
        // Each entry holds two strings: the amenity name, then its image.
        List<String[]> datas = new LinkedList<>();// 图片和文字一起存放

        // A null or empty list hides both the grid and the more toggle, and shows the empty tip in
        // their place.
        if (amenities == null || amenities.size() <= 0) {// 没有前台数据,不显示控件,显示提示
            moreText.setVisibility(View.GONE);
            amenityGridView.setVisibility(View.GONE);
            emptyTipText.setVisibility(View.VISIBLE);
        } else {// 有前台数据
            emptyTipText.setVisibility(View.GONE);
            amenityGridView.setVisibility(View.VISIBLE);
            // The toggle appears only when there are more than six items; for example, 8 amenities
            // show 6 folded and all 8 when expanded.
            if (amenities.size() > 6) {// 大于6个,显示更多
                moreText.setVisibility(View.VISIBLE);
            } else {
                moreText.setVisibility(View.GONE);
            }

            for (int i = 0; i < amenities.size(); i++) {
                // While folded, the loop still walks every amenity but adds only indexes 0 to 5;
                // the toggle text is set on each pass, and every pass sets the same text.
                if (!isExpand) {// 折叠时只显示六个设备
                    if (i < 6) {
                        datas.add(new String[] { amenities.get(i).getAmenityName(), amenities.get(i).getAmenityImage() });
                    }
                    moreText.setText(getString(R.string.hoteldetail_text2));// 展开
                } else {
                    datas.add(new String[] { amenities.get(i).getAmenityName(),
                            amenities.get(i).getAmenityImage() });
                    moreText.setText(getString(R.string.hoteldetail_text3));// 收起
                }
            }
            // The whole list is handed to the grid each time, so the grid shows exactly the
            // current fold state.
            amenityGridHelper.setItems(datas);
        }
    }

    /**
     * Passes the code and message, together with the page's loading view and retry listener, to
     * mFailLoadToast from the base activity.
     */
    public void showError(int code, String error) {
        showFailToast(code, error);

    }

    private void showFailToast(int code, String error) {
        mFailLoadToast(code,error,loadingView,retryClickListener);

    }


    @Override
    public void onClick(View v) {

        // Flips the fold state and rebuilds the grid, which also swaps the toggle text between
        // expand and collapse.
        if (v == moreText) { // 点击文字更多
            isExpand = !isExpand;
            refreshAmenities();
        }
    }
}

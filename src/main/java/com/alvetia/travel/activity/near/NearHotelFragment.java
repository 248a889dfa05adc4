/*
 * Shows a paged list of nearby hotels, with a header row for the current city and a banner
 * gallery. onActivityCreated builds the adapter and the header, starts a background read of cached
 * hotels, and sends the banner request and the first page request. parseHotelList turns a JSON
 * page into list data, and handleLoadFail chooses how a failure is shown. pageIndex, hotelList,
 * firstLoad and hasMore are shared state that these methods read and update. The city-change
 * receiver is registered in onActivityCreated and unregistered in onDestroy.
 */
package com.alvetia.travel.activity.near;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.MainActivity;
import com.alvetia.travel.activity.hotel.CityActiviy;
import com.alvetia.travel.activity.hotel.HotelSmartServicesActivity;
import com.alvetia.travel.activity.xmpp.GroupActivity;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.base.BaseFragment;
import com.alvetia.travel.model.HotBannerModel;
import com.alvetia.travel.model.NearHotelModel;
import com.alvetia.travel.view.FocusGallery;
import com.alvetia.travel.view.LoadMoreListView;
import com.alvetia.travel.view.LoadingAnimationView;
import com.alvetia.travel.view.TopBarView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.BannerController;
import unnamed.ConfirmDialog;
import unnamed.CommonUtils;
import unnamed.DisplayUtils;
import unnamed.EventTracker;
import unnamed.ApiUrls;
import unnamed.HotelAdapterListener;
import unnamed.HotelItemClickListener;
import unnamed.HotelListAdapter;
import unnamed.HotelListCallback;
import unnamed.HotelScrollListener;
import unnamed.HotelLoadMoreListener;
import unnamed.BannerResponseCallback;
import unnamed.CityChangeReceiver;
import unnamed.GalleryTouchListener;
import unnamed.LoadMoreCallback;
import unnamed.NoDataConfirmListener;
import unnamed.RetryClickListener;
import unnamed.TableUtils;
import unnamed.NearHotelCache;
import unnamed.PreferenceUtil;
import unnamed.UserPrefs;
import unnamed.LoadingDialog2;
import unnamed.HttpRequester;
import unnamed.ResponseCallback;
import unnamed.JsonParser;
import unnamed.ListLoadMoreHelper;
import unnamed.PtrRefreshHandler;
import unnamed.ToastUtil;

/**
 * 功能：附近酒店列表
 */

public class NearHotelFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Saved in onAttach and used to inflate views, build intents and, cast to Activity, to measure
     * the screen width.
     */
    private Context context;
    private View rootView;

    private TopBarView topBar;

    // 列表刷新
    public PtrClassicFrameLayout refreshLayout;
    public LoadMoreListView listView;// 支持加载更多的ListView
    private HotelListAdapter adapter;
    public LoadingAnimationView loadingView;
    public ImageView backToTopView;


    private LinearLayout locationLayout;// 定位布局
    public TextView locationText;// 定位
    public FrameLayout.LayoutParams galleryLayoutParams;
    public int screenWidth;
    public BannerController adController;
    private FocusGallery gallery;
    private RadioGroup indicatorGroup;
    private View headerView;

    /**
     * The adapter's data: page 1 replaces this reference, later pages are appended to it, and
     * openHotelDetail reads it by index.
     */
    public List<NearHotelModel.DataEntity> hotelList = new ArrayList<>();
    public List<HotBannerModel.DataEntity> bannerList = new ArrayList<>();

    private PtrRefreshHandler pullHelper;
    private ListLoadMoreHelper scrollLoader;

    /**
     * Number of the next page to request. It starts at 1, grows only after a non-empty page is
     * parsed, and is reset to 1 in onDestroyView.
     */
    public int pageIndex = 1;
    private int pageSize = 20;
    public String latitude;
    public String longitude;
    public String city;

    /**
     * Stays true until the first non-empty page arrives. Together with pageIndex == 1 it selects
     * the first-load branch of handleLoadFail.
     */
    public boolean firstLoad = true;
    /**
     * Set to false in handleLoadFail when a later page comes back with code 1000 and no data.
     */
    public boolean hasMore = true;

    private ConfirmDialog noDataDialog;
    /**
     * One requester serves both the banner and the list calls. Each call sets the method and
     * dialog flag again, because the previous call may have changed them; onDestroy cancels it.
     */
    HttpRequester request;
    /**
     * Created in onActivityCreated, so requestHotelList relies on that having run first.
     */
    ArrayMap<String, String> requestParams;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_near_hotel_list, container, false);
        initView(rootView);
        initTitle();
        ((MainActivity) getActivity()).hidePublishMenu();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setPageName(getString(R.string.near_hotel_page));
        requestParams = new ArrayMap<>();
        screenWidth = DisplayUtils.getScreenWidth((Activity) context);
        // Gallery height is width/2 + width/11 in integer math; a 1080 px screen gives 540 + 98 =
        // 638 px.
        galleryLayoutParams = new FrameLayout.LayoutParams(screenWidth, screenWidth/2 + screenWidth/11);
        adapter = new HotelListAdapter(context, hotelList, adapterListener);
        listView.setAdapter(adapter);

        headerView = LayoutInflater.from(context).inflate(R.layout.item_hotel_list_position_1,null);
        locationLayout = (LinearLayout) headerView.findViewById(R.id.ll_location);
        locationText = (TextView) headerView.findViewById(R.id.tv_loacte);
        city = PreferenceUtil.getString("city");
        // With no stored user id the header shows a fixed placeholder text, even if a city is
        // stored; otherwise it shows the formatted city.
        if (!PreferenceUtil.isNotEmpty(UserPrefs.getString("user_id"))) {
            locationText.setText("未定位");

        }
        else{
            locationText.setText(CommonUtils.formatCity(city));
        }

        gallery = (FocusGallery) headerView.findViewById(R.id.gallery_ad);
        indicatorGroup = (RadioGroup) headerView.findViewById(R.id.rg_indicator);

        locationLayout.setOnClickListener(this);
        adController = new BannerController(getActivity(), gallery, indicatorGroup);
        // Banners wrap around from the last to the first but do not advance on their own.
        adController.setAutoScroll(false);
        adController.setCircular(true);
        listView.addHeaderView(headerView);
        // The cache read runs in parallel with the network requests started below, and both can
        // fill hotelList.
        CacheLoadThread cacheLoadThread = new CacheLoadThread();
        cacheLoadThread.start();//读取缓存数据


        requestBanner();// 获取广告数据
        // Coordinates must be read before requestHotelList, which puts them into the POST
        // parameters.
        latitude = PreferenceUtil.getString("latitude");
        longitude = PreferenceUtil.getString("longitude");
        requestHotelList();//网络请求酒店列表数据

        listView.setOnScrollListener(new HotelScrollListener(this));
        scrollLoader = new ListLoadMoreHelper(listView, new LoadMoreCallback(this));
        pullHelper = new PtrRefreshHandler(getActivity(), refreshLayout);
        pullHelper.init();
        // Binds pull-to-refresh to the load-more helper created just above.
        pullHelper.bind(scrollLoader);

        listView.setOnLoadMoreListener(new HotelLoadMoreListener(this));

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.alvetia.travel.action.switch.city");
        // Registered on the host activity; the matching unregister call is in onDestroy.
        getActivity().registerReceiver(cityChangeReceiver, intentFilter);

        gallery.setOnTouchListener(new GalleryTouchListener(this));


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A rebuilt view starts paging again from page 1, while hotelList keeps its old contents.
        pageIndex = 1;

        if(loadingView != null){
            loadingView.stopAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.cancel();
            request = null;
        }
        if (adController != null) {
            adController.release();
        }
        if (noDataDialog != null) {
            noDataDialog.dismiss();
            noDataDialog = null;
        }
        // Pairs with the registration in onActivityCreated.
        getActivity().unregisterReceiver(cityChangeReceiver);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tracks the page view only when the fragment is both marked visible to the user and
        // actually shown.
        if(isVisibleToUser && isVisible()){
            ToastUtil.log("hotel isVisibleToUser true");
            EventTracker.onEvent(getActivity(), "Near", "酒店", "酒店列表界面");
        }
        else{
            ToastUtil.log("hotel isVisibleToUser false");
        }
    }

    private void initView(View rootView) {
        refreshLayout = (PtrClassicFrameLayout)rootView.findViewById(R.id.store_house_ptr_frame);
        listView = (LoadMoreListView) rootView.findViewById(R.id.loadmorelist);
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.color_ffffff));
        listView.setDivider(colorDrawable);
        // White 10 px gaps between rows.
        listView.setDividerHeight(10);
        listView.setOnItemClickListener(itemClickListener);
        loadingView = (LoadingAnimationView) rootView.findViewById(R.id.view_load);
        // The loading view stays visible until the cache or the first network page hides it.
        loadingView.setLoadingViewVisible(View.VISIBLE);
        backToTopView = (ImageView) rootView.findViewById(R.id.iv_top);
        backToTopView.setOnClickListener(this);

    }

    private void initTitle() {
        topBar = (TopBarView)rootView.findViewById(R.id.top_view);
        topBar.setTitileText(getString(R.string.hotel));
        topBar.setTitileTextSize(18);
        topBar.setTitleVisible(View.VISIBLE);
        topBar.setRightButtonVisible(View.VISIBLE);
        topBar.setRightButtonOnClickListener(this);
        topBar.setLeftButtonOnClickListener(this);

        CommonUtils.setDrawables(topBar.getBtLeft(), R.mipmap.ic_hotel_search, 0,0,0);
        topBar.getBtLeft().setText(R.string.search);
        CommonUtils.setDrawables(topBar.getBtRight(), R.mipmap.ic_group, 0, 0, 0);
        topBar.getBtRight().setText(R.string.group_page);

    }


    /**
     * Runs on CacheLoadThread. It posts the view update to listView's thread, and only when the
     * cache returned at least one hotel.
     */
    private void loadCache() {
        //加载缓存数据
        hotelList = NearHotelCache.load();
        if (hotelList != null && hotelList.size() > 0) {
            listView.post(new Runnable() { // 读缓存在后台线程, 改视图回到主线程
                @Override
                public void run() {
                    loadingView.setLoadingViewVisible(View.GONE);
                    adapter.setData(hotelList);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }


    public void requestHotelList() {
        // The one map is reused for every page, so the old keys are cleared first.
        if (requestParams != null && !requestParams.isEmpty()) {
            requestParams.clear();
        }
        requestParams.put("latitude", latitude);
        requestParams.put("longitude", longitude);
        // The city is formatted the same way as the header text.
        requestParams.put("city",CommonUtils.formatCity(city));
        requestParams.put("pageIndex", String.valueOf(pageIndex));
        requestParams.put("pageSize", String.valueOf(pageSize));
        if (request == null) {
            request = HttpRequester.getInstance(getActivity());
        }
        request.setShowDialog(false);
        request.setMethod(HttpRequester.HttpMethod.POST);
        request.requestWithParams(ApiUrls.NEAR_HOTEL_LIST, requestParams, hotelListCallback);
    }

    public void requestBanner() {
        if(request == null){
            request = HttpRequester.getInstance(getActivity());
        }
        request.setShowDialog(false);
        request.setMethod(HttpRequester.HttpMethod.GET);
        request.request(ApiUrls.HOT_BANNER, bannerCallback);
    }

    private ResponseCallback bannerCallback = new BannerResponseCallback(this);
    private AdapterView.OnItemClickListener itemClickListener = new HotelItemClickListener(this);
    private ResponseCallback hotelListCallback = new HotelListCallback(this);

    /**
     * A null parse fails with code 0 and code values other than 1000 fail with the server's
     * message. An empty page 1 shows the no-data dialog, while an empty later page fails with
     * 1000. With pages of 20, success on page 1 moves pageIndex to 2, and an empty page 3 then
     * reaches handleLoadFail(1000, ...), which sets hasMore to false.
     */
    public void parseHotelList(String result){
        final NearHotelModel nearHotelModel = new JsonParser().fromJson(result,NearHotelModel.class);
        if(nearHotelModel == null) {
            handleLoadFail(0, "");
        } else if (nearHotelModel.getResultCode() != 1000) {
            handleLoadFail(nearHotelModel.getResultCode(), nearHotelModel.getMessage());
        } else {
            List<NearHotelModel.DataEntity> hotelListTem = nearHotelModel.getData();

            if (hotelListTem == null || hotelListTem.size() == 0) {
                if (pageIndex == 1) {
                    showNoDataDialog();
                    listView.hideFooter();
                    // Empties the cache table so the next start does not show hotels the server no
                    // longer returns.
                    TableUtils.clearTable(AlvetiaApplication.getInstance().getDatabase(),
                            "table_near_hotel");
                } else {
                    handleLoadFail(nearHotelModel.getResultCode(),getString(R.string.no_data));
                }
            } else {
                if (pageIndex > 1) {
                    hotelList.addAll(hotelListTem);
                } else {
                    // Page 1 replaces the list object, so the adapter is handed the new reference
                    // through setData.
                    hotelList = hotelListTem;
                    if (hotelList != null && hotelList.size() > 0) {
                        loadingView.setLoadingViewVisible(View.GONE);
                        adapter.setData(hotelList);
                        adapter.notifyDataSetChanged();
                    }
                    // Only the first page is written to the cache.
                    NearHotelCache.save(hotelList);
                }
                loadingView.setLoadingViewVisible(View.GONE);
                loadingView.stopAnimation();
                adapter.setData(hotelList);
                adapter.notifyDataSetChanged();
                // Advanced only after a page with data, so a failed page is requested again with
                // the same index.
                pageIndex++;

                firstLoad = false;
            }
        }
    }

    private View.OnClickListener retryClickListener = new RetryClickListener(this);

    /**
     * On the first load with nothing shown, it fills the loading view with a failure message and a
     * retry action. If cached rows are on screen, they stay and the footer becomes a tap-to-load
     * label. During paging, code 1000 ends the list; any other code shows a message and keeps a
     * retry label.
     */
    public void handleLoadFail(int resultCode,String message) {
        // Closes any loading dialog before the failure is shown.
        LoadingDialog2.dismiss();
        if (pageIndex == 1 && firstLoad) {
            if (hotelList == null || hotelList.size() <= 0) {
                if(getBaseActivity() != null){
                    getBaseActivity().mFailLoadToast(resultCode,message,loadingView, retryClickListener);
                }
            } else {
                if (getBaseActivity() != null) {
                    listView.setmLabLoadFailText("点击查看更多");
                    listView.setLoadFailTextColor(getActivity(), R.color.color_333333);
                    CommonUtils.setDrawables(listView.getmLabLoadFail(), 0, 0, 0, 0);
                    listView.setLoadingMore(false);
                    if(getBaseActivity() != null){
                        getBaseActivity().mFailTextToast(resultCode, message);
                    }
                }
            }
        } else {
            // parseHotelList passes 1000 when a later page is empty, so this branch marks the end
            // of the data and restyles the footer with a colored label and arrow.
            if(resultCode == 1000){
                ToastUtil.show(getActivity(), message);
                hasMore = false;
                listView.setmLabLoadFailText("查看更多酒店");
                listView.setLoadFailTextColor(getActivity(), R.color.color_28D6AF);
                CommonUtils.setDrawables(listView.getmLabLoadFail(), 0, 0, R.mipmap.ic_yellow_right, 0);
            } else {
                if(getBaseActivity() != null){
                    getBaseActivity().mFailTextToast(resultCode,message);
                }
                listView.setmLabLoadFailText("点击查看更多");
                listView.setLoadFailTextColor(getActivity(), R.color.color_333333);
                CommonUtils.setDrawables(listView.getmLabLoadFail(), 0, 0, 0, 0);
            }
            // Clears the footer's loading state on both paging branches, so another load can
            // start.
            listView.setLoadingMore(false);
        }
    }

    // 在带Looper的后台线程中读取缓存
    class CacheLoadThread extends Thread{
        @Override
        public void run() {
            Looper.prepare();
            loadCache();
            Looper.myLooper().quitSafely();// 缓存读完, loop 处理完已有的消息就返回, 线程结束
            Looper.loop();
        }
    }

    /**
     * 提示无数据
     */
    private void showNoDataDialog() {
        // Guards getString and getActivity, which need the fragment to be attached.
        if(isAdded()) {
            // The dialog is built once and shown again on later empty first pages.
            if (noDataDialog == null) {
                noDataDialog = new ConfirmDialog(getActivity(), new NoDataConfirmListener(NearHotelFragment.this),
                        "", getString(R.string.near_hotel_none_data), getString(R.string.cancel), getString(R.string.public_ok));
            }
            noDataDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by comparing the view with each known button.
        if (v == topBar.getBtLeft()) {//搜索
            EventTracker.onEvent(context, "Near", "酒店", "搜索");
            Intent intent = new Intent(context, SearchHotelActivity.class);
            startActivity(intent);
        }  else if (v == topBar.getBtRight()) {//群组
            Intent intent = new Intent(context, GroupActivity.class);
            intent.putExtra("my_group",false);
            startActivity(intent);

        } else if(v == locationLayout){
            Intent intent = new Intent(context,CityActiviy.class);
            getActivity().startActivity(intent);
        } else if(v == backToTopView){
            // Position 0 is the header view, so this scrolls to the very top.
            listView.setSelection(0);
        }
    }

    /**
     * i indexes hotelList directly, so a list position that counts the header row must be adjusted
     * before it is passed here.
     */
    public void openHotelDetail(int i){
        EventTracker.onEvent(getActivity(), "Near", "酒店", "酒店信息");

        Intent intent = new Intent();
        intent.setClass(getActivity(), HotelSmartServicesActivity.class);
        // If the detail screen is already in the task, the activities above it are cleared.
        intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("HOTEL_ID", hotelList.get(i).getHotelID());
        intent.putExtra("HOTEL_NAME",hotelList.get(i).getHotelName());
        intent.putExtra("PMS_HOTELID",hotelList.get(i).getPMSChainID());
        intent.putExtra("HOTEL_IMAGE", hotelList.get(i).getHotelImgs());
        startActivity(intent);
    }

    public 	float touchStartX;
    public 	float touchStartY;
    public 	float touchLastX;
    public 	float touchLastY;




    /**
     * Like the other listener fields, it receives the fragment so it can reach its public members.
     * Field initializers run at construction, before onActivityCreated hands these listeners to
     * the views.
     */
    private HotelListAdapter.AdapterListener adapterListener = new HotelAdapterListener(this);

    private BroadcastReceiver cityChangeReceiver = new CityChangeReceiver(this);


}

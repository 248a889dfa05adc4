/*
 * Shows the surroundings of the current hotel's city: a grid of nearby service items and a list of
 * banner entries. Once the host activity exists, the fragment sets up both views and then sends
 * two GET requests on one requester. The first request carries the city name from preferences; the
 * second has no parameters. Each reply goes to a callback built with this fragment. The static
 * accessors give outside code access to the service list, the banner list, the grid helper and the
 * list adapter. The pending request is cancelled in onDestroy.
 */
package com.alvetia.travel.activity.hotel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseFragment;
import com.alvetia.travel.model.DaZhongServiceModel;
import com.alvetia.travel.model.HotBannerModel;
import com.alvetia.travel.view.AutoHeightGridView;
import com.alvetia.travel.view.AutoHeightListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.DisplayUtils;
import unnamed.GridClickListener;
import unnamed.GridConfigurer;
import unnamed.GridResponseCallback;
import unnamed.HttpRequester;
import unnamed.ListClickListener;
import unnamed.ListResponseCallback;
import unnamed.PreferenceUtil;
import unnamed.PeripheryListAdapter;
import unnamed.ResponseCallback;
import unnamed.ViewGravity;

/**
 * 当前酒店的周边
 */
public class HotelPeripheryFragment extends BaseFragment implements
        View.OnClickListener {
    /**
     * Saved in onAttach and later used to build the HttpRequester that actually sends the
     * requests.
     */
    private Context context;
    private ArrayMap<String, String> requestParams;
    private HttpRequester requestHelper;
    // 周边
    private View rootView;
    private AutoHeightGridView peripheryGrid;
    private GridConfigurer gridHelper;
    /**
     * Starts empty and can be replaced through setServices.
     */
    private List<DaZhongServiceModel.DataEntity> services = new ArrayList<>();
    private ResponseCallback gridCallback = new GridResponseCallback(this);
    AdapterView.OnItemClickListener gridClickListener = new GridClickListener(
            this);

    // 广告栏
    private AutoHeightListView peripheryList;
    /**
     * This list object is handed to the list adapter in setupViews.
     */
    private List<HotBannerModel.DataEntity> banners = new ArrayList<>();
    private PeripheryListAdapter listAdapter;
    private ResponseCallback listCallback = new ListResponseCallback(this);
    AdapterView.OnItemClickListener listClickListener = new ListClickListener(
            this);

    @Override
    public void onAttach(Context context) {// 附载到activity
        super.onAttach(context);
        this.context = context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the layout is not attached to the container here.
        rootView = inflater.inflate(R.layout.fragment_hotel_periphey, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (requestHelper == null) {
            requestHelper = HttpRequester.create(getActivity());
        }
        requestParams = new ArrayMap<>();
        setPageNameTag("酒店周边");
        // This new requester, built from the context saved in onAttach, replaces the one assigned
        // above, and requestData uses it.
        requestHelper = new HttpRequester(context);
        // The views and adapter are set up before the requests go out, so they exist by the time
        // either reply is handled.
        setupViews();
        requestData();

    }

    // 请求周边数据
    private void requestData() {
        requestHelper.setShowLoading(false);
        requestHelper.setMethod(HttpRequester.HttpMethod.GET);
        // The city name stored under the "city" preference is URL-encoded into the cityname
        // parameter; its reply goes to gridCallback.
        requestHelper.request(ApiUrls.PERIPHERY_URL+"?cityname="+ CommonUtils.urlEncode(PreferenceUtil.getString("city")), gridCallback);
        // The banner request goes through the same requester and has its own callback,
        // listCallback.
        requestHelper.request(ApiUrls.BANNER_URL, listCallback);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {// 数据保存
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {// 模块销毁
        super.onDestroy();
        // Cancels the shared requester and clears the field, so the same cleanup is not repeated.
        if (requestHelper != null) {
            requestHelper.cancel();
            requestHelper = null;
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Returns a new HotelServiceFragment with an empty arguments bundle attached.
     */
    public static HotelServiceFragment createServiceFragment(int index) {
        HotelServiceFragment f = new HotelServiceFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    // 绑定模块界面视图
    private void setupViews() {
        // 初始化周边
        peripheryGrid = (AutoHeightGridView) rootView.findViewById(R.id.gridview_hotel_periphery);
        gridHelper = new GridConfigurer(getActivity(), peripheryGrid);
        // Four columns with no divider; item labels sit at the bottom in black 12-unit text.
        gridHelper.setColumns(4);
        gridHelper.setAutoFit(true);
        gridHelper.setShowDivider(false);
        gridHelper.setPadding(0, DisplayUtils.dpToPx(getActivity(), 10.0F), 0, 0);
        gridHelper.setGravity(ViewGravity.BOTTOM);
        peripheryGrid.setVerticalSpacing(DisplayUtils.dpToPx(getActivity(), 1.0F));
        peripheryGrid.setHorizontalSpacing(DisplayUtils.dpToPx(getActivity(), 1.0F));
        gridHelper.setRowGap((float) DisplayUtils.dpToPx(getActivity(), 0.0F));
        gridHelper.setTextColor(ContextCompat.getColor(getActivity(),
                R.color.color_000000));
        gridHelper.setTextSize(12.0F);
        gridHelper.setScaleType(ImageView.ScaleType.FIT_XY);
        // Items are square, one eighth of the screen height per side, with a maximum height of a
        // quarter; for example, 1920 px gives 240 px items and a 480 px maximum.
        gridHelper.setItemWidth(DisplayUtils.getScreenHeight(getActivity()) / 8);
        gridHelper.setItemHeight(DisplayUtils.getScreenHeight(getActivity()) / 8);
        gridHelper.setMaxItemHeight(DisplayUtils.getScreenHeight(getActivity()) / 4);
        gridHelper.setFocusable(true);
        gridHelper.setMaxColumns(2);
        gridHelper.setItemClickListener(gridClickListener);

        // 广告栏
        peripheryList = (AutoHeightListView) rootView
                .findViewById(R.id.lv_hotel_periphery);
        // The adapter is built on the current banners list, and its clicks go to
        // listClickListener.
        listAdapter = new PeripheryListAdapter(getActivity(), banners);
        peripheryList.setAdapter(listAdapter);
        peripheryList.setOnItemClickListener(listClickListener);
    }

    /**
     * Like the accessors after it, this reads or replaces a private field directly for code
     * outside the class.
     */
    public static List getServices(HotelPeripheryFragment fragment) {
        return fragment.services;
    }

    public static List setServices(HotelPeripheryFragment fragment, List services) {
        fragment.services = services;
        return services;
    }

    public static GridConfigurer getGridHelper(HotelPeripheryFragment fragment) {
        return fragment.gridHelper;
    }

    public static List setBanners(HotelPeripheryFragment fragment, List banners) {
        fragment.banners = banners;
        return banners;
    }

    public static List getBanners(HotelPeripheryFragment fragment) {
        return fragment.banners;
    }

    public static PeripheryListAdapter getListAdapter(HotelPeripheryFragment fragment) {
        return fragment.listAdapter;
    }
}

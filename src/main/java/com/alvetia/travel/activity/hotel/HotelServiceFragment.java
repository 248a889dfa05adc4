/*
 * Shows the services of one hotel as a three-column grid of name and image cells. The hotel id,
 * name and PMS id arrive through the arguments set by newInstance, or through saved state, and are
 * read in onActivityCreated, which then finds the views and calls loadData to send a GET request
 * answered by responseCallback. The separate callback and listener classes are each built with
 * this fragment and reach its private state through the static accessors, which read and write
 * services, request and lastIndex and call buildGrid via showGrid. A pending request is cancelled
 * when the view is destroyed, and the requester is released when the fragment is destroyed.
 */
package com.alvetia.travel.activity.hotel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseFragment;
import com.alvetia.travel.model.HotelServiceModel;
import com.alvetia.travel.view.AutoHeightGridView;
import com.alvetia.travel.view.LoadingAnimationView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.DisplayUtils;
import unnamed.GridConfigurer;
import unnamed.HotelServiceClickListener;
import unnamed.HotelServiceDataListener;
import unnamed.HotelServiceItemClickListener;
import unnamed.HotelServiceResponseCallback;
import unnamed.HttpRequester;
import unnamed.NetworkRequest;
import unnamed.ResponseCallback;
import unnamed.ViewGravity;

public class HotelServiceFragment extends BaseFragment {

    /**
     * Set in onAttach; loadData uses it only to construct a new requester when the existing one
     * has been released.
     */
    private Context context; //上下文对象
    private View rootView; //根视图
    private AutoHeightGridView gridView; // grid控件
    private LoadingAnimationView loadingView; //加载界面
    private HttpRequester requester; //请求器
    private GridConfigurer gridConfigurer;
    /**
     * Replaced as a whole through setServices; buildGrid reads the items by index and calls
     * getName and getImage on them.
     */
    private List<HotelServiceModel.DataEntity> services = new ArrayList<HotelServiceModel.DataEntity>(); //服务类数据集合
    private ArrayMap<String, String> params; //请求参数
    private NetworkRequest request;

    private int hotelId; //酒店ID
    private String hotelName; //酒店名称
    private int pmsHotelId;//酒店PMSID

    /**
     * Nothing in this class reads it; it is written and read only through setLastIndex and
     * getLastIndex.
     */
    private int lastIndex; //最后一个Item索引

    private Handler handler = new Handler();

    //============================接口对象=====================================
    /**
     * 网络请求回调监听器
     */
    private ResponseCallback responseCallback = new HotelServiceResponseCallback(this);

    /**
     * GridView点击事件处理
     */
    private AdapterView.OnItemClickListener itemClickListener = new HotelServiceItemClickListener(this);

    /**
     * Both public listeners are built with this fragment but are not attached to any view in this
     * class.
     */
    public NetworkRequest.Callback dataListener = new HotelServiceDataListener(this);
    public View.OnClickListener clickListener = new HotelServiceClickListener(this);

    //=========================================================================

    // 供外部回调类访问的静态方法
    public static int setLastIndex(HotelServiceFragment fragment, int lastIndex) {
        fragment.lastIndex = lastIndex;
        return lastIndex;
    }

    public static NetworkRequest setRequest(HotelServiceFragment fragment, NetworkRequest request) {
        fragment.request = request;
        return request;
    }

    public static LoadingAnimationView getLoadingView(HotelServiceFragment fragment) {
        return fragment.loadingView;
    }

    /**
     * The list is raw, so anything passed here must hold HotelServiceModel.DataEntity items, or
     * buildGrid fails when it reads names and images.
     */
    public static List setServices(HotelServiceFragment fragment, List services) {
        fragment.services = services;
        return services;
    }

    public static List getServices(HotelServiceFragment fragment) {
        return fragment.services;
    }

    /**
     * Rebuilds the grid from the current services; gridView and gridConfigurer exist only after
     * initViews has run in onActivityCreated.
     */
    public static void showGrid(HotelServiceFragment fragment) {
        fragment.buildGrid();
    }

    public static int getPmsHotelId(HotelServiceFragment fragment) {
        return fragment.pmsHotelId;
    }

    public static String getHotelName(HotelServiceFragment fragment) {
        return fragment.hotelName;
    }

    public static int getHotelId(HotelServiceFragment fragment) {
        return fragment.hotelId;
    }

    public static NetworkRequest getRequest(HotelServiceFragment fragment) {
        return fragment.request;
    }

    public static int getLastIndex(HotelServiceFragment fragment) {
        return fragment.lastIndex;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hotel_service, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A requester can already exist when onActivityCreated runs again for the same instance,
        // because only onDestroy clears it.
        if (requester == null) {
            requester = HttpRequester.getInstance(getActivity());
        }
        params = new ArrayMap<String, String>();
        // Saved state wins over the arguments, and both use the same keys. If neither is present,
        // hotelId stays 0 and the request is sent with hotelID=0.
        if (savedInstanceState != null) {
            hotelId = savedInstanceState.getInt("HOTEL_ID");
            hotelName = savedInstanceState.getString("HOTEL_NAME");
            pmsHotelId = savedInstanceState.getInt("PMS_HOTELID");
        } else if (getArguments() != null) {
            hotelId = getArguments().getInt("HOTEL_ID");
            hotelName = getArguments().getString("HOTEL_NAME");
            pmsHotelId = getArguments().getInt("PMS_HOTELID");
        }
        setPageNameTag("酒店服务");
        // initViews must come first, because buildGrid uses the grid and configurer that it finds.
        initViews();
        loadData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the keys that onActivityCreated reads back, so the hotel survives recreation
        // without relying on the arguments.
        outState.putInt("HOTEL_ID", hotelId);
        outState.putString("HOTEL_NAME", hotelName);
        outState.putInt("PMS_HOTELID", pmsHotelId);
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
        // The request stored through setRequest is cancelled and dropped together with the view it
        // was loading into.
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After release, loadData would build a new requester with the constructor.
        if (requester != null) {
            requester.release();
            requester = null;
        }
    }

    /**
     * 获得实例
     * @param hotelId 酒店ID
     * @param hotelName 酒店名称
     * @return HotelServiceFragment 实例
     */
    public static HotelServiceFragment newInstance(int hotelId, String hotelName, int pmsHotelId) {
        HotelServiceFragment fragment = new HotelServiceFragment();
        Bundle args = new Bundle();
        args.putInt("HOTEL_ID", hotelId);
        args.putString("HOTEL_NAME", hotelName);
        args.putInt("PMS_HOTELID", pmsHotelId);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 初始化View
     */
    private void initViews() {
        gridView = (AutoHeightGridView) rootView.findViewById(R.id.gridview_hotel_service);
        loadingView = (LoadingAnimationView) rootView.findViewById(R.id.loading);
        // Wraps gridView; every display setting in buildGrid goes through this object.
        gridConfigurer = new GridConfigurer(getActivity(), gridView);
    }

    /**
     * 刷新数据
     */
    public void loadData() {
        // The requester is null only before onActivityCreated or after onDestroy; in that case it
        // is built with the constructor rather than getInstance.
        if (requester == null) {
            requester = new HttpRequester(context);
        }
        requester.setMethod(HttpRequester.Method.GET);
        requester.setCacheEnabled(false);
        // The id is appended as a plain decimal query value, so hotelId 12 gives HOTEL_SERVICE_URL
        // + "?hotelID=12".
        requester.send(ApiUrls.HOTEL_SERVICE_URL + "?hotelID=" + hotelId, responseCallback);
    }

    private void buildGrid() {
        // Pads the cell count up to a multiple of three so the last row is full. A remainder of 1
        // adds 2 cells and a remainder of 2 adds 1. With 7 services, count becomes 9 and
        // emptyCount is 2; with 0 services, no cells are produced.
        int modulus = services.size()%3;
        int count = services.size();
        int emptyCount = 0;
        boolean isEmptyColVisible = false;
        if(modulus==1){
            count += 2;
            isEmptyColVisible = true;
            emptyCount = 2;
        }else if(modulus==2){
            count += 1;
            isEmptyColVisible = true;
            emptyCount = 1;
        }
        gridConfigurer.setNumColumns(3);
        gridConfigurer.setShowText(true);
        gridConfigurer.setShowSubText(false);
        gridConfigurer.setTextMargins(0, DisplayUtils.dp2px(getActivity(), 10), 0 ,0);
        gridConfigurer.setTextGravity(ViewGravity.BOTTOM);

        gridView.setVerticalSpacing(DisplayUtils.dp2px(getActivity(), 1));
        gridView.setHorizontalSpacing(DisplayUtils.dp2px(getActivity(), 1));

        gridConfigurer.setCornerRadius(DisplayUtils.dp2px(getActivity(), 0));
        gridConfigurer.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_000000));
        gridConfigurer.setTextSize(12F);
        gridConfigurer.setImageScaleType(ImageView.ScaleType.FIT_XY);

        // Images are square at one sixth of the screen width, and each cell is one third of it,
        // matching the three columns. A 1080px screen gives a 180px image in a 360px cell.
        gridConfigurer.setImageWidth(DisplayUtils.getScreenWidth(getActivity()) / 6);
        gridConfigurer.setImageHeight(DisplayUtils.getScreenWidth(getActivity()) / 6);
        gridConfigurer.setItemSize(DisplayUtils.getScreenWidth(getActivity())/3);

        gridConfigurer.setEmptyCellsVisible(isEmptyColVisible);
        gridConfigurer.setEmptyCellCount(emptyCount);
        gridConfigurer.setOnItemClickListener(itemClickListener);
        List<String[]> dataSource = new LinkedList<String[]>();
        // The first count - emptyCount entries, which equals services.size(), are name and image
        // pairs; the padded tail gets {"0","0"} placeholders.
        for (int i = 0; i < count; i++) {
            if(i<(count-emptyCount)) {
                dataSource.add(new String[]{services.get(i).getName(), services.get(i).getImage()});
            }else{
                dataSource.add(new String[]{"0","0"});
            }
        }
        gridConfigurer.setData(dataSource);
    }
}

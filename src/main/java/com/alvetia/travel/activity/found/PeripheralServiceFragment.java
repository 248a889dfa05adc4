/*
 * Shows a pull-to-refresh, load-more list of nearby services for the location saved in
 * preferences. onCreateView inflates the layout and obtains an HttpRequester. It then runs
 * initViews, initPaging and loadData in that order, because paging binds listeners to the views
 * found first and loading needs the requester. loadData sends a GET request, and its response goes
 * to requestCallback. That callback and the retry, load-more, refresh and item-click listeners are
 * each built with this fragment, which is why listView, refreshLayout, loadingView, pageIndex and
 * dataList are public. The visible flag set by setUserVisibleHint decides whether showFailToast
 * shows anything.
 */
package com.alvetia.travel.activity.found;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseFragment;
import com.alvetia.travel.model.ArroundServiceModel;
import com.alvetia.travel.view.LoadMoreListView;
import com.alvetia.travel.view.LoadingAnimationView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import unnamed.EventTracker;
import unnamed.ToastUtil;
import unnamed.PeripheralLoadMoreListener;
import unnamed.PeripheralRefreshListener;
import unnamed.PeripheralServiceCallback;
import unnamed.PeripheralRetryListener;
import unnamed.PeripheralItemClickListener;
import unnamed.PeripheralServiceAdapter;
import unnamed.ApiUrls;
import unnamed.PreferenceUtil;
import unnamed.HttpRequester;
import unnamed.ResponseCallback;
import unnamed.ListLoadMoreHelper;
import unnamed.PtrRefreshHandler;

/**
 * 周边服务
 */
public class PeripheralServiceFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;

    /**
     * Read from the "sort" fragment argument in onActivityCreated.
     */
    private int sortType;

    /**
     * Stored in onAttach. It is used for the requester, the adapter, event tracking and toasts, so
     * those calls assume the fragment is attached.
     */
    private Context context;

    public LoadMoreListView listView;
    public PtrClassicFrameLayout refreshLayout;
    public LoadingAnimationView loadingView;


    private String pageName;

    /**
     * Created in initViews over dataList; showList skips the adapter update while this is null.
     */
    private PeripheralServiceAdapter adapter;

    /**
     * True from a setUserVisibleHint(true) until the next setUserVisibleHint(false); only
     * showFailToast reads it.
     */
    private boolean visible = false;

    /**
     * 当前页数
     */
    public int pageIndex = 1;
    /**
     * 每页查询数据量
     */
    private int pageSize = 10;


    /**
     * Wraps refreshLayout, so it is created in initPaging only after initViews has found that
     * layout.
     */
    private PtrRefreshHandler refreshHandler;

    /**
     * 查询帮助
     */
    private HttpRequester requestHelper;

    /**
     * 经度
     */
    private String longitude;
    /**
     * 纬度
     */
    private String latitude;
    /**
     * 地址
     */
    private String address;
    /** * 返回来的数据 */
    private ArroundServiceModel model = new ArroundServiceModel();

    private ArroundServiceModel.DataEntity dataEntity = new ArroundServiceModel.DataEntity();

    /**
     * 数据列表
     */
    public List<ArroundServiceModel.DataEntity> dataList = new ArrayList<ArroundServiceModel.DataEntity>();


    /**
     * 上拉加载更多
     */
    private List<ArroundServiceModel.DataEntity> moreList = new ArrayList<ArroundServiceModel.DataEntity>();

    /**
     * 网络请求回调
     */
    public ResponseCallback requestCallback = new PeripheralServiceCallback(this);
    /**
     * Call here if want to retry load data.
     */
    public View.OnClickListener retryListener = new PeripheralRetryListener(this);

    @Override
    public void onAttach(Context context) {
        // Saved before super.onAttach so it is available when onCreateView builds the requester
        // and adapter.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {


        // Requires fragment arguments carrying "name" and "sort", because getArguments() is used
        // without a null check. onActivityCreated runs after onCreateView, so this name replaces
        // the fixed page name set there.
        pageName = getArguments().getString("name");
        setPageName(pageName);
        sortType = getArguments().getInt("sort");

        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the container's layout params are not applied and
        // nothing is attached here; the returned view is attached by the fragment manager.
        rootView = inflater.inflate(R.layout.fragment_perpheralservice, null);

        setPageName("周边服务界面");
        // Must exist before loadData below. onDestroyView releases it and sets the field to null,
        // so loadData must not run after that point.
        requestHelper = HttpRequester.getInstance(context);
        //初始化页面
        initViews(rootView);
        //初始化翻页
        initPaging();
        // The first page request starts at once, while loadingView, made visible in initViews,
        // covers the list.
        loadData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (loadingView != null) {
            loadingView.stopAnimation();
        }

        if (requestHelper != null) {
            requestHelper.release();
            requestHelper = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * 初始化翻页
     */
    private void initPaging() {


        // 绑定加载更多事件
        listView.setOnLoadMoreListener(new PeripheralLoadMoreListener(this));

        // Built from getActivity(), so initPaging must run while attached. The handler is
        // initialised before the helper, which wraps listView and a refresh listener holding this
        // fragment, is attached to it.
        refreshHandler = new PtrRefreshHandler(getActivity(), refreshLayout);
        refreshHandler.init();
        refreshHandler.setRefreshHelper(new ListLoadMoreHelper(listView, new PeripheralRefreshListener(this)));


    }

    /**
     * 加载附近服务
     */

    public void loadData() {

        // The query uses whatever values were last saved under these preference keys, not a live
        // location fix.
        longitude = PreferenceUtil.getString("longitude");
        latitude = PreferenceUtil.getString("latitude");
        address = PreferenceUtil.getString("address");
        // Header mode and method are set on every call, so this request does not depend on how the
        // requester was last configured.
        requestHelper.setHeaderEnabled(false);
        requestHelper.setMethod(HttpRequester.HttpMethod.GET);
        // Text values are URL-encoded, while pageIndex and pageSize are ints appended directly.
        // Example: longitude "116.3", latitude "39.9", address "A B" and page 1 give
        // ?longitude=116.3&latitude=39.9&address=A+B&pageIndex=1&pageSize=10.
        requestHelper.request(ApiUrls.AROUND_SERVICE + "?longitude=" + encodeParam(longitude) + "&latitude=" + encodeParam(latitude)
                + "&address=" + encodeParam(address) +
                "&pageIndex=" + pageIndex + "&pageSize=" + pageSize, requestCallback);
    }

    /**
     * String.valueOf turns a null preference into the text "null", which is then encoded. The JVM
     * must support UTF-8, so the catch only rewraps the checked exception.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }


    /**
     * 显示服务列表
     */
    public void showList(List<ArroundServiceModel.DataEntity> list) {

        // Visibility switches even for an empty list, so the loading view is gone once any result
        // arrives.
        loadingView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        if (adapter != null) {
            // The adapter is handed the new list and then told to redraw; with a null adapter,
            // only the visibility change happens.
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Show error page.
     */
    public void showError(String errorMsg) {
        // Shows the failure state inside loadingView with retryListener as its retry action; the
        // list's visibility is left as it was.
        loadingView.showFailure(errorMsg, retryListener);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            // Logged on every change to visible, so returning to this page logs again.
            EventTracker.trackEvent(context, "Found", "发现", "周边服务");
            visible = true;

        } else {
            visible = false;
        }

    }

    //提示错误信息
    public void showFailToast(int status, String error) {
        // Errors on a page that is not visible are dropped: there is neither a toast nor the
        // activity's mFailTextToast call, and the activity call also needs a non-null
        // getBaseActivity().
        if (visible) {
            ToastUtil.show(context, error);
            if (getBaseActivity() != null) {
                getBaseActivity().mFailTextToast(status, error);
            }
        }
    }

    /**
     * 初始化页面
     */

    private void initViews(View view) {


        listView = (LoadMoreListView) view.findViewById(R.id.loadmorelist);
        // Divider height is in pixels, so the gap is 10 px at any screen density.
        listView.setDividerHeight(10);

        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.store_house_ptr_frame);
        loadingView = (LoadingAnimationView) view.findViewById(R.id.view_load);
        // Visible from the start, covering the list until showList or showError changes it.
        loadingView.setVisibility(View.VISIBLE);

        // 设置列表适配器
        adapter = new PeripheralServiceAdapter(context, dataList);
        // Built over the dataList field itself, so changes to that list show up after
        // notifyDataSetChanged.
        listView.setAdapter(adapter);

        // 绑定列表项目点击事件
        listView.setOnItemClickListener(new PeripheralItemClickListener(this));
    }


}

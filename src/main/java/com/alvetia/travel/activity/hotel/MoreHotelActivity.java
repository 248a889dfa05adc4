/*
 * Shows a paged list of hotels near the user's stored location and city, with a fixed header tag,
 * pull-to-refresh and load-more. onCreate builds the list and adapter, then requests the first
 * page. requestHotelPage posts the coordinates, pageIndex, pageSize and normalized city, and
 * parseHotels merges each result into hotelList and moves pageIndex on. Errors go to
 * showLoadError, which decides from pageIndex whether to show a full-screen retry or disable
 * further paging. The static methods expose pageIndex, loading and the views so refresh and
 * load-more listeners built with this activity can drive paging.
 */
package com.alvetia.travel.activity.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.xmpp.GroupActivity;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.MoreHotelModel;
import com.alvetia.travel.view.LoadMoreListView;
import com.alvetia.travel.view.LoadingAnimationView;
import com.alvetia.travel.view.TopBarView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.ErrorRetryClickListener;
import unnamed.HotelItemListener;
import unnamed.HotelListAdapter;
import unnamed.HttpRequester;
import unnamed.JsonParser;
import unnamed.ListLoadMoreHelper;
import unnamed.ListPagingCallback;
import unnamed.LoadMoreListener;
import unnamed.MoreHotelResponseCallback;
import unnamed.PreferenceUtil;
import unnamed.PtrRefreshHandler;
import unnamed.ResponseCallback;

/**
 * 更多酒店界面
 */
public class MoreHotelActivity extends BaseActivity implements OnClickListener {
    private TopBarView topBar;
    private PtrClassicFrameLayout ptrFrame;
    private LoadMoreListView listView;
    private TextView tagNameText;
    private View tagView;
    private LoadingAnimationView loadingView;
    private PtrRefreshHandler ptrHandler;
    private List<MoreHotelModel.DataEntity> hotelList = new ArrayList<MoreHotelModel.DataEntity>();
    private HotelListAdapter adapter;
    private ArrayMap<String, String> requestParams = new ArrayMap<String, String>();
    /**
     * Reset to false at the start of each request; it is also read and written through the static
     * isLoading and setLoading.
     */
    private boolean loading = false;
    /**
     * Next page to request; it starts at 1 and only parseHotels increments it, after a non-empty
     * page.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private HttpRequester httpRequest;
    private ResponseCallback responseCallback = new MoreHotelResponseCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_hotel);
        setPageNameTag("更多酒店界面");
        initViews();
        httpRequest = new HttpRequester(this);
        // Called after initViews because parsing the response updates the adapter and loadingView
        // that it creates.
        requestHotelPage();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
		topBar = (TopBarView) findViewById(R.id.top_view);
		topBar.setTitleVisible(View.VISIBLE);
		topBar.setTitileText("更多酒店");
		topBar.setLeftButtonOnClickListener(this);
		topBar.setRightButtonOnClickListener(this);
		CommonUtils.setCompoundDrawables(topBar.getBtLeft(), R.mipmap.ic_back, 0, 0, 0);
		CommonUtils.setCompoundDrawables(topBar.getBtRight(), R.mipmap.ic_group, 0, 0, 0);
		topBar.getBtRight().setText(R.string.group_page);
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
        listView = (LoadMoreListView) findViewById(R.id.loadmorelist);
        // Built over the initial empty list; parseHotels later passes the current list to it
        // through setData.
        adapter = new HotelListAdapter(this, hotelList, adapterListener);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setSelector(android.R.color.transparent);
		listView.setBackgroundResource(R.color.color_ffffff);
		tagView = LayoutInflater.from(this).inflate(R.layout.view_tag, null);
		tagNameText = (TextView) tagView.findViewById(R.id.tv_tag_name);
		tagNameText.setText("同城酒店");
        // The header sits above every hotel row in the list.
        listView.addHeaderView(tagView);
        loadingView = (LoadingAnimationView) findViewById(R.id.view_load);
        // Stays visible until the first non-empty page arrives or a first-page error replaces it.
        loadingView.setLoadingViewVisible(View.VISIBLE);
        listView.resetLoadMore();
        listView.setOnLoadMoreListener(new LoadMoreListener(this));
        ptrHandler = new PtrRefreshHandler(this, ptrFrame);
        ptrHandler.init();
        // Pull-to-refresh is tied to the list through a helper that calls back into this activity.
        ptrHandler.setHandler(new ListLoadMoreHelper(listView, new ListPagingCallback(this)));
    }

    /**
     * 加载酒店列表页
     */
    private void requestHotelPage() {
        loading = false;
        // The same map is reused for every request, so it is cleared and refilled each time.
        if (requestParams != null && !requestParams.isEmpty()) {
            requestParams.clear();
        }
        requestParams.put("latitude", PreferenceUtil.getString("latitude"));
        requestParams.put("longitude", PreferenceUtil.getString("longitude"));
        requestParams.put("pageIndex", String.valueOf(pageIndex));
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("city", CommonUtils.normalize(PreferenceUtil.getString("city")));
        httpRequest.setShowLoading(false);
        httpRequest.setMethod(HttpRequester.Method.POST);
        // Every call asks for the page in pageIndex; a refresh must set pageIndex back to 1 first
        // so the reply replaces the list.
        httpRequest.request(ApiUrls.bW, requestParams, responseCallback);
    }

    /**
     * 解析酒店数据
     * @param json
     */
    private void parseHotels(String json) {
        MoreHotelModel hotelPage = new JsonParser().fromJson(json, MoreHotelModel.class);
        if (null == hotelPage) {
            // A null parse result is reported with code 0 and no text.
            showLoadError(0, "");
        } else {
            int resultCode = hotelPage.getResultCode();
            // Any result code other than 1000 goes to showLoadError with that code.
            if (resultCode != 1000) {
                showLoadError(resultCode, "");
            } else {
                List<MoreHotelModel.DataEntity> data = hotelPage.getData();
                if (null != data && data.size() > 0) {
                    // Page 1 replaces the list and later pages append. Example: with pageSize 20,
                    // page 1 gives 20 rows and pageIndex becomes 2; page 2 appends 20 more for 40
                    // rows and pageIndex 3.
                    if (pageIndex > 1) {
                        hotelList.addAll(data);
                    } else {
                        // The field now refers to the response's own list, which later pages
                        // append to.
                        hotelList = data;
                    }
                    loadingView.setLoadingViewVisible(View.GONE);
                    adapter.setData(hotelList);
                    adapter.notifyDataSetChanged();
                    pageIndex++;
                } else {
                    // An empty or null page is reported as "no data"; pageIndex is not
                    // incremented, so that page is asked for again next time.
                    showLoadError(resultCode, getString(R.string.no_data));
                }
            }
        }
    }

    /**
     * 显示加载失败提示
     * @param resultCode
     * @param errorText
     */
    public void showLoadError(int resultCode, String errorText) {
        // While pageIndex is 1 nothing has loaded yet, so the full-screen retry is shown; on later
        // pages the rows stay, load-more is disabled and only a message is shown.
        if (pageIndex == 1) {
            mFailLoadToast(resultCode, errorText, loadingView, retryListener);
        } else {
            listView.setLoadMoreEnabled(false);
            mFailTextToast(resultCode, errorText);
        }
    }

    OnClickListener retryListener = new ErrorRetryClickListener(this);

    private HotelListAdapter.HotelItemActionListener adapterListener = new HotelItemListener(this);

    @Override
    public void onClick(View view) {
		// The top bar's left and right buttons both send clicks here; other views are ignored.
		if (view == topBar.getBtLeft()) {
			finish();
		} else if (view == topBar.getBtRight()) {
			Intent intent = new Intent(this, GroupActivity.class);
			// Passes false for "my_group" to GroupActivity.
			intent.putExtra("my_group", false);
			startActivity(intent);
		}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels an outstanding request and drops the requester.
        if (null != httpRequest) {
            httpRequest.cancel();
            httpRequest = null;
        }
    }

    /**
     * Static bridges like this one let listeners built with the activity reach its private methods
     * and fields.
     */
    public static void requestHotelPage(MoreHotelActivity activity) {
        activity.requestHotelPage();
    }

    public static boolean setLoading(MoreHotelActivity activity, boolean flag) {
        activity.loading = flag;
        return flag;
    }

    public static boolean isLoading(MoreHotelActivity activity) {
        return activity.loading;
    }

    public static void parseHotels(MoreHotelActivity activity, String s) {
        activity.parseHotels(s);
    }

    public static int setPageIndex(MoreHotelActivity activity, int i) {
        activity.pageIndex = i;
        return i;
    }

    public static LoadMoreListView getListView(MoreHotelActivity activity) {
        return activity.listView;
    }

    public static PtrClassicFrameLayout getPtrFrame(MoreHotelActivity activity) {
        return activity.ptrFrame;
    }

    public static int getPageIndex(MoreHotelActivity activity) {
        return activity.pageIndex;
    }

    public static LoadingAnimationView getLoadingView(MoreHotelActivity activity) {
        return activity.loadingView;
    }

    public static List getHotelList(MoreHotelActivity activity) {
        return activity.hotelList;
    }
}

/*
 * Loads nearby hotels page by page using the latitude and longitude saved in preferences, and
 * shows them in a load-more list inside a pull-to-refresh frame. onCreate runs initViews, then
 * initData, which sends the first request and wires load-more, pull-to-refresh and item clicks.
 * requestHotels posts the current pageIndex and pageSize through the shared HttpRequester.
 * handleResponse parses the reply and branches on a null model, on result code 1000 and on an
 * empty data list. pageIndex, hotels, loadingView and refreshLayout are public, and the callback
 * and listeners are built with this activity.
 */
package com.alvetia.travel.activity.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.NearByHotelListModel;
import com.alvetia.travel.view.LoadMoreListView;
import com.alvetia.travel.view.LoadingAnimationView;
import com.alvetia.travel.view.TopBarView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.HotelItemClickListener;
import unnamed.HotelListAdapter2;
import unnamed.HotelLoadMoreListener;
import unnamed.HotelPullRefreshListener;
import unnamed.HotelResponseCallback;
import unnamed.HotelRetryClickListener;
import unnamed.HttpRequester;
import unnamed.JsonParser;
import unnamed.ListLoadMoreHelper;
import unnamed.PreferenceUtil;
import unnamed.PtrRefreshHandler;
import unnamed.ResponseCallback;

public class NearByHotelListActivity extends BaseActivity implements
		View.OnClickListener {

	private TopBarView topBar;
	private HttpRequester httpClient;
	private Context context = this;
	public Intent intent;

	/**
	 * One-based. It rises only after a non-empty page arrives, so after two successful loads it is
	 * 3, and a failed or empty load retries the same page.
	 */
	public int pageIndex = 1;
	/**
	 * Fixed at 10 rows per request.
	 */
	private int pageSize = 10;
	private NearByHotelListModel model = new NearByHotelListModel();
	public List<NearByHotelListModel.DataEntity> hotels = new ArrayList<NearByHotelListModel.DataEntity>();
	private List<NearByHotelListModel.DataEntity> newHotels = new ArrayList<NearByHotelListModel.DataEntity>();
	private HotelListAdapter2 hotelAdapter;
	public LoadingAnimationView loadingView;
	private LoadMoreListView listView;
	/**
	 * Read once in initData and sent unchanged on every request.
	 */
	private String latitude;
	private String longitude;

	private ResponseCallback responseCallback = new HotelResponseCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearbyhotellist);
		setPageNameTag("酒店列表页");

		httpClient = HttpRequester.getInstance(context);
		intent = getIntent();

		initViews();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btLeft:
			finish();
			break;
		default:
			break;
		}

	}

	private void initData() {
		latitude = PreferenceUtil.getString("latitude");
		longitude = PreferenceUtil.getString("longitude");

		requestHotels();

		listView.setOnLoadMoreListener(new HotelLoadMoreListener(this));

		// Needs refreshLayout, which initViews found earlier in onCreate.
		pullRefreshHelper = new PtrRefreshHandler(context, refreshLayout);

		pullRefreshHelper.init();

		pullRefreshHelper.setLoadMoreHelper(new ListLoadMoreHelper(listView,
				new HotelPullRefreshListener(this)));

	}

	public View.OnClickListener retryListener = new HotelRetryClickListener(
			this);

	public void requestHotels() {
		// A fresh map on each request, so no keys from an earlier call carry over.
		postDataMap = new ArrayMap<String, String>();
		postDataMap.put("latitude", latitude);
		postDataMap.put("longitude", longitude);
		postDataMap.put("pageIndex", pageIndex + "");
		postDataMap.put("pageSize", pageSize + "");

		// The requester shows no progress UI of its own, and loading state is shown through
		// loadingView. The method is set on the shared instance just before each request.
		httpClient.setShowProgress(false);
		httpClient.setMethod(HttpRequester.HttpMethod.POST);
		httpClient.request(ApiUrls.NEARBY_HOTEL_LIST, postDataMap, responseCallback);
	}

	public void handleResponse(String response) {
		JsonParser jsonParser = new JsonParser();
		model = new NearByHotelListModel();
		model = jsonParser.parse(response, NearByHotelListModel.class);
		// When the parse gives nothing: if hotels are already listed, only a toast is shown;
		// otherwise the error view with retry replaces the list.
		if (model == null) { // 返回解析空值时的逻辑

			if (hotels != null && hotels.size() > 0) {

				mFailTextToast(0, "");
			} else {
				showLoadError(0, "");
				listView.setVisibility(View.GONE);
			}
		} else {

			// 1000 is treated as success. For any other code, a first page with nothing listed
			// shows the error view, and otherwise a toast uses the server message when one is
			// present. Load-more is turned off either way.
			if (1000 != model.getResultCode()) { // 返回不是成功码时的逻辑

				if (1 == pageIndex && hotels.size() <= 0) {
					// 0 is the value of View.VISIBLE.
					loadingView.setLoadingViewVisible(0);
					showLoadError(model.getResultCode(), "");
				} else {

					loadingView.setLoadingViewVisible(View.GONE);

					if (!TextUtils.isEmpty(model.getMessage())) {
						mFailTextToast(model.getResultCode(),
								model.getMessage());
					} else {
						mFailTextToast(model.getResultCode(), "");
					}
					listView.setmLabLoadFailText(getString(R.string.click_to_see_more));
				}

				listView.setLoadMoreEnabled(false);

			} else { // 成功码的逻辑

				newHotels = new ArrayList<NearByHotelListModel.DataEntity>();
				newHotels = model.getData();
				if (newHotels != null && newHotels.size() > 0) {

					// Page 1 replaces the list with the returned list object itself, and later
					// pages append to that same list.
					if (1 == pageIndex) {
						hotels = new ArrayList<NearByHotelListModel.DataEntity>();
						hotels = newHotels;

					} else {
						hotels.addAll(newHotels);
					}
					pageIndex++;
					loadingView.setLoadingViewVisible(View.GONE);
					showHotels(hotels);

					listView.setmLabLoadFailText(getString(R.string.click_to_see_more));
					listView.setLoadMoreEnabled(true);
				} else {

					// An empty reply on the first page with nothing listed shows a no-data error;
					// later, it marks the end with a "no more data" toast and label.
					if (1 == pageIndex && hotels.size() <= 0) {
						listView.setVisibility(View.GONE);
						loadingView.setVisibility(View.VISIBLE);
						showLoadError(model.getResultCode(),
								getString(R.string.no_data));
					} else {
						mFailTextToast(model.getResultCode(),
								getString(R.string.no_more_data));
						listView.setmLabLoadFailText(getString(R.string.no_more_data));
						loadingView.setLoadingViewVisible(View.GONE);
					}

					listView.setLoadMoreEnabled(false);
				}

			}

			// Reached only when parsing gave a model, so a null parse leaves the refresh indicator
			// untouched.
			refreshLayout.refreshComplete();

		}
	}

	private void showHotels(List<NearByHotelListModel.DataEntity> data) {
		listView.setVisibility(View.VISIBLE);

		// The adapter is created on the first non-empty page, and later pages replace its data and
		// notify it.
		if (hotelAdapter == null) {
			hotelAdapter = new HotelListAdapter2(context, data);
			listView.setAdapter(hotelAdapter);
		} else {
			hotelAdapter.setData(data);
			hotelAdapter.notifyDataSetChanged();
		}
	}

	private void initViews() {
		topBar = (TopBarView) findViewById(R.id.top_view);
		topBar.getBtLeft().setVisibility(View.VISIBLE);
		topBar.getBtRight().setVisibility(View.INVISIBLE);
		topBar.getBtLeft().setCompoundDrawablesWithIntrinsicBounds(
				R.mipmap.ic_back, 0, 0, 0);
		topBar.setTitleVisible(View.VISIBLE);
		topBar.setTitileText(getString(R.string.nearbyhotellist_text1));
		topBar.getBtLeft().setOnClickListener(this);

		listView = (LoadMoreListView) findViewById(R.id.loadmorelist); // 查看更多列表（下拉）
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(new HotelItemClickListener(this));

		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
		loadingView = (LoadingAnimationView) findViewById(R.id.view_load); // 加载动画
		loadingView.setLoadingViewVisible(View.VISIBLE);

	}

	public void showLoadError(int code, String msg) {
		// The failure is shown in loadingView with retryListener attached.
		mFailLoadToast(code, "", loadingView, retryListener);

	}

	public PtrClassicFrameLayout refreshLayout;
	private PtrRefreshHandler pullRefreshHelper;

	@Override
	protected void onDestroy() {
		// Releases the requester and clears the field, so a later null check skips it.
		if (null != httpClient) {
			httpClient.release();
			httpClient = null;
		}
		if (loadingView != null) {
			loadingView.release();
		}
		super.onDestroy();
	}

}

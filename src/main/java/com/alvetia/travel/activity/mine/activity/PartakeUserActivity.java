/*
 * Lists the participants of one activity, 20 per page, in a pull-to-refresh list with a load-more
 * footer. The activity ID comes from saved state when the screen is recreated, otherwise from the
 * "activityID" extra, and onSaveInstanceState keeps it. loadData sends the ID and paging values as
 * request parameters. onDataLoaded and onLoadFailed then update the list, the loading view and
 * page. How a failure is shown depends on whether the adapter holds rows, not on a first-load
 * flag.
 */
package com.alvetia.travel.activity.mine.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.PartakeModel;
import com.alvetia.travel.view.LoadMoreListView;
import com.alvetia.travel.view.LoadingAnimationView;
import com.alvetia.travel.view.TopBarView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.HttpRequester;
import unnamed.JsonParser;
import unnamed.ListLoadMoreHelper;
import unnamed.PartakeAdapter;
import unnamed.PartakeResponseCallback;
import unnamed.PartakeUserBackListener;
import unnamed.PartakeUserLoadMoreListener;
import unnamed.PartakeUserRefreshCallback;
import unnamed.PartakeUserRetryListener;
import unnamed.PtrRefreshHandler;
import unnamed.ResponseCallback;

public class PartakeUserActivity extends BaseActivity {

	private Context context = this;
	private TopBarView topBar;
	public LoadingAnimationView loadingView;
	public LoadMoreListView listView;
	public PtrClassicFrameLayout refreshLayout;
	private PtrRefreshHandler refreshHelper;
	private int activityId;
	/**
	 * Next page to request, counted from 1; it grows only after a non-empty successful page.
	 */
	public int page = 1;
	private PartakeAdapter adapter;
	private List<PartakeModel.DataEntity> participants = new ArrayList<>();
	private HttpRequester request;
	private ArrayMap<String, String> params = new ArrayMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageNameTag("参与活动的人列表界面");
		setContentView(R.layout.activity_partake_user);
		// Saved state comes first, so a recreated screen keeps the same activity; the extra
		// defaults to 0.
		if (savedInstanceState != null) {
			activityId = savedInstanceState.getInt("activityID");
		} else {
			activityId = getIntent().getIntExtra("activityID", 0);
		}
		// initViews runs after activityId is set because the adapter receives it; the requester
		// must exist before loadData.
		initViews();
		request = HttpRequester.create(context);
		loadData();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("activityID", activityId);
	}

	@Override
	protected void onDestroy() {
		// Cleanup runs before super.onDestroy, and the lists are only set to null.
		if (loadingView != null)
			loadingView.stopAnimation();
		if (request != null) {
			request.release();
			request = null;
		}
		if (participants != null)
			participants = null;
		if (params != null)
			params = null;
		super.onDestroy();
	}

	private void initViews() {
		topBar = (TopBarView) findViewById(R.id.top_view);
		topBar.setTitleVisible(View.VISIBLE);
		topBar.setTitileText(getString(R.string.partakeuser_text1));
		topBar.setLeftButtonOnClickListener(new PartakeUserBackListener(this));
		loadingView = (LoadingAnimationView) findViewById(R.id.view_load);
		loadingView.setLoadingViewVisible(View.VISIBLE);
		listView = (LoadMoreListView) findViewById(R.id.loadmorelist);
		ColorDrawable drawable = new ColorDrawable(getResources().getColor(R.color.color_ffffff));
		listView.setDivider(drawable);
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
		listView.initFooter();
		listView.setOnLoadMoreListener(new PartakeUserLoadMoreListener(this));
		refreshHelper = new PtrRefreshHandler(context, refreshLayout);
		refreshHelper.setup();
		refreshHelper.setLoadMoreHelper(new ListLoadMoreHelper(listView, new PartakeUserRefreshCallback(this)));
		adapter = new PartakeAdapter(context, participants, activityId);
		listView.setAdapter(adapter);
	}

	/*加载数据*/
	public void loadData() {
		// params is reused: it is cleared and refilled on each call. For page 2 it holds
		// activityID, pageIndex "2" and pageSize "20".
		if (params != null && !params.isEmpty())
			params.clear();
		params.put("activityID", "" + activityId);
		params.put("pageIndex", "" + page);
		params.put("pageSize", "" + 20);
		request.setShowLoading(false);
		request.setMethod(HttpRequester.HttpMethod.GET);
		request.execute(ApiUrls.PARTAKE_USER_LIST, params, callback);
	}

	/*加载完成的逻辑*/
	public void onDataLoaded(String json) {
		// Checks run in order: unparseable, a resultCode other than 1000, then null or empty data.
		// Each returns before page changes, so a retry asks for the same page.
		PartakeModel model = new JsonParser().parse(json, PartakeModel.class);
		if (model == null) {
			onLoadFailed(0, "");
			return;
		}
		if (model.getResultCode() != 1000) {
			onLoadFailed(model.getResultCode(), model.getMessage());
			return;
		}
		if (model.getData() == null || model.getData().size() <= 0) {
			onLoadFailed(model.getResultCode(), getString(R.string.no_data));
			return;
		}
		// Later pages are appended and page 1 replaces the list.
		if (page > 1) {
			participants.addAll(model.getData());
		} else {
			participants = model.getData();
		}
		adapter.setData(participants);
		adapter.notifyDataSetChanged();
		loadingView.setLoadingViewVisible(View.GONE);
		page++;
	}

	/*加载失败*/
	public void onLoadFailed(int status, String message) {
		if (page == 1) {
			refreshLayout.refreshComplete();
		} else
			listView.onLoadMoreComplete(false);
		// When adapter.getCount() is 0 the full failure view with retryListener shows; once rows
		// are shown, a failure only toasts.
		if (adapter.getCount() == 0)
			mFailLoadToast(status, message, loadingView, retryListener);
		else
			mFailTextToast(status, message);
	}

	ResponseCallback callback = new PartakeResponseCallback(this);

	View.OnClickListener retryListener = new PartakeUserRetryListener(this);

}

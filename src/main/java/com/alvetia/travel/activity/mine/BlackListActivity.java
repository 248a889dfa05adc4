/*
 * Shows the user's blocked contacts in a paged list with pull-to-refresh and load-more, in pages
 * of 20. onCreate binds the views, sets the shared requester to GET without a loading indicator,
 * attaches the adapter and asks for page 1. Several helper objects are built with this activity:
 * the response callback, dialog listeners, item click, load-more and refresh handlers.
 * handleBlackListResponse, handleDeleteResponse and buildRequestUrl are public and are not called
 * within this class. pageIndex is the next page to request and selectedPosition the row to remove
 * after a delete succeeds.
 */
package com.alvetia.travel.activity.mine;

import android.os.Bundle;
import android.view.View;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.Black;
import com.alvetia.travel.view.LoadMoreListView;
import com.alvetia.travel.view.LoadingAnimationView;
import com.alvetia.travel.view.TopBarView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ItemClickListener;
import unnamed.ListLoadCallback;
import unnamed.LoadMoreListener;
import unnamed.BlackListResponseCallback;
import unnamed.DialogListener;
import unnamed.DialogButtonListener;
import unnamed.LeftClickListener;
import unnamed.TopBarBackListener;
import unnamed.BlackListAdapter;
import unnamed.ApiUrls;
import unnamed.UserPrefs;
import unnamed.ConfirmDialog;
import unnamed.HttpRequester;
import unnamed.ResponseCallback;
import unnamed.JsonParser;
import unnamed.ListLoadMoreHelper;
import unnamed.PtrRefreshHandler;

/**
 * @see 黑名单
 */
public class BlackListActivity extends BaseActivity {

	// 引入Layout
	private LoadMoreListView listView;// 显示黑名单内联系人类表
	private PtrClassicFrameLayout refreshLayout;
	public LoadingAnimationView loadingView;

	// 传值部分
	public List<Black.DataEntity> blacklist = new ArrayList<>();
	private BlackListAdapter adapter;
	/**
	 * Set to 0 at start and on every reset; nothing else in this class reads it.
	 */
	public int loadState = 0;
	/**
	 * A value of 1 means the next page received replaces the list instead of extending it.
	 */
	public int pageIndex = 1;
	/**
	 * handleDeleteResponse removes this index only when it is below the list size.
	 */
	public int selectedPosition = 0; // 所点击的用户在List中的位置
	public HttpRequester httpClient;
	public ConfirmDialog confirmDialog;
	private ConfirmDialog messageDialog;

	// 响应事件

	public ResponseCallback requestCallback = new BlackListResponseCallback(
			this);

	ConfirmDialog.Listener dialogListener = new DialogListener(this);

	public ConfirmDialog.Listener dialogButtonListener = new DialogButtonListener(
			this);
	View.OnClickListener leftClickListener = new LeftClickListener(this);

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_black_list);
		setPageNameTag("黑名单列表界面");
		initViews();
		httpClient = HttpRequester.getInstance(this);
		httpClient.setShowLoading(false);
		httpClient.setMethod(HttpRequester.HttpMethod.GET);
		adapter = new BlackListAdapter(this, blacklist);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(BlackListActivity.this));

		loadState = 0;
		// Page 1 and size 20 are written out here; buildRequestUrl uses the same size with the
		// current pageIndex.
		String url = ApiUrls.blackListUrl + "?uid="
				+ UserPrefs.getValue("user_id")
				+ "&pageIndex=1&pageSize=20";
		httpClient.request(url, requestCallback);

		/********** 下拉刷新和上拉加载更多 *********/
		PtrRefreshHandler handler = new PtrRefreshHandler(this, refreshLayout);
		handler.init();
		handler.setLoadMoreHelper(new ListLoadMoreHelper(listView,
				new ListLoadCallback(BlackListActivity.this)));
		listView.setOnLoadMoreListener(new LoadMoreListener(BlackListActivity.this));
	}

	@Override
	// 回收功能
	protected void onDestroy() {
		super.onDestroy();
		if (httpClient != null) {
			httpClient.cancelAll();
			httpClient = null;
		}
		if (loadingView != null) {
			loadingView.stopAnimation();
		}
		// Clears the callback after the requests are cancelled above.
		if (requestCallback != null) {
			requestCallback = null;
		}
		if (confirmDialog != null) {
			confirmDialog.cancel();
			confirmDialog = null;
		}
		if (messageDialog != null) {
			messageDialog.cancel();
			messageDialog = null;
		}
	}

	// 处理拉取黑名单列表返回结果
	public void handleBlackListResponse(String result) {
		Black blackListData = new JsonParser().parse(result, Black.class);
		// A failed parse reports code 0, a code other than 1000 reports that code, and an empty
		// page reports no_data. On page 1 this resets the list state; on later pages it only ends
		// load-more, so an empty page 3 simply stops paging.
		if (blackListData == null) {
			onLoadFailed(0, "");
		} else if (blackListData.getResultCode() != 1000) {
			onLoadFailed(blackListData.getResultCode(), "");
		} else {
			List<Black.DataEntity> pageData = blackListData.getData();
			if (pageData == null || pageData.size() == 0) {
				onLoadFailed(blackListData.getResultCode(),
						this.getString(R.string.no_data));
				return;
			}
			// Example: two full pages give 40 rows and leave pageIndex at 3.
			if (pageIndex == 1) {
				blacklist.clear();
			}
			blacklist.addAll(pageData);
			loadingView.setLoadingViewVisible(View.GONE);
			adapter.setData(blacklist);
			adapter.notifyDataSetChanged();
			pageIndex++;
		}
	}

	// 处理删除黑名单联系人返回结果
	public void handleDeleteResponse(String result){
	try {
		JSONObject json = new JSONObject(result);
		int resultCode = json.optInt("ResultCode");
		// Only code 1000 shows a dialog; other codes show nothing but still reach the empty-list
		// check below.
		if (resultCode == 1000) {
			if (blacklist != null && blacklist.size() > 0
					&& selectedPosition < blacklist.size()) {
				blacklist.remove(selectedPosition);
				adapter.setData(blacklist);
				adapter.notifyDataSetChanged();
				showConfirmDialog(
						this.getString(R.string.success),
						this.getString(R.string.blacklist_dialog3));
			} else {
				showConfirmDialog(
						this.getString(R.string.failure),
						this.getString(R.string.blacklist_dialog4));
			}
		}
	} catch (JSONException e) {
		showConfirmDialog(
				this.getString(R.string.failure),
				this.getString(R.string.blacklist_dialog4));
	}
	// Runs for every outcome: once the list is empty, the loading view returns with
	// blacklist_toast1 and paging resets to page 1.
	if (blacklist != null && blacklist.size() <= 0) {
		loadingView.setLoadingViewVisible(View.VISIBLE);
		resetAndShowError(0, this.getString(R.string.blacklist_toast1));
	}
	}

	// 显示提示框
	private void showConfirmDialog(String title, String content) {
		// Each call builds a new dialog and replaces the reference, so onDestroy cancels only the
		// most recent one.
		messageDialog = new ConfirmDialog(BlackListActivity.this, dialogListener,
				title, content, getString(R.string.public_ok), "");
		messageDialog.show();
	}

	// 加载失败
	public void onLoadFailed(int resultCode, String error) {
		// A later page that fails keeps pageIndex, so the next load-more asks for the same page
		// again.
		if (pageIndex == 1) {
			refreshLayout.refreshComplete();
			resetAndShowError(resultCode, error);
		} else {
			listView.onLoadMoreComplete();
		}
	}

	// 重置默认改为第一页
	private void resetAndShowError(int resultCode, String error) {
		pageIndex = 1;
		loadState = 0;
		// Puts pageIndex back to 1 before the error is shown with leftClickListener.
		mFailLoadToast(resultCode, error, loadingView, leftClickListener);
	}

	// 上拉加载更多的请求地址
	public String buildRequestUrl() {
		// Uses pageIndex as already advanced by handleBlackListResponse, so it asks for the next
		// unread page.
		String url = ApiUrls.blackListUrl + "?uid="
				+ UserPrefs.getValue("user_id") + "&pageIndex="
				+ pageIndex + "&pageSize=20";
		return url;
	}

	// 添加控件
	private void initViews() {
		listView = (LoadMoreListView) this.findViewById(R.id.loadmorelist);
		listView.setDividerHeight(1);

		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);

		loadingView = (LoadingAnimationView) this.findViewById(R.id.view_load);
		// Stays visible until a first page arrives; handleBlackListResponse hides it.
		loadingView.setLoadingViewVisible(View.VISIBLE);
		/************************* 初始化顶部标题栏 ************************/
		TopBarView topBar = (TopBarView) findViewById(R.id.top_view);
		topBar.setTitleVisible(View.VISIBLE);
		topBar.setTitileText(this.getString(R.string.blacklist_text1));
		topBar.setLeftButtonOnClickListener(new TopBarBackListener(
				BlackListActivity.this));
	}

}

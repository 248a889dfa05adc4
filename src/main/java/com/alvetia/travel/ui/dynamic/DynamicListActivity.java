/*
 * Shows a paged, pull-to-refresh feed of nearby posts and opens a detail or publishing screen from
 * it. onCreate reads the stored user id and builds the toolbar and views, then initValue makes the
 * first getListData call and wires refresh and load-more to the shared page counter. getListData
 * sends a request only when the location fix is non-zero. It then replaces the list for page 0 or
 * appends for later pages, and otherwise shows an empty, failure or location message in ll_toast.
 * A result from the detail screen patches one post in place, and a successful publish reloads from
 * page 0.
 */
package com.alvetia.travel.ui.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.baidumap.BaiduLoc;
import com.alvetia.travel.R;
import com.alvetia.travel.adapter.DynamicListAdapter;
import com.alvetia.travel.httpsend.DynamicHttpSendUtil;
import com.alvetia.travel.model.DynamicListModel;
import com.alvetia.travel.model.ServerKey;
import com.alvetia.travel.util.SharedPreferencesHelper;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.listview.XListView;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYLoadingDialog;
import com.dalsanex.arocklite.utils.LYToastUtil;
import com.dalsanex.arocklite.view.LYCustomToolbar;
import com.photoselector.model.PhotoModel;

import java.util.ArrayList;

public class DynamicListActivity extends LYParentActivity implements
		View.OnClickListener {

	/**
	 * Request code for the publishing screen; onActivityResult reloads the feed from page 0 when
	 * it returns RESULT_OK.
	 */
	private static final int TO_PUBLISHING = 556;
	/**
	 * Request code for the detail screen, whose result carries the updated like and comment state
	 * of one post.
	 */
	private static final int TO_DETAIL = 555;
	private Context context = this;

	private LYCustomToolbar mToolbar;

	LYLoadingDialog dialog;

	private static final String TAG = "DynamicListActivity";

	private SharedPreferencesHelper sharedPreferencesHelper;
	private String user_id;

	/**
	 * Zero-based page index sent with each request; refresh resets it to 0, load-more increments
	 * it before fetching, and a failed request steps it back.
	 */
	private int page = 0;

	private boolean isLast = false;

	private DynamicListAdapter adapter;
	/**
	 * Backing list of posts; after the first successful load it is the very list passed to the
	 * adapter, so addAll here followed by notifyDataSetChanged updates the rows.
	 */
	private ArrayList<DynamicListModel> arrayList = new ArrayList<DynamicListModel>();

	private XListView listView;

	public ArrayList<PhotoModel> refacePhotoModels = new ArrayList<PhotoModel>();
	private PhotoModel refacePhotoModel = new PhotoModel();
	private ArrayList<DynamicListModel.imges> images = new ArrayList<DynamicListModel.imges>();

	private TextView tv_toast;
	private TextView tv_retry;

	private ImageView addImage;

	private LinearLayout ll_toast;

	/**
	 * Numeric form of user_id sent with every list request; stays 0 when no id is stored.
	 */
	private int user_ID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_list);

		dialog = new LYLoadingDialog(context);
		dialog.setTitle("正在拼命加载");

		sharedPreferencesHelper = SharedPreferencesHelper.getInstance(context,
				ServerKey.USER_INFO);
		user_id = sharedPreferencesHelper.getStringValue(ServerKey.USER_ID);

		if (!TextUtils.isEmpty(user_id)) {
			user_ID = Integer.valueOf(user_id);
		}

		initToolBar();
		initView();
		initValue();

	}

	private void initToolBar() {
		mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
		mToolbar.setTitle("最新晒晒");
		mToolbar.setNavigationIcon(R.mipmap.black_back);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LYAppManager.getAppManager().finishLastActivity();
			}
		});

	}

	private void initValue() {
		// 加载数据
		getListData();
		// Refresh and load-more both reuse getListData; only the value of page decides whether the
		// response replaces or extends arrayList.
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 0;
				getListData();
			}

			@Override
			public void onLoadMore() {
				page++;
				getListData();
			}
		});
	}

	private void initView() {
		tv_toast = (TextView) findViewById(R.id.tv_toast);
		tv_retry = (TextView) findViewById(R.id.tv_retry);
		addImage = (ImageView) findViewById(R.id.img_add_activities_new);
		ll_toast = (LinearLayout) findViewById(R.id.ll_toast);

		tv_retry.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		tv_retry.getPaint().setAntiAlias(true); // 抗锯齿

		listView = (XListView) findViewById(R.id.lv_dynamic_list);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickListener(listener);
		listView.setOnScrollListener(scrollListener);

		tv_retry.setOnClickListener(this);
		addImage.setOnClickListener(this);
	}

	/**
	 * Ends both the refresh and load-more indicators; getListData calls it on every completion
	 * path, including failure and missing location.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(context, DynamicDetailsActivity.class);
			Bundle bundle = new Bundle();
			// Every lookup uses position - 1 as the arrayList index, so list row 1 opens
			// arrayList.get(0).
			images = arrayList.get(position - 1).getImages();
			// The photo list is rebuilt on each click, so the detail screen gets only this post's
			// image URLs, each wrapped as a PhotoModel original path.
			refacePhotoModels = new ArrayList<PhotoModel>();
			for (int i = 0; i < images.size(); i++) {
				refacePhotoModel = new PhotoModel();
				refacePhotoModel.setOriginalPath(images.get(i).getImg());
				refacePhotoModels.add(refacePhotoModel);
			}
			// The model keeps the id as a string and it is parsed to int here; onActivityResult
			// matches the returned dynamicId against the same parsed value.
			bundle.putInt("id",
					Integer.valueOf(arrayList.get(position - 1).getId()));
			bundle.putString("name", arrayList.get(position - 1).getSponsor()
					.getShow_name());
			bundle.putString("avatar", arrayList.get(position - 1).getSponsor()
					.getAvatar_url());
			bundle.putString("time", arrayList.get(position - 1).getTime());
			bundle.putString("content", arrayList.get(position - 1)
					.getContent());
			bundle.putSerializable("photos", refacePhotoModels);
			bundle.putInt("likes_count", arrayList.get(position - 1)
					.getLikes_count());
			bundle.putBoolean("is_like", arrayList.get(position - 1).is_like());

			bundle.putInt("comments_count", arrayList.get(position - 1)
					.getComments_count());
			intent.putExtras(bundle);
			startActivityForResult(intent, TO_DETAIL);
		}
	};

	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Whenever any row is visible during scrolling, the adapter is switched to update type
			// 2; onActivityResult sets type 0 together with a single position before notifying.
			if (visibleItemCount > 0) {
				adapter.setUpdateType(2);
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 重新获取数据
		case R.id.tv_retry:
			// Retry refetches the current value of page without changing it.
			getListData();
			break;

		// 发送新的动态
		case R.id.img_add_activities_new:
			Intent intent = new Intent(DynamicListActivity.this,
					CommunityPublishingActivity.class);
			startActivityForResult(intent, TO_PUBLISHING);

			break;

		}

	}

	/**
	 * 加载数据
	 */
	private void getListData() {
		dialog.show();
		ll_toast.setVisibility(View.GONE);
		// A zero latitude or longitude counts as no location fix: no request is sent and the retry
		// link is hidden.
		if (BaiduLoc.getLatitude() != 0 && BaiduLoc.getLontitude() != 0) {
			DynamicHttpSendUtil.getDynamicListData(context, page, user_ID,
					new LYOnResponseDataListener() {

						@Override
						public void responseData(Object data) {
							if (data != null) {
								ArrayList<DynamicListModel> list = (ArrayList<DynamicListModel>) data;
								if (null != list && list.size() > 0) {
									if (page == 0) {
										arrayList.clear();
										// On the first load, the response list itself becomes
										// arrayList and the new adapter's data; later refreshes
										// clear and refill that same list, so the adapter keeps
										// its data source.
										if (adapter == null) {
											arrayList = list;
											adapter = new DynamicListAdapter(
													context, arrayList);
											listView.setAdapter(adapter);
										} else {
											arrayList.addAll(list);
											adapter.notifyDataSetChanged();
										}
										ll_toast.setVisibility(View.GONE);
										listView.setVisibility(View.VISIBLE);
									} else {
										// Later pages are appended to the existing list.
										arrayList.addAll(list);
										adapter.notifyDataSetChanged();
									}
								} else {
									// Page 0 with no items swaps the list for the "no nearby
									// posts" message with a retry link; a later page only shows a
									// toast saying there is no more data.
									if (page == 0) {
										arrayList.clear();
										ll_toast.setVisibility(View.VISIBLE);
										tv_toast.setText("附近没有最新晒晒动态");
										tv_retry.setVisibility(View.VISIBLE);
										listView.setVisibility(View.GONE);
										page = 0;
									} else {
										tv_toast.setVisibility(View.GONE);
										LYToastUtil.showShortToast(context,
												"暂无更多数据了");
									}
								}
							} else {
								// A null response is handled the same way as an empty list.
								if (page == 0) {
									arrayList.clear();
									ll_toast.setVisibility(View.VISIBLE);
									tv_toast.setText("附近没有最新晒晒动态");
									tv_retry.setVisibility(View.VISIBLE);
									listView.setVisibility(View.GONE);
									page = 0;
								} else {
									ll_toast.setVisibility(View.GONE);
									LYToastUtil.showShortToast(context,
											"暂无更多数据了");
								}
							}
							onLoad();
							dialog.dismiss();
						}

						@Override
						public void onFailure(int errorCode) {
							onLoad();
							dialog.dismiss();
							// Undoes the increment from onLoadMore, so the next load-more asks for
							// the same page again; page 0 stays 0.
							if (page > 0)
								page--;
							ll_toast.setVisibility(View.VISIBLE);
							tv_toast.setText("获取数据失败");
							tv_retry.setVisibility(View.VISIBLE);
						}
					});
		} else {
			ll_toast.setVisibility(View.VISIBLE);
			tv_toast.setText("定位失败");
			tv_retry.setVisibility(View.GONE);
			onLoad();
			dialog.dismiss();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case TO_DETAIL:
			if (resultCode == RESULT_OK && data != null) {
				int dynamicId = data.getIntExtra("dynamicId", 0);
				int likes_count = data.getIntExtra("likes_count", 0);
				int comments_count = data.getIntExtra("comments_count", 0);
				boolean is_likes = data.getBooleanExtra("is_likes", false);
				// Works on the adapter's current list and finds the post by comparing dynamicId
				// with each parsed id, stopping at the first match.
				arrayList = adapter.getList();
				if (arrayList.size() > 0) {
					for (int i = 0; i < arrayList.size(); i++) {
						if (dynamicId == Integer
								.valueOf(arrayList.get(i).getId())) {
							// 更改喜欢的人.数量刷新
							arrayList.get(i).setIs_like(
									(!arrayList.get(i).is_like()));
							// Counts and the like flag come from the detail screen's extras;
							// setUpdatePosition and update type 0 tell the adapter which row
							// changed before notifyDataSetChanged.
							arrayList.get(i).setLikes_count(likes_count);
							arrayList.get(i).setComments_count(comments_count);
							arrayList.get(i).setIs_like(is_likes);
							adapter.setList(arrayList);
							adapter.setUpdatePosition(i);
							adapter.setUpdateType(0);
							adapter.notifyDataSetChanged();
							break;
						}
					}
				}
			}
			break;

		case TO_PUBLISHING:
			if (resultCode == RESULT_OK) {
				Log.e("publishing", "发布成功，返回");
				// After a successful publish, the feed is reloaded from page 0 and scrolled back
				// to the first row.
				page = 0;
				getListData();
				listView.setSelection(0);
			}
			break;

		}
	}
}

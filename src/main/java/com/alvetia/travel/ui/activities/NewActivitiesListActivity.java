/*
 * Shows the newest activities in a pull-to-refresh list and opens a publishing dialog from an
 * animated button. getListData fetches the current page. The response, not load-more, decides
 * paging: it advances page after two or more items and sets isLast after fewer. Pull-to-refresh,
 * the static isNewList flag checked in onResume, a successful ATTEND_IN result, request code -1
 * and MyBroadcast all reset page to 1 before reloading. Theme models for the dialog are taken from
 * FoundMainActivity.models or fetched, and the fetch is retried on each resume while models is
 * empty.
 */
package com.alvetia.travel.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.alvetia.travel.R;
import com.alvetia.travel.adapter.NewActivitiesListViewAdapter;
import com.alvetia.travel.httpsend.ActivitiesHttpSendUtil;
import com.alvetia.travel.model.Activities;
import com.alvetia.travel.model.PublicActivitesModel;
import com.alvetia.travel.popupwindow.PublishActivitiesDialog;
import com.alvetia.travel.ui.fond.FoundMainActivity;
import com.alvetia.travel.util.DefaultDate;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.listview.XListView;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYLoadingDialog;
import com.dalsanex.arocklite.utils.LYToastUtil;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 最新活动的Activity.
 */
public class NewActivitiesListActivity extends LYParentActivity {
	private static final int CHANGE_CODE = 3;
	private static final int ATTEND_IN = 100;

	private XListView listView;
	private LYCustomToolbar mToolbar;
	/**
	 * One-based page index; it holds the next page to request and is advanced only inside the
	 * response handler.
	 */
	private int page = 1;
	/**
	 * Set when a response has fewer than two items; load-more then only toasts and stops until a
	 * reset.
	 */
	private boolean isLast = false;
	private ArrayList<Activities> activitiesAry = new ArrayList<Activities>();
	private NewActivitiesListViewAdapter nearbyActivitiesListViewAdapter;
	private ImageView img_add;
	public static boolean isNewList = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_activities);
		// Created before initView, whose final getListData call shows it.
		dialog = new LYLoadingDialog(this);
		dialog.setTitle("正在拼命加载");

		initToolBar();

		// Reuses themes already loaded by FoundMainActivity by reference, and fetches them only if
		// that list is empty.
		if (FoundMainActivity.models != null) {
			models = FoundMainActivity.models;
		}
		if (models.size() <= 0) {
			getActivitiesThemeListData();
		}

		initView();
	}

	private void initToolBar() {
		mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
		mToolbar.setTitle("最新活动");
		mToolbar.setNavigationIcon(R.mipmap.black_back);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LYAppManager.getAppManager().finishLastActivity();
			}
		});
	}

	public void initView() {
		listView = (XListView) findViewById(R.id.nearby_activities_listView_new);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setRefreshTime(new DefaultDate().toString());
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				page = 1;
				isLast = false;
				getListData();
			}

			@Override
			public void onLoadMore() {
				if (isLast) {
					LYToastUtil.showShortToast(NewActivitiesListActivity.this, "没有更多数据");
					stopLoad();
				} else {
					// No page increment here: the previous response already advanced page.
					getListData();
				}
			}

		});

		img_add = (ImageView) findViewById(R.id.img_add_activities_new);
		img_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (models != null && models.size() > 0) {
					img_add.startAnimation(AnimationUtils.loadAnimation(NewActivitiesListActivity.this, R.anim.re_roate_publishactivite));
					// The Timer fires on a background thread after 400 ms, so it only posts
					// message 0, and the Handler shows the dialog on the main thread.
					new Timer().schedule(new TimerTask() {
						@Override
						public void run() {
							handler.sendEmptyMessage(0);
						}
					}, 400);
				} else {
					Toast.makeText(NewActivitiesListActivity.this, "获取活动主题失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
		nearbyActivitiesListViewAdapter = new NewActivitiesListViewAdapter(this, activitiesAry, listView);
		listView.setAdapter(nearbyActivitiesListViewAdapter);
		getListData();
	}

	/**
	 * Shown by each getListData call and dismissed on every callback path, including a null or
	 * empty response.
	 */
	LYLoadingDialog dialog;

	public void getListData() {
		dialog.show();
		ActivitiesHttpSendUtil.getNewActivitiesList(this, page, new LYOnResponseDataListener() {
			@Override
			public void onFailure(int statusCode) {
				dialog.dismiss();
				stopLoad();
			}

			@Override
			public void responseData(Object obj) {
				if (obj != null) {
					ArrayList<Activities> activities = (ArrayList<Activities>) obj;
					if (activities.size() > 0) {
						// Page 1 clears the old items only when the response has data, so an empty
						// first page keeps what was already shown.
						if (page == 1) {
							activitiesAry.clear();
						}
						for (Activities a : activities) {
							// Entries whose stage is "已解散" are dropped on every page; no duplicate
							// check is made.
							if (!a.getStage().equals("已解散")) activitiesAry.add(a);
						}
						nearbyActivitiesListViewAdapter.notifyDataSetChanged();
						dialog.dismiss();
						stopLoad();
						// Example: page 1 returns 10 items, so page becomes 2. Page 2 then returns
						// 1 item, which is added and sets isLast while page stays 2.
						if (activities.size() < 2) {
							isLast = true;
						} else {
							page += 1;
						}
					} else {
						isLast = true;
						dialog.dismiss();
						stopLoad();
					}
				} else {
					dialog.dismiss();
					stopLoad();
				}
			}
		});
	}

	//停止刷新
	public void stopLoad() {
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_RESULT");
		// isNewList is static, so other code can request a reload from page 1; it is cleared after
		// use.
		if (isNewList) {
			Log.e("ActivityDebug", "发布活动后刷新列表");
			page = 1;
			isLast = false;
			getListData();
			isNewList = false;
		}
		if (models.size() <= 0) {
			getActivitiesThemeListData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Request code -1 reloads from page 1 and shows a toast whatever the result code.
			case -1:
				page = 1;
				isLast = false;
				getListData();
				LYToastUtil.showShortToast(this, "最新数据");
				break;
			case ATTEND_IN:
				if (resultCode == RESULT_OK) {
					page = 1;
					isLast = false;
					getListData();
				}
				break;
		}
	}

	private List<PublicActivitesModel> models = new ArrayList<PublicActivitesModel>();
	/**
	 * Created during construction on the main thread, so messages posted from the Timer are
	 * handled there. Message 0 opens the publishing dialog with the current models.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					PublishActivitiesDialog publishActivitiesDialog = new PublishActivitiesDialog(NewActivitiesListActivity.this, models, "NewActivitiesListActivity");
					publishActivitiesDialog.show();
					break;
			}
			super.handleMessage(msg);
		}
	};
	private void getActivitiesThemeListData(){
		ActivitiesHttpSendUtil.getActivitiesThemeList(this, new LYOnResponseDataListener() {
			@Override
			public void responseData(Object obj) {
				if (obj != null){
					models = (ArrayList<PublicActivitesModel>)obj;
					if (models == null || models.size() <= 0){
						Log.e("ActivityDebug","FoundMainActivity 获取活动主题列表为null");
					}
				}
			}
			@Override
			public void onFailure(int statusCode) {

			}
		});
	}

	class MyBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Clears the shown items at once, then reloads from page 1.
			activitiesAry.clear();
			page = 1;
			isLast = false;
			getListData();
		}
	}
}

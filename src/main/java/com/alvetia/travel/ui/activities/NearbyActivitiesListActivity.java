/*
 * Shows a pull-to-refresh list of nearby activities, plus a button that opens a publishing dialog.
 * getListData is the one loader. Pull-to-refresh, the static isNewList flag checked in onResume
 * and a successful ATTEND result all reset page to 0 before calling it, while load-more advances
 * page first. A page-0 response replaces the list and rebuilds the adapter; later pages are
 * merged, with duplicates and "已解散" entries dropped. Theme models for the dialog come from
 * FoundMainActivity.models or, while still empty, from getActivitiesThemeListData, which onResume
 * retries.
 */
package com.alvetia.travel.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alvetia.travel.R;
import com.alvetia.travel.adapter.NearbyActivitiesListViewAdapter;
import com.alvetia.travel.httpsend.ActivitiesHttpSendUtil;
import com.alvetia.travel.model.NearbyActivity;
import com.alvetia.travel.model.PublicActivitesModel;
import com.alvetia.travel.popupwindow.PublishActivitiesDialog;
import com.alvetia.travel.ui.fond.FoundMainActivity;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.listview.XListView;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYLoadingDialog;
import com.dalsanex.arocklite.utils.LYToastUtil;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 *附近活动的列表页.
 */
public class NearbyActivitiesListActivity extends LYParentActivity implements View.OnClickListener{
	private static final String TAG = NearbyActivitiesListActivity.class.getSimpleName();
	private static final int ATTEND = 100;				//报名活动时的请求码.
	private XListView listView;
	private LYCustomToolbar mToolbar;
	/**
	 * Zero-based page index sent with each request; a response for page 0 replaces the list
	 * instead of extending it.
	 */
	private int page = 0;
	/**
	 * Set when a response returns no items; a short but non-empty page does not set it. Load-more
	 * then only shows a toast until something resets page to 0.
	 */
	private boolean isLast = false;
	private ArrayList<NearbyActivity> activitiesAry = new ArrayList<NearbyActivity>();
	private NearbyActivitiesListViewAdapter nearbyActivitiesListViewAdapter;
	private ImageView img_add;
	/**
	 * Static flag that other code can set; the next onResume reloads from page 0 and then clears
	 * it.
	 */
	public static boolean isNewList = false;
	LYLoadingDialog dialog;
	private List<PublicActivitesModel> models = new ArrayList<PublicActivitesModel>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby_activities_activity);

		// The dialog must exist before initView, because initView ends by calling getListData,
		// which shows it.
		dialog = new LYLoadingDialog(this);
		dialog.setTitle("正在拼命加载");

		initToolBar();
		initView();
		// Reuses the themes already loaded by FoundMainActivity; the list is shared by reference,
		// not copied.
		if (FoundMainActivity.models != null) models = FoundMainActivity.models;
		if (models.size() <= 0) {
			getActivitiesThemeListData();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isNewList){
			page = 0;
			isLast = false;
			getListData();
			isNewList = false;
		}
		// Theme fetch failures are ignored, so each resume retries while models is still empty.
		if (models.size() <= 0) {getActivitiesThemeListData();}
	}

	private void initToolBar(){
		mToolbar =(LYCustomToolbar) findViewById(R.id.toolbar);
		mToolbar.setTitle("附近活动");
		mToolbar.setNavigationIcon(R.mipmap.black_back);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LYAppManager.getAppManager().finishLastActivity();
			}
		});
	}

	public void initView() {
		listView = (XListView)findViewById(R.id.nearby_activities_listView);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);

        img_add = (ImageView) findViewById(R.id.img_add_activities);
        img_add.setOnClickListener(this);

		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				page = 0;
				isLast = false;
				getListData();
			}

			@Override
			public void onLoadMore() {
				if (isLast) {
					LYToastUtil.showShortToast(NearbyActivitiesListActivity.this, "无更多数据");
					onLoad();
				} else {
					// page advances before the request, so getListData fetches the next page.
					page +=1;
					getListData();
				}
			}
		});
		// The adapter is built before the first fetch because the later-page branch of getListData
		// calls notifyDataSetChanged on it.
		refreshListView();
		getListData();
	}

	//重新设置列表适配器
	private void refreshListView(){
		nearbyActivitiesListViewAdapter = new NearbyActivitiesListViewAdapter(this, activitiesAry, listView);
		listView.setAdapter(nearbyActivitiesListViewAdapter);
	}

	//停止刷新
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	//获取列表信息
	public void getListData() {
		dialog.show();
		ActivitiesHttpSendUtil.getNearbyActivitiesList(this, 0, page,new LYOnResponseDataListener() {
			@Override
			public void responseData(Object obj) {
				ArrayList<NearbyActivity> activities = (ArrayList<NearbyActivity>) obj;
				if (page == 0) {
					activitiesAry.clear();
					// activitiesAry now refers to the returned list itself, which has not had the
					// "已解散" filter that later pages get. Because it is a different list object, a
					// new adapter is built around it rather than notifying the old one.
					activitiesAry = activities;
					refreshListView();
					if (activities.size() == 0) LYToastUtil.showShortToast(NearbyActivitiesListActivity.this, "附近没有活动");
				} else {
					if(activities.size()>0){
						// Ids are joined as "__5__12__" so that a lookup of "__2__" cannot match
						// inside 12. An incoming item is added only when its delimited id is
						// absent and its stage is not "已解散".
						String ids = "__";
						for(int i=0;i<activitiesAry.size();i++){
							ids = ids + activitiesAry.get(i).getId() + "__";
						}
						for(int i=0;i<activities.size();i++){
							if(!ids.contains("__" + activities.get(i).getId() + "__") && !activities.get(i).getStage().equals("已解散")){
								activitiesAry.add(activities.get(i));
							}
						}
						nearbyActivitiesListViewAdapter.notifyDataSetChanged();
					}else {
						LYToastUtil.showShortToast(NearbyActivitiesListActivity.this, "无更多数据");
					}
				}
				if (activities.size() == 0) isLast = true;
				onLoad();
				dialog.dismiss();
			}

			@Override
			public void onFailure(int statusCode) {
				// On failure the spinners and dialog still close and the shown list is left as it
				// was.
				onLoad();
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.img_add_activities:
				// Publishing needs at least one theme model; otherwise only a toast is shown.
				if (models != null && models.size() > 0) {
					PublishActivitiesDialog publishActivitiesDialog = new PublishActivitiesDialog(this,models,"NearbyActivitiesListActivity");
					publishActivitiesDialog.show();
				} else {
					Toast.makeText(this,"获取活动主题失败",Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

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
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode){
			// A successful return from the ATTEND request reloads from page 0.
			case ATTEND: if (resultCode == RESULT_OK){page = 0;isLast=false;getListData();}
				break;
		}
	}
}

/*
 * Shows a list of hotels in one of two modes, chosen by the "way" intent extra. With "hotel_list"
 * it shows a filter bar and pages through search results for the screening model it was given.
 * With any other value it shows hot hotels and hides the bar. Both modes can start from a list
 * passed in the "detail" extra, and doSearch then fetches further pages, sharing the page and
 * isLast state. Filter or keyword results come back through onActivityResult, which resets paging
 * and searches again.
 */
package com.alvetia.travel.ui.hotel;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alvetia.travel.R;
import com.alvetia.travel.adapter.HotelListViewAdapter;
import com.alvetia.travel.httpsend.HotelHttpSendUtil;
import com.alvetia.travel.model.ChoiceModel;
import com.alvetia.travel.model.HotelModel;
import com.alvetia.travel.model.HotelScreeningConditionsModel;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.listview.XListView;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYToastUtil;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 酒店列表页面
*/
public class HotelListActivity extends LYParentActivity{
	private LYCustomToolbar mToolbar;
	private XListView    listView;
	private HotelListViewAdapter hotelListViewAdapter;
	private static final String TAG = "HotelListActivity";
	public ArrayList<HotelModel> hotels = new ArrayList<HotelModel>();
	public HotelScreeningConditionsModel hotelScreening;
	private RadioButton screenRB;
	public static final int HOTEL_LIST_SEARCH = 11;
	public static final int HOTEL_LIST_SCREEN = 12;
	/**
	 * Mode read in onCreate: "hotel_list" selects the search mode, and any other value selects the
	 * hot-hotel mode.
	 */
	String way;
	/**
	 * Indexed in parallel with tabs and selectedIcons, so position i of each array belongs to the
	 * same tab.
	 */
	int[] icons = {R.mipmap.screening1, R.mipmap.price1, R.mipmap.distance1};
	int[] selectedIcons = {R.mipmap.rectangle1, R.mipmap.money, R.mipmap.triangle};

	int[] tabs = {R.id.radio_button0, R.id.radio_button1, R.id.radio_button2};
	/**
	 * Next page number to request. The search mode starts at 1 and the hot mode at 0, and each
	 * full page of 10 hotels advances it by one.
	 */
	private int page = 0;//分页
	
	/**
	 * Set once a page of fewer than 10 hotels arrives, after which load-more only stops the
	 * spinner instead of requesting again.
	 */
	private boolean isLast = false;

	private ArrayList<ChoiceModel> choicePriceDatas = new ArrayList<ChoiceModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_list);
		way = getIntent().getStringExtra("way");
		initToolBar();
		initView();
		// -1 matches no tab index, so all three tabs start with their unselected icons.
		setTabIcon(-1);
	}
	
	//初始化toolbar
	private void initToolBar(){
			mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
			if(way.equals("hotel_list")){
				mToolbar.setTitle(getTitle().toString());
			}else{
				mToolbar.setTitle("热门酒店");
			}
			mToolbar.setNavigationIcon(R.mipmap.black_back);
			mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LYAppManager.getAppManager().finishLastActivity();
				}
			});
		}
	private void initView(){
		screenRB = (RadioButton) findViewById(tabs[0]);

		// This model is changed in place by filter and keyword results and is sent with every
		// search request.
		HotelScreeningConditionsModel screen = (HotelScreeningConditionsModel)getIntent().getSerializableExtra("screen");
		hotelScreening = screen;
		
		RadioGroup bottombar = (RadioGroup)findViewById(R.id.hotel_list_bottom_bar);
		bottombar.setAlpha(80);
		
		if(way.equals("hotel_list")){
			// Set before initListContent so a passed-in list counts as page 1: 10 hotels move page
			// to 2, while 7 hotels set isLast and leave page at 1.
			page = 1;
			listView = (XListView)findViewById(R.id.hotel_list_listView1);
			((ListView)findViewById(R.id.hotel_list_listView2)).setVisibility(View.GONE);
			bottombar.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			
			// Only the screen tab gets a listener, and the listener's switch handles only that
			// tab's id.
			screenRB.setOnClickListener(onClickListener);
			

			initListContent();
			listView.setPullLoadEnable(true);//设置上拉加载
			listView.setXListViewListener(new XListView.IXListViewListener() {
				@Override
				public void onRefresh() {
					// Pull-to-refresh does not reload data; it only stops the indicators.
					onLoad();
				}

				@Override
				public void onLoadMore() {
					if (isLast) {
						onLoad();
					} else {
						doSearch();
					}

				}
			});
		}else {
			// Hot mode counts pages from 0, and with no passed-in list the first request below
			// fetches page 0.
			page = 0;
			listView = (XListView)findViewById(R.id.hotel_list_listView2);
			((ListView)findViewById(R.id.hotel_list_listView1)).setVisibility(View.GONE);
			bottombar.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			Log.i(TAG,"getRequestHotHotel");
			initListContent();
			if(hotels == null || hotels.size() == 0) {
				doSearch();
			}
		}
		
	}
	/**
	 * Stops both the refresh and load-more indicators; called after an appended page, a failure or
	 * a null result.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();

	}
	/**
	 * If the "detail" extra is missing or empty, hotels, the adapter and page stay as they were.
	 */
	public void initListContent(){
		ArrayList<HotelModel> hotelModels = (ArrayList<HotelModel>)getIntent().getSerializableExtra("detail");
		if(hotelModels != null && hotelModels.size() >0) {
			hotels = hotelModels;
			hotelListViewAdapter = new HotelListViewAdapter(this, hotels,listView);
			listView.setAdapter(hotelListViewAdapter);
			if(hotelModels.size() <10){
				isLast = true;
			}else{
				page ++;
			}
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

				case R.id.radio_button0:
					setTabIcon(0);
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// Sends the current service, score and distance to HotelListScreen, whose
					// answer arrives in onActivityResult under HOTEL_LIST_SCREEN.
					bundle.putSerializable("service",hotelScreening.getService());
					intent.putExtra("service", hotelScreening.getService());
					bundle.putSerializable("score", hotelScreening.getScore());
					intent.putExtra("score", hotelScreening.getScore());
					bundle.putSerializable("distance", hotelScreening.getDistance());
					intent.putExtra("distance", hotelScreening.getDistance());
					intent.setClass(HotelListActivity.this, HotelListScreen.class);
					startActivityForResult(intent, HOTEL_LIST_SCREEN);
					break;

			}
		}
	};

	/**
	 * Marks tab currentTab with its selectedIcons drawable and every other tab with its icons
	 * drawable. The text colour is gray in both cases.
	 */
	public void setTabIcon(int currentTab) {
		for (int i = 0; i < tabs.length; i++) {
			if (currentTab == i) {
				RadioButton rb = (RadioButton) findViewById(tabs[i]);

					Resources res = getResources();// 获得资源
					Drawable img_off = res.getDrawable(selectedIcons[i]);
					rb.setCompoundDrawablesWithIntrinsicBounds(null, img_off,
							null, null);

				rb.setTextColor(getResources().getColorStateList(R.color.gray));
			} else {
				RadioButton rb = (RadioButton) findViewById(tabs[i]);

				Resources res = getResources();// 获得资源
				Drawable img_off = res.getDrawable(icons[i]);
				rb.setCompoundDrawablesWithIntrinsicBounds(null, img_off,
						null, null);

				rb.setTextColor(getResources().getColorStateList(R.color.gray));
			}
		}
	}

	private void doSearch(){
		if(way.equals("hotel_list")){
			HotelHttpSendUtil.searchHotel(this, hotelScreening, page,new LYOnResponseDataListener() {
				@SuppressWarnings("unchecked")
				@Override
				public void responseData(Object obj) {
					ArrayList<HotelModel> newHotels = (ArrayList<HotelModel>) obj;
					// Each page is sorted on its own before being shown or appended, so page 2 is
					// ordered within itself but not merged with page 1.
					Collections.sort(newHotels, new HotelModel.ComparatorValues());
					// Page 1 replaces the list and builds a new adapter; later pages are appended
					// to the existing list and the adapter is notified.
					if(page == 1){
						hotels = newHotels;
						hotelListViewAdapter = new HotelListViewAdapter(HotelListActivity.this, hotels,listView);
						listView.setAdapter(hotelListViewAdapter);
					}else{
						hotels.addAll(newHotels);
						hotelListViewAdapter.notifyDataSetChanged();
						onLoad();
					}
					// A short page ends paging. For example, 10 results on page 2 move page to 3,
					// while 6 results set isLast and keep page at 2.
					if(newHotels.size() <10){
						isLast = true;
					}else{
						page++;
					}
				}
				@Override
				public void onFailure(int statusCode) {
					onLoad();
				}
			});
		}else{
			Log.i(TAG,"getRequestHotHotel " + way);
			// Same replace-or-append rule as the search branch, but the first page here is page 0
			// and the results are not sorted.
			HotelHttpSendUtil.getHotHotel(this,0, page, new LYOnResponseDataListener(){

				@SuppressWarnings("unchecked")
				@Override
				public void responseData(Object obj) {
					// A null response is treated as no data; it only stops the indicators and
					// leaves page and isLast unchanged.
					if(obj != null){
						ArrayList<HotelModel> hotHotels = (ArrayList<HotelModel>)obj;
						if(page == 0){
							hotels = hotHotels;
							hotelListViewAdapter = new HotelListViewAdapter(HotelListActivity.this, hotels,listView);
							listView.setAdapter(hotelListViewAdapter);
						}else{
							hotels.addAll(hotHotels);
							hotelListViewAdapter.notifyDataSetChanged();
							onLoad();
						}
						if(hotHotels.size() <10){
							isLast = true;
						}else{
							page ++;
						}
					}else{
						onLoad();
					}
				}

				@Override
				public void onFailure(int statusCode) {
					// Shows the HTTP status code in the toast before stopping the indicators.
					LYToastUtil.showShortToast(HotelListActivity.this,"获取数据失败"+statusCode);
					onLoad();
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == HOTEL_LIST_SCREEN){
			if(resultCode == HOTEL_LIST_SCREEN) {
				ArrayList<ChoiceModel> choiceServiceData = (ArrayList<ChoiceModel>) data.getSerializableExtra("choiceServiceData");
				ChoiceModel serializableExtra = (ChoiceModel) data.getSerializableExtra("choiceDistanceData");
				ChoiceModel choiceGradeData = (ChoiceModel) data.getSerializableExtra("choiceGradeData");
				// Each filter that comes back as "不限" clears its field to null, meaning no
				// restriction. For service, only the first entry of the list is checked.
				if(choiceServiceData.get(0).getName().equals("不限")){
					hotelScreening.setService(null);
				}else{
					hotelScreening.setService(choiceServiceData);
				}
				if(choiceGradeData.getName().equals("不限")){
					hotelScreening.setScore(null);
				}else{
					hotelScreening.setScore(choiceGradeData);
				}
				if(serializableExtra.getName().equals("不限")){
					hotelScreening.setDistance(null);
				}else{
					hotelScreening.setDistance(serializableExtra);
				}
				// Resetting page to 1 and clearing isLast makes doSearch replace the list rather
				// than append to it.
				page = 1;
				isLast = false;
				doSearch();
			}
		}else if(requestCode == HOTEL_LIST_SEARCH){
			if(resultCode == HOTEL_LIST_SEARCH){
				String keySearch = data.getStringExtra("keyStr");
				// Keeps the other filters and only replaces the keyword before restarting from
				// page 1.
				hotelScreening.setSearchKey(keySearch);
				page = 1;
				isLast = false;
				doSearch();
			}
		}
	}

	//跳转到酒店详情界面
	public void toHOtelDetailActivity(HotelModel hotelModel){
		// Opens HotelDetailsActivity with the chosen hotel, the current filter and "way" fixed to
		// "hotel_list" regardless of this activity's own mode.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("hotel",hotelModel);
		intent.putExtra("hotel", hotelModel);
		bundle.putSerializable("hotelScreening",hotelScreening);
		intent.putExtra("hotelScreening", hotelScreening);
		intent.putExtra("way", "hotel_list");
		intent.setClass(HotelListActivity.this, HotelDetailsActivity.class);
		startActivity(intent);
	}
	
}

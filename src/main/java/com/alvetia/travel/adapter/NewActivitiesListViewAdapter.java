/*
 * Binds each nearby activity to a row of the activities list, filling its title, hotel, charge,
 * distance, start date, address, stage, participant count and a strip of participant avatars.
 * getView reuses recycled rows through an ActivitiesListModel stored in the row's tag. It marks
 * rows owned by the logged-in user and routes clicks to an edit screen for those rows and to a
 * detail screen for all others. The add and delete methods change the same list the ArrayAdapter
 * was built on, and none of them calls notifyDataSetChanged, so the caller has to refresh the view
 * afterwards.
 */
package com.alvetia.travel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.application.TripApplication;
import com.alvetia.travel.model.Activities;
import com.alvetia.travel.model.HotelModel;
import com.alvetia.travel.model.User;
import com.alvetia.travel.ui.JumpPage;
import com.alvetia.travel.ui.activities.NearActDetActivity;
import com.alvetia.travel.ui.activities.NearbyActivitiesEditActivity;
import com.alvetia.travel.ui.tab.MainTabActivity;
import com.alvetia.travel.viewmodel.ActivitiesListModel;
import com.dalsanex.arocklite.loadimg.LYImageManager;
import com.dalsanex.arocklite.user.model.LoginUser;

import java.util.ArrayList;
import java.util.List;

public class NewActivitiesListViewAdapter extends ArrayAdapter<Activities> {
	
	public static final String TAG = "ThemeListViewAdapter";
	
	/**
	 * The list passed in is both the ArrayAdapter's backing list and items, so addItem,
	 * addFreshItem and deleteItem change the data the adapter shows.
	 */
	public NewActivitiesListViewAdapter(Context context, List<Activities> imageAndTexts, ListView listView) {
		super(context, 0, imageAndTexts);
		this.listView = listView;
		this.items = imageAndTexts;
		this.mContext = context;
		TripApplication.getInstance().setupLoginUser(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i(TAG, "position => "+position);

		Activity activity = (Activity) getContext();

		View rowView = convertView;
		// OPTIMIZATION:
		// Re-use the currently provided row view (convertView) whenever possible.
		ActivitiesListModel viewCache;
		if (rowView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			// Inflating with a null parent ignores the root layout's parameters; the
			// ActivitiesListModel holds the child views so recycled rows skip the lookups.
			rowView = inflater.inflate(R.layout.list_nearby_activities, null);
			// CACHE OPTIMIZATION:
			// Cache the row view to retrieve the child views later
			viewCache = new ActivitiesListModel(rowView);
			rowView.setTag(viewCache);
		} else {
			viewCache = (ActivitiesListModel) rowView.getTag();
		}

		// 设置所有的信息
		final Activities activities = getItem(position);

		//设置头像
		String davatarurl = activities.getUrl();
		Log.i(TAG, " davatarurl => "+davatarurl);
		ImageView userImageView = viewCache.getPicture();
		LYImageManager.showImage(davatarurl, userImageView, R.mipmap.default_room);
		
		TextView isPerson = viewCache.getIsPerson();
		
		TripApplication.getInstance().setupLoginUser(mContext);
		
		// The owner marker uses INVISIBLE rather than GONE, so the row keeps the same layout
		// whether or not the activity belongs to the logged-in user; a null user ID on the
		// activity throws here.
		if(activities.getUserId().equals(LoginUser.getUserId())){
			isPerson.setVisibility(View.VISIBLE);
		}else{
			isPerson.setVisibility(View.INVISIBLE);
		}
		
		//设置主题名称
		TextView titleView = viewCache.getTitle();
		String title = activities.getTitle();
		titleView.setText(title);
		
		//设置酒店名称
		String hotelName =activities.getHotelName();
		TextView hotelNameView =  viewCache.getHotelName();
		hotelNameView.setText(hotelName);
		
		// The click builds a minimal HotelModel holding only the name and ID, which is all
		// JumpPage receives to open the hotel page.
		hotelNameView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				HotelModel hotelModel = new HotelModel();
				hotelModel.setHotelName(activities.getHotelName());
				hotelModel.setId(activities.getHotelId());
				
				JumpPage.toHotelInfoView(mContext, hotelModel);
				
			}
		});
		
		//设置价格
		String charde = activities.getCharge();
		TextView chardeView = viewCache.getCharge();
		// A null or empty charge falls back to a fixed label instead of leaving the field blank.
		if(charde != null && !charde.equals("")){
			chardeView.setText(charde);
		}else {
			chardeView.setText("免费");
		}
		
		//设置距离
		String distence = activities.getDistance();
		TextView distenceView = viewCache.getDistance();
		distenceView.setText(distence);
		
		//设置时间
		String date =activities.getDate();
		String date1 = activities.getEndDate();
		// The StringBuffer constructor throws on a null date, and substring(0,10) throws if the
		// start date has fewer than ten characters; a "yyyy-MM-dd HH:mm" value is cut to its
		// "yyyy-MM-dd" part.
		StringBuffer sb = new StringBuffer(date);
		StringBuffer sb1 = new StringBuffer(date1);
		TextView dateView = viewCache.getDate();
		
		String datestring = "开始时间:"+sb.substring(0,10).toString();
		dateView.setText(datestring);
		
		//设置地址
		String address = activities.getAddress();
		TextView addressView = viewCache.getAddress();
		// Missing addresses may arrive as the literal text "null", so that text is treated like a
		// real null and shown as the placeholder.
		if(address != null && !address.equals("null")){
			addressView.setText(address);
		}else{
			addressView.setText("暂无");
		}
		
		//设置主题
		String theme = activities.getStage();
		TextView themeView = viewCache.getStage();
		themeView.setText(theme);
		
		//设置参与人数
		TextView responseNumView = viewCache.getResponseNum();
		// The participant count is the size of the avatar user list, not a separate counter.
		responseNumView.setText(String.valueOf(activities.getUserUrl().size()));
		
		LinearLayout lay = viewCache.getLayout();
		lay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The owner is sent to the edit screen with request code 3 and everyone else to
				// the detail screen with request code 100; both receive the activity inside a
				// Bundle stored under "data".
				if(activities.getUserId().equals(LoginUser.getUserId())){
					Intent intent = new Intent(mContext, NearbyActivitiesEditActivity.class);
					Bundle data = new Bundle();
					data.putSerializable("activities",activities);
					intent.putExtra("data", data);
					((Activity)mContext).startActivityForResult(intent, 3);
				}else{
					Intent intent = new Intent(mContext,NearActDetActivity.class);
					Bundle data = new Bundle();
					data.putSerializable("activities", activities);
					intent.putExtra("data", data);
					((Activity)mContext).startActivityForResult(intent, 100);
				}
			}
		});
		
		
		//头像展示gridsView
		ArrayList<User> userUrl = new ArrayList<User>();
		GridView userUrlView = viewCache.getUserUrl();
		userUrlView.getLayoutParams();
		// Each avatar cell is treated as 80 px wide after 40 px of margin, so a 720 px screen
		// gives (720-40)/80 = 8 visible avatars. If the width is 120 px or less, limit is at most
		// 0 and the whole list is shown.
		int temp = MainTabActivity.width-40;
		int limit = temp/80;
		if ((activities.getUserUrl().size()) > limit && limit > 0) {
			for(int i = 0; i < limit; i++){
				userUrl.add(activities.getUserUrl().get(i));
			}
		}else{
			// With no trimming, the grid adapter gets the activity's own list rather than a copy.
			userUrl = activities.getUserUrl();
		}
		
		
		//展示头像 设置gridView
		final ImgGridViewAdapter imgGridViewAdapter = new ImgGridViewAdapter(activity, userUrl, userUrlView);
		userUrlView.setAdapter(imgGridViewAdapter);
		
		//设置头像监听事件
		userUrlView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position is resolved through the grid's adapter, so it indexes the trimmed
				// list that is actually displayed.
				User user = (User) imgGridViewAdapter.getItem(position);
				JumpPage.toUserInfoView(mContext, user.getRealUserId());
			}
			
		});
		
		return rowView;
	}
	
	/**
	 * Appends at the end; the same as items.add(item).
	 */
	public void addItem(Activities item){
		int length =  items.size();
		items.add(length, item);
	}

	public void addAllItem(ArrayList<Activities> items){
		this.items.addAll(items);
	}
	
	/**
	 * Inserts at index 0 so that newly fetched activities appear at the top.
	 */
	public void addFreshItem(Activities item){
		items.add(0, item);
	}
	private ListView listView;
	private List<Activities> items;
	private Context mContext;
	
	/**
	 * Removes only the first activity whose ID matches and does nothing when there is no match; an
	 * item with a null ID throws.
	 */
	public void deleteItem(String id){
		for(int i = 0; i < items.size(); i++){
			if(items.get(i).getId().equals(id)){
				items.remove(i);
				break;
			}
		}
	}
	
}

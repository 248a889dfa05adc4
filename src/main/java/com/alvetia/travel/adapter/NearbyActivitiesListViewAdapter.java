/*
 * Binds each nearby activity to a recycled list row and links the row's tap targets to hotel, user
 * and activity screens. getView keeps a cache of the row's child views in the row's tag and fills
 * those views from the item at that position. It opens an edit screen or a detail screen depending
 * on whether the activity's sponsor matches the logged-in user id. The add and delete methods
 * change the same list that the superclass reads, so getItem sees their changes at once.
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
import com.alvetia.travel.model.HotelModel;
import com.alvetia.travel.model.NearbyActivity;
import com.alvetia.travel.model.User;
import com.alvetia.travel.ui.JumpPage;
import com.alvetia.travel.ui.activities.NearActDetActivity;
import com.alvetia.travel.ui.activities.NearbyActivitiesEditActivity;
import com.alvetia.travel.ui.tab.MainTabActivity;
import com.alvetia.travel.util.DefaultDate;
import com.alvetia.travel.viewmodel.ActivitiesListModel;
import com.dalsanex.arocklite.loadimg.LYImageManager;
import com.dalsanex.arocklite.user.model.LoginUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近活动列表适配器
 */
public class NearbyActivitiesListViewAdapter extends ArrayAdapter<NearbyActivity> {

	public static final String TAG = "ThemeListViewAdapter";

	/**
	 * This is the same list object passed to the superclass constructor, so edits here change what
	 * getItem returns. The list view only redraws after notifyDataSetChanged is called.
	 */
	private List<NearbyActivity> items;

	private Context mContext;

	public NearbyActivitiesListViewAdapter(Context context, List<NearbyActivity> imageAndTexts,
			ListView listView) {
		super(context, 0, imageAndTexts);
		this.listView = listView;
		this.items = imageAndTexts;
		this.mContext = context;
	}

	private ListView listView;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Log.i(TAG, "position => " + position);
		// The context must be an Activity, because its layout inflater and startActivityForResult
		// are used below.
		Activity activity = (Activity) getContext();
		View rowView = convertView;

		ActivitiesListModel viewCache;

		// A null convertView means there is no row to recycle, so the layout is inflated once and
		// its view cache is stored as the tag. Later reuses of the row then skip the child
		// lookups.
		if (rowView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			rowView = inflater.inflate(R.layout.list_nearby_activities, null);

			viewCache = new ActivitiesListModel(rowView);
			rowView.setTag(viewCache);
		} else {
			viewCache = (ActivitiesListModel) rowView.getTag();
		}
		// 封装后的活动数据
		final NearbyActivity activities = (NearbyActivity) this.getItem(position);

		String davatarurl = activities.getImage();

		Log.i(TAG, " davatarurl => " + davatarurl);
		ImageView userImageView = viewCache.getPicture();
		LYImageManager.showImage(davatarurl, userImageView, R.mipmap.default_room);
		
		// 发布人标志
		TextView isPerson = viewCache.getIsPerson();
		
		// The login user is set up again before its id is read, so the sponsor check compares
		// against the current user.
		TripApplication.getInstance().setupLoginUser(mContext);
		// The publisher badge uses INVISIBLE rather than GONE, so its space is kept in the layout
		// whether or not the viewer is the sponsor.
		if(activities.getSponsor().equals(LoginUser.getUserId())){
			isPerson.setVisibility(View.VISIBLE);
		}else{
			isPerson.setVisibility(View.INVISIBLE);
		}

		// 加载活动名称
		TextView titleView = viewCache.getTitle();
		String title = activities.getTitle();
		titleView.setText(title);

		// 加载宾馆名称
		String hotelName = activities.getHotelName();
		TextView hotelNameView = viewCache.getHotelName();
		hotelNameView.setText(hotelName);
		// The hotel model built here holds only the id and name, which is all that is passed to
		// the hotel info page.
		hotelNameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HotelModel hotelModel = new HotelModel();
				hotelModel.setId(activities.getHotelId());
				hotelModel.setHotelName(activities.getHotelName());
				JumpPage.toHotelInfoView(mContext, hotelModel);
			}
		});

		// 加载活动费用

		String charde = activities.getaCost();
		TextView chardeView = viewCache.getCharge();

		// A null, empty or "3" cost code shows as free. Any other code is looked up in
		// DefaultDate.activityCharge, and the mapped text is shown.
		if (charde == null || charde.equals("") || charde.equals("3"))
			chardeView.setText("免费");
		else
			chardeView.setText(DefaultDate.activityCharge.get(charde));

		// 加载距离
		String distence = activities.getDistance();
		TextView distenceView = viewCache.getDistance();
		distenceView.setText(distence);

		// 加载活动时间
		String date = activities.getStartAt();
		String date1 = activities.getEndAt();
		StringBuffer sb = new StringBuffer(date);
		StringBuffer sb1 = new StringBuffer(date1);

		TextView dateView = viewCache.getDate();
		// Only the leading ten characters of the start time are shown, so the value must be at
		// least that long or substring throws.
		dateView.setText("开始时间:" + sb.substring(0, 10).toString());

		// 加载活动地点
		String address = activities.getAddress();
		TextView addressView = viewCache.getAddress();
		// The literal text "null" is treated the same as a missing address.
		if (address == null || address.equals("null")) {
			addressView.setText("暂无");
		} else
			addressView.setText(address);

		
		
		// 加载活动阶段
		String theme = activities.getStage();
		TextView themeView = viewCache.getStage();
		themeView.setText(theme);

		// 加载参与人数
		TextView responseNumView = viewCache.getResponseNum();
		// The count uses the full participant list, not the shortened avatar list built below.
		responseNumView.setText(String.valueOf(activities.getUsers().size()));

		//跳转到详情
		LinearLayout lay = viewCache.getLayout();
		// The sponsor gets the edit screen with request code 3, and everyone else gets the detail
		// screen with request code 100, so the hosting activity can tell the results apart. Both
		// put the wrapped activity under "activities" in a bundle stored as "data", and set "from"
		// to "nearbyactivity".
		lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TripApplication.getInstance().setupLoginUser(mContext);
				if(activities.getSponsor().equals(LoginUser.getUserId())){
					Intent intent = new Intent(mContext, NearbyActivitiesEditActivity.class);
					Bundle bundle=new Bundle();
					bundle.putSerializable("activities",activities.getActivities());
					intent.putExtra("data", bundle);
					intent.putExtra("from", "nearbyactivity");
					((Activity) mContext).startActivityForResult(intent,3);
				}else{
					Intent intent = new Intent(mContext, NearActDetActivity.class);
					Bundle bundle=new Bundle();
					bundle.putSerializable("activities",activities.getActivities());
					intent.putExtra("data", bundle);
					intent.putExtra("from", "nearbyactivity");
					((Activity) mContext).startActivityForResult(intent, 100);
				}
			}
		});
		
		
		// 参与人头像
		ArrayList<User> userUrl = new ArrayList<User>();
		final GridView userUrlView = viewCache.getUserUrl();
		userUrlView.getLayoutParams();
		// The avatar count is the number of 80-wide slots that fit in the screen width minus 40.
		// For example, a width of 1080 gives 1040 / 80 = 13, so 20 participants show only the
		// first 13.
		int width = MainTabActivity.width - 40;
		int num = width / 80;
		// If num is 0 (a width below 120), or if every user fits, the whole participant list is
		// used unchanged.
		if (activities.getUsers().size() > num && num > 0) {
			for (int i = 0; i < num; i++) {
				userUrl.add(activities.getUsers().get(i));
			}

		} else {
			userUrl = activities.getUsers();
		}
		final ImgGridViewAdapter imgGridViewAdapter = new ImgGridViewAdapter(activity, userUrl,
				userUrlView);
		userUrlView.setAdapter(imgGridViewAdapter);

		// 参与人头像点击事件
		userUrlView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {

				// The user is read from the grid's own adapter, so the tapped position indexes
				// into the shortened list.
				User user = (User) imgGridViewAdapter.getItem(itemPosition);
				JumpPage.toUserInfoView(mContext, user.getRealUserId());

			}

		});

		return rowView;

	}

	/**
	 * Inserting at index size appends the item at the end.
	 */
	public void addItem(final NearbyActivity item) {
		int length = items.size();
		items.add(length, item);
	}

	// 添加全部
	public void addAllItem(final ArrayList<NearbyActivity> item) {
		items.addAll(item);
	}

	/**
	 * Inserting at index 0 puts the new item at the top of the list.
	 */
	public void addFreshItem(final NearbyActivity item) {
		int length = 0;
		items.add(length, item);
	}
	
	/**
	 * Only the first item whose id equals the given id is removed, and an unknown id leaves the
	 * list unchanged.
	 */
	public void deleteItem(String id){
		for(int i=0;i<items.size();i++){
			if(items.get(i).getId().equals(id)){
				items.remove(i);
				break;
			}
		}
	}

}

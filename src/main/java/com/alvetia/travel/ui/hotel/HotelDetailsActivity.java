/*
 * Shows one hotel's header (a picture or image carousel, name, address and stay dates) above a
 * list of its rooms, and lets the user open a map, a details page, a date picker or a room filter.
 * onCreate builds the loading dialog and toolbar, then initView reads the "hotel" and
 * "hotelScreening" intent extras and calls doSearchRoom. The response from doSearchRoom replaces
 * the hotel field and feeds refreshHotelRoomList. The filter popup sets breakfastSearch, bedSearch
 * and otherSearch, and refreshHotelRoomList applies them whenever it rebuilds the list. Returning
 * from the calendar updates hotelScreening and repeats the room query without redrawing the
 * header.
 */
package com.alvetia.travel.ui.hotel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.baidumap.GeoCoderDemo;
import com.alvetia.travel.R;
import com.alvetia.travel.adapter.HotelRoomListViewAdapter;
import com.alvetia.travel.httpsend.HotelHttpSendUtil;
import com.alvetia.travel.model.ChoiceModel;
import com.alvetia.travel.model.HotelModel;
import com.alvetia.travel.model.HotelRoomModel;
import com.alvetia.travel.model.HotelScreeningConditionsModel;
import com.alvetia.travel.popupwindow.RoomInformationPopupWindow;
import com.alvetia.travel.popupwindow.SelectScreenPopupWindow;
import com.alvetia.travel.ui.tab.MainTabActivity;
import com.alvetia.travel.util.DefaultDate;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.calendar.LYCalendarActivity;
import com.dalsanex.arocklite.loadimg.LYImageManager;
import com.dalsanex.arocklite.scrollimg.BannerModel;
import com.dalsanex.arocklite.scrollimg.LYAdvertisements;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYLoadingDialog;
import com.dalsanex.arocklite.utils.LYStringUtil;
import com.dalsanex.arocklite.utils.LYTimeUtil;
import com.dalsanex.arocklite.utils.LYToastUtil;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.util.ArrayList;

/**
 * 酒店详细界面
 *
 */
public class HotelDetailsActivity extends LYParentActivity implements View.OnClickListener {

	private static final String TAG = "HotelDetailsActivity";
	ImageView hotelPicView;
	TextView hotelNameView;
	TextView hotelTypeView;
	TextView addressTextView;
	TextView timeStrTextView;
	RelativeLayout hotelDetailView;
	Button mapBtn;
	Button updateBtn;
	Button screenBtn;

	LYLoadingDialog loadDialog;

	/**
	 * Holds the stay dates shared by the time label, the room request, the calendar screen and the
	 * reservation screen; onActivityResult changes it in place.
	 */
	public HotelScreeningConditionsModel hotelScreening;
	public  HotelModel hotel;

	private HotelRoomListViewAdapter adapter;
	private ListView listView;
	private LayoutInflater inflater;

	SelectScreenPopupWindow menuScreenWindow;
	public RoomInformationPopupWindow roomInfoWindow;

	private LYCustomToolbar mToolbar;

	private LinearLayout llAdvertiseBoard;
	private TextView textView;

	// 入住、离店时间差
	private int dayNum = 0;

	/**
	 * Serves both as the request code and as the result code that onActivityResult expects from
	 * the calendar.
	 */
	public static final int CALENDAR = 15;

	/**
	 * A null filter field means no filtering on that criterion; screenItemsOnClick sets them and
	 * refreshHotelRoomList reads them.
	 */
	String breakfastSearch = null;
	ArrayList<ChoiceModel> bedSearch = null;
	String otherSearch = null;

	/**
	 * needRequestHotelInfo makes each response redraw the header; doubleRequest decides whether
	 * only the first response (count == 1) takes the quiet path in doSearchRoom.
	 */
	boolean doubleRequest = true;
	boolean needRequestHotelInfo = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_details);

		// Shown before each room query and dismissed on response, on failure and in onDestroy.
		loadDialog = new LYLoadingDialog(this);
		loadDialog.setTitle("正在查询房间...");

		initToolBar();
		initView();
	}

	/**
	 * Wraps each image URL in a BannerModel in list order and appends the carousel built from them
	 * to llAdvertiseBoard.
	 */
	private void initScrollAd(ArrayList<String> list) {

		ArrayList<BannerModel> dataList = new ArrayList<>();
		for (int i = 0; i < list.size(); i ++) {
			BannerModel model = new BannerModel();
			model.setImageUrl(list.get(i));
			dataList.add(model);
		}
		llAdvertiseBoard.addView(new LYAdvertisements(this, false, inflater, 3000, R.mipmap.roomm).initView(dataList, null));
	}

	private void initView() {

        listView = (ListView) findViewById(R.id.activity_hotel_detail_listview);
		// The header is added to the list so that it scrolls with the rooms; the views below are
		// looked up in convertView, not in the activity.
		LinearLayout convertView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.hotel_details_header, null);
        listView.addHeaderView(convertView);

		// inflater must be set before refreshHotel runs, because initScrollAd passes it to the
		// carousel.
		inflater = LayoutInflater.from(this);

		llAdvertiseBoard = (LinearLayout) convertView.findViewById(R.id.llAdvertiseBoard);
		ViewGroup.LayoutParams params = llAdvertiseBoard.getLayoutParams();
		int width = MainTabActivity.width;
		// Keeps the banner at a 360:240 aspect ratio of the stored screen width, e.g. a width of
		// 1080 gives a height of 720.
		int height = width * 240 / 360;
		params.height = height;
		llAdvertiseBoard.setLayoutParams(params);

		hotelPicView = (ImageView) convertView.findViewById(R.id.hotel_detail_img);
		hotelNameView = (TextView) convertView.findViewById(R.id.hotel_detail_name);
		hotelTypeView = (TextView) convertView.findViewById(R.id.hotel_detail_type);
		addressTextView = (TextView) convertView.findViewById(R.id.hotel_location);
		timeStrTextView = (TextView) convertView.findViewById(R.id.hotel_detail_time);
		hotelDetailView = (RelativeLayout) convertView.findViewById(R.id.hotel_datails_information);
		hotelDetailView.setOnClickListener(this);
		mapBtn = (Button) convertView.findViewById(R.id.hotel_map);
		setTopIcon(R.mipmap.diwei, mapBtn);
		mapBtn.setOnClickListener(this);
		updateBtn = (Button) convertView.findViewById(R.id.hotel_times_update);
		setTopIcon(R.mipmap.update1, updateBtn);
		updateBtn.setOnClickListener(this);
		screenBtn = (Button) convertView.findViewById(R.id.hotel_room_choose);
		setTopIcon(R.mipmap.rectangle1, screenBtn);
		screenBtn.setOnClickListener(this);

		// Both extras are required: refreshHotel and setTimeView dereference them straight away.
		hotel = (HotelModel) getIntent().getSerializableExtra("hotel");
        HotelScreeningConditionsModel srceen = (HotelScreeningConditionsModel) getIntent().getSerializableExtra("hotelScreening");
        hotelScreening = srceen;
        refreshHotel();
        setTimeView();

		// 获取房间列表
        ArrayList<HotelRoomModel> hotelRoomModels = new ArrayList<>();
        // The "way" extra must be present, or equals throws; each branch does the same work: an
        // empty adapter, the loading dialog, both flags set, and a request for index 0.
        if(getIntent().getStringExtra("way").equals("hotel_list")){
            adapter = new HotelRoomListViewAdapter(this, hotelRoomModels, listView);
            listView.setAdapter(adapter);
            loadDialog.show();
            doubleRequest = true;
            needRequestHotelInfo = true;
            doSearchRoom(0);

        } else if (getIntent().getStringExtra("way").equals("main_hot_hotel")){
            adapter = new HotelRoomListViewAdapter(this, hotelRoomModels, listView);
            listView.setAdapter(adapter);
            loadDialog.show();
            doubleRequest = true;
            needRequestHotelInfo = true;
            doSearchRoom(0);

        } else {
            adapter = new HotelRoomListViewAdapter(this, hotelRoomModels, listView);
            listView.setAdapter(adapter);
            loadDialog.show();
            doubleRequest = true;
            needRequestHotelInfo = true;
            doSearchRoom(0);
        }
	}

	@Override
	protected void onDestroy() {

		// Closes the loading dialog before the activity's window goes away.
		loadDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * 显示筛选对话框
	 */
	private void showChoiceScreenDialog() {
		// Hides the keyboard so that it does not cover the filter popup.
		hideSoftInputView();
		// 实例化SelectScreenPopupWindow
		menuScreenWindow = new SelectScreenPopupWindow(HotelDetailsActivity.this, screenItemsOnClick, null);
		// 显示窗口 设置layout在PopupWindow中显示的位置
		menuScreenWindow.showAtLocation((View) HotelDetailsActivity.this
				.findViewById(R.id.hotel_room_choose), Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL, 0, 0);


	}

	/**
	 * 显示房间信息对话框
	 *
	 *
	 */
	public void showRoomInfomationDialog(HotelRoomModel room) {

		// 实例化RoomInformationPopupWindow
		roomInfoWindow = new RoomInformationPopupWindow(HotelDetailsActivity.this, roomPicItemsOnClick, room);
		// 显示窗口 设置layout在PopupWindow中显示的位置
		roomInfoWindow.showAtLocation((View) HotelDetailsActivity.this
				.findViewById(R.id.hotel_room_choose), Gravity.CENTER,
				0, 30);
	}

	/**
	 * 设置入住离店时间文本框
	 *
	 */

	private void setTimeView() {

		// The night count is appended only if dayBetween succeeds; on an exception the label shows
		// just the two dates, and dayNum keeps its earlier value for the next request.
		String str = LYTimeUtil.getMD(hotelScreening.getBiginTIme()) + "入住," + LYTimeUtil.getMD(hotelScreening.getEndTIme()) + "离店";
		try {
			dayNum = LYTimeUtil.dayBetween(hotelScreening.getBiginTIme(), hotelScreening.getEndTIme());
			str += "," + "共" + dayNum + "晚";
		} catch (Exception e) {
			e.printStackTrace();
		}
		timeStrTextView.setText(str);
	}

	/**
	 * Puts the drawable above the button text at its intrinsic size.
	 */
	private void setTopIcon(int rid, Button view) {
		Resources res = getResources();
		Drawable img_off = res.getDrawable(rid);
		view.setCompoundDrawablesWithIntrinsicBounds(null, img_off, null, null);
	}

	private void initToolBar() {
		mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
		mToolbar.setTitle(getTitle().toString());
		mToolbar.setNavigationIcon(R.mipmap.black_back);
		// Back navigation closes the screen through the app manager.
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// 返回事件
				LYAppManager.getAppManager().finishLastActivity();
			}
		});
	}

	private void refreshHotel() {

		// With fewer than two images (or none), a single picture is shown with the placeholder;
		// with two or more, the carousel replaces it, e.g. 3 URLs give a 3-slide banner.
		if (hotel.getImages() == null || hotel.getImages().size() < 2) {
			LYImageManager.showImage(hotel.getHotelPicUrl(), hotelPicView, R.mipmap.roomm);
			hotelPicView.setVisibility(View.VISIBLE);
			llAdvertiseBoard.setVisibility(View.GONE);
		} else {
			initScrollAd(hotel.getImages());
			hotelPicView.setVisibility(View.GONE);
			llAdvertiseBoard.setVisibility(View.VISIBLE);
		}
		hotelNameView.setText(hotel.getHotelName());

		// Joins location and street with a space, turning any part that isNULL flags into an empty
		// string.
		String address = (LYStringUtil.isNULL(hotel.getLocation()) ? "" : hotel.getLocation()) + " "
				+ (LYStringUtil.isNULL(hotel.getStreet()) ? "" : hotel.getStreet());
		addressTextView.setText(address);
	}

	private void refreshHotelRoomList(ArrayList<HotelRoomModel> list) {
		// With no filter set, every room is shown; an empty result shows the no_room_info text and
		// a non-empty one hides it.
		if (breakfastSearch == null && bedSearch == null && otherSearch == null) {
			adapter = new HotelRoomListViewAdapter(this, list, listView);
			listView.setAdapter(adapter);
			if (list.size() == 0) {
				TextView textView = (TextView)findViewById(R.id.no_room_info);
				textView.setVisibility(View.VISIBLE);
			} else {
				TextView textView = (TextView)findViewById(R.id.no_room_info);
				textView.setVisibility(View.GONE);
			}
		} else {
			ArrayList<HotelRoomModel> searchRoomlist = new ArrayList<>();
			for (int i = 0; i < list.size(); i ++) {
				// An active breakfast filter drops rooms whose breakfast is "无早餐"; the chosen
				// breakfast text itself is not compared.
				if (breakfastSearch != null && list.get(i).getBreakfast().equals("无早餐"))
					continue;
				// A room survives the bed filter only if its code, parsed as an index into
				// DefaultDate.bedType, names one of the chosen beds; e.g. chosen [A, B] and code
				// "2" with bedType.get(2) equal to B keeps the room. A null or "null" code drops
				// it.
				if (bedSearch != null) {
					boolean chooseMore = true;
					for (int j = 0; j < bedSearch.size(); j ++) {
						String bed = list.get(i).getBedTypeCode();
						if (bed == null || bed.equals("null"))
							continue;
						else {
							if (DefaultDate.bedType.get(Integer.parseInt(bed)).equals(bedSearch.get(j).getName())) {
								chooseMore = false;
								break;
							}
						}
					}
					if (chooseMore)
						continue;
				}
				// Only the value "立即确认" filters here, by dropping unavailable rooms; any other
				// value keeps every room.
				if (otherSearch != null && otherSearch.equals("立即确认") && !list.get(i).isAvailable())
					continue;
				searchRoomlist.add(list.get(i));
			}

			adapter = new HotelRoomListViewAdapter(this, searchRoomlist, listView);
			listView.setAdapter(adapter);
			if (searchRoomlist.size() == 0) {
				TextView textView = (TextView)findViewById(R.id.no_room_info);
				textView.setVisibility(View.VISIBLE);
			} else {
				TextView textView = (TextView)findViewById(R.id.no_room_info);
				textView.setVisibility(View.GONE);
			}
		}
	}

	// 筛选POPWINDOW的各个item的点击事件
	private View.OnClickListener screenItemsOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The popup data ends with the breakfast choice and then the other option, and every
			// entry before them is a bed choice; "不限" clears a filter. The list needs at least two
			// entries.
			ArrayList<ChoiceModel> list = menuScreenWindow.getData();

			String text = list.get(list.size() - 2).getName();
			if (text.equals("不限"))
				breakfastSearch = null;
			else
				breakfastSearch = text;

			ArrayList<ChoiceModel> model = new ArrayList<>();
			String bedText = "";
			// Collects the checked bed entries, skipping "不限".
			for (int i = 0; i < list.size() - 2; i++) {
				if (list.get(i).isChoice() && !list.get(i).getName().equals("不限")) {
					model.add(list.get(i));
					if (bedText.length() == 0)
						bedText = list.get(i).getName();
					else
						bedText += "/" + list.get(i).getName();
				}
			}

			// No checked bed entry means the bed filter is cleared rather than set to an empty
			// list.
			if (model.size() > 0)
				bedSearch = model;
			else
				bedSearch = null;

			text = list.get(list.size() - 1).getName();
			if (text.equals("不限"))
				otherSearch = null;
			else
				otherSearch = text;

			ArrayList<HotelRoomModel> hotelRoomList = new ArrayList<>();

			// Filtering reuses the rooms of the last response stored in hotel and sends no new
			// request.
			if (hotel.getRooms() != null)
				hotelRoomList = hotel.getRooms();

			refreshHotelRoomList(hotelRoomList);

			menuScreenWindow.dismiss();

		}

	};

	// 房型POPWINDOW的各个item的点击事件
	public View.OnClickListener roomPicItemsOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Booking proceeds only for an available room; see toHotelReserveMainActivity.
			HotelRoomModel room = roomInfoWindow.getData();

			toHotelReserveMainActivity(room);

			roomInfoWindow.dismiss();

		}

	};
	/**
	 * Counts the responses received since the last doSearchRoom call; doSearchRoom resets it to
	 * its index.
	 */
	int count = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 地图图标 单击事件
			case R.id.hotel_map:
				Intent hotelMapIntent = new Intent();
				// The key "tilte" is what this screen sends to the map activity.
				hotelMapIntent.putExtra("city", hotel.getCityName());
				hotelMapIntent.putExtra("street", hotel.getStreet());
				hotelMapIntent.putExtra("tilte", hotel.getHotelName());
				hotelMapIntent.setClass(HotelDetailsActivity.this, GeoCoderDemo.class);
				startActivity(hotelMapIntent);
				break;
			// 酒店详细文本框 单击事件
			case R.id.hotel_datails_information:
				Intent hotelDetailsIntent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("hotel", hotel);
				// Only the intent extra carries the hotel; the bundle is never attached.
				hotelDetailsIntent.putExtra("hotel", hotel);
				hotelDetailsIntent.setClass(HotelDetailsActivity.this,
						HotelInformationActivity.class);
				startActivity(hotelDetailsIntent);
				break;
			// 时间更新 单击事件
			case R.id.hotel_times_update:
				// 转入时间更新界面
				Intent intent = new Intent();
				Log.i("Calendar", hotelScreening.getBiginTIme());
				Log.i("Calendar", hotelScreening.getEndTIme());
				intent.putExtra("beginDate", hotelScreening.getBiginTIme());
				intent.putExtra("endDate", hotelScreening.getEndTIme());
				intent.setClass(HotelDetailsActivity.this, LYCalendarActivity.class);
				// The chosen dates come back through onActivityResult under this request code.
				startActivityForResult(intent, CALENDAR);
				break;
			// 房间筛选 单击事件
			case R.id.hotel_room_choose:
				// 房间筛选框
				showChoiceScreenDialog();
				break;
			default:
				break;
		}
	}

	/**
	 * 隐藏键盘
	 *
	 */
	public void hideSoftInputView() {
		InputMethodManager manager = ((InputMethodManager) this
				.getSystemService(Activity.INPUT_METHOD_SERVICE));
		// Hides the keyboard only when the window's soft input mode is not STATE_HIDDEN and some
		// view has focus.
		if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (this.getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void toHotelReserveMainActivity(HotelRoomModel room) {
		// Taps on unavailable rooms are ignored without feedback.
		if (room.isAvailable()) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("room", room);
			intent.putExtra("room", room);
			bundle.putSerializable("hotel", hotel);
			intent.putExtra("hotel", hotel);
			bundle.putSerializable("hotelScreening", hotelScreening);
			intent.putExtra("hotelScreening", hotelScreening);

			intent.setClass(HotelDetailsActivity.this,
					HotelReserveMainActivity.class);
			startActivity(intent);
		}
	}

	private void doSearchRoom(final int index) {

		// With index 0, the first response raises count to 1, which selects the quiet path below.
		count =	index;
		HotelHttpSendUtil.getHotelDetail(HotelDetailsActivity.this, hotel.getId(), hotelScreening, dayNum, index,
				new LYOnResponseDataListener() {

					@Override
					public void responseData(Object object) {

						count ++;
						HotelModel hotelFromServer = (HotelModel) object;

						// Records the room count of the previous hotel before the server model
						// replaces it, so that a change in rooms can be reported.
						int originalRoomNum = 0;
						if (hotel.getRooms() != null)
							originalRoomNum = hotel.getRooms().size();
						// The whole hotel is replaced, so later filtering, map and booking use the
						// server's data.
						hotel = hotelFromServer;

						ArrayList<HotelRoomModel> roomList = hotelFromServer.getRooms();

						if (needRequestHotelInfo) {
							refreshHotel();
						}

						// On the first response, or when doubleRequest is false, an empty room
						// list with isDirty set leaves the list untouched; otherwise the list is
						// rebuilt. Later responses show a toast when both the old and new room
						// lists are non-empty, then rebuild.
						if (count == 1 || !doubleRequest) {
							boolean hasMore = hotel.isDirty();
							// 数据未完整且暂无房间时不刷新列表
							if (roomList.size() <= 0 && hasMore) {
							} else
								refreshHotelRoomList(roomList);
						}
						else {
							if (originalRoomNum != 0 && roomList.size() != 0)
								LYToastUtil.showShortToast(HotelDetailsActivity.this, "发现可订房间变化，正在更新数据");
							refreshHotelRoomList(roomList);
						}
						loadDialog.dismiss();
					}


					@Override
					public void onFailure(int stateCode) {

						// A failed request only shows a toast and closes the dialog; the list
						// keeps its previous contents.
						LYToastUtil.showShortToast(HotelDetailsActivity.this, "onFailure");
						loadDialog.dismiss();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only a calendar result with the CALENDAR result code is handled, and it expects both
		// dates in data.
		if (requestCode == CALENDAR && resultCode == CALENDAR) {

			String endTime = data.getStringExtra("endDate");
			String beginTime = data.getStringExtra("beginDate");
			hotelScreening.setBiginTIme(beginTime);
			hotelScreening.setEndTIme(endTime);

			// 显示最新的入住、离店时间
			setTimeView();
			// 更新房间列表
			loadDialog.show();

			doubleRequest = true;
			// Only the rooms depend on the new dates, so the header is not redrawn.
			needRequestHotelInfo = false;
			doSearchRoom(0);
		}
	}

}

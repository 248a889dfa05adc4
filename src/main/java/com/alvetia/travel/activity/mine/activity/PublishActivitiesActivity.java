/*
 * Collects the fields of a new activity (photos, title, start and end time, place, cost type,
 * participant limit, details) and posts them with the photo files as one upload request. onCreate
 * gets the HTTP helper, builds the top bar, wires the views and then fills defaults: the first
 * cached nearby hotel as the place, and a two-hour window starting now. Clicks, a returned place
 * selection, and the watcher and listener objects built with this activity all write into the
 * shared fields. publishActivity validates those fields in a fixed order and sends them only if
 * every check passes. Back and the left top-bar button open an exit confirmation dialog instead of
 * closing at once.
 */
package com.alvetia.travel.activity.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.NearHotelModel;
import com.alvetia.travel.view.TopBarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.ToastUtil;
import unnamed.CostTypeChangeListener;
import unnamed.ExitConfirmListener;
import unnamed.StartDateSelectListener;
import unnamed.EndDateSelectListener;
import unnamed.LimitTextWatcher;
import unnamed.PublishCallback;
import unnamed.ApiUrls;
import unnamed.NearHotelCache;
import unnamed.UserPrefs;
import unnamed.DateTimePickerDialog;
import unnamed.LoadingDialog2;
import unnamed.ConfirmDialog;
import unnamed.HttpRequester;
import unnamed.ResponseCallback;
import unnamed.DisplayUtils;
import unnamed.InputLimitWatcher;

/**
 * 发布活动界面
 */
public class PublishActivitiesActivity extends BaseActivity implements View.OnClickListener{

	private Context context = this;
	public TopBarView topBar;
	private View photosView; // 照片布局
	private EditText titleEdit;
	public TextView startDateView;// 活动开始时间
	public TextView endDateView;
	private TextView hotelView;
	private TextView placeView;
	private TextView costTitleView;
	private TextView changePlaceView;
	private TextView changeHotelView;
	public ImageView minusView;
	private ImageView plusView;
	private RadioGroup costGroup;//费用类型
	private RadioButton freeRadio;
	private RadioButton aaRadio;
	private RadioButton originatorRadio;
	private RadioButton joinRadio;
	private EditText contentEdit;// 活动详情内容输入框
	public EditText limitCountEdit;// 活动参与者人数
	private int photoSpacingSmall; // 小间距
	private int photoSpacingLarge; // 大间距
	private int photoColumnCount; // 照片列数
	private int activityId;// 活动类型Id
	/**
	 * Sent as the CostType parameter; it starts as "Free" until the cost radio group's change
	 * listener runs.
	 */
	public String costType = "Free"; // 费用类型
	private String activityName;// 活动主题
	/**
	 * Reused for every publish: publishActivity rebuilds it from the current fields before
	 * uploading.
	 */
	private HashMap<String, String> extraParams = new HashMap<>();
	private List<String> imagePaths = new ArrayList<>();
	private String ownerName = "";
	private String participantName = "";
	private ConfirmDialog exitDialog;
	private ArrayMap<String, String> requestParams = new ArrayMap<>();
	/**
	 * Obtained in onCreate and released and nulled in onDestroy, so no request should be started
	 * after destruction.
	 */
	private HttpRequester httpRequest;
	/**
	 * Hotel id sent as HotelID; set from the cached hotel and reset to 0 when a place comes back
	 * from the selection screen.
	 */
	private int hotelId;
	private String buildingName;
	private String address;
	private double latitude;
	private double longitude;
	private DateTimePickerDialog startDatePicker;
	private DateTimePickerDialog endDatePicker;
	private SimpleDateFormat dateFormat;
	/**
	 * Base for the minus and plus buttons and sent as LimitUserCount; it starts at 0 in this
	 * class.
	 */
	public int limitUserCount;
	private InputLimitWatcher titleLengthWatcher;
	private InputLimitWatcher contentLengthWatcher;
	/**
	 * Both date callbacks are built at field initialisation with this activity, so they exist
	 * before any picker is opened.
	 */
	DateTimePickerDialog.DateSelectListener startDateCallback = new StartDateSelectListener(this);
	DateTimePickerDialog.DateSelectListener endDateCallback = new EndDateSelectListener(this);
	/**
	 * 人数限制文本监听
	 */
	private TextWatcher limitCountWatcher = new LimitTextWatcher(this);
	ResponseCallback requestCallback = new PublishCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_activities);
		httpRequest = HttpRequester.getInstance(context);
		initTopBar();
		initViews();
		initData();
		setPageNameTag("发布活动编辑界面");
	}

	@Override
	protected void onDestroy() {
		// The null check keeps destruction safe if the helper was never obtained.
		if (httpRequest != null) {
			httpRequest.release();
			httpRequest = null;
		}
		super.onDestroy();
	}

	private void initTopBar() {
		this.topBar = (TopBarView) findViewById(R.id.top_view);
		topBar.setTitileText("发布活动");
		topBar.setRightButtonText("发布");
		topBar.setTitleVisible(View.VISIBLE);
		topBar.setRightButtonVisible(View.VISIBLE);
		topBar.setRightButtonOnClickListener(this);
		topBar.setLeftButtonOnClickListener(this);
	}

	private void initViews() {
		photosView = (View) findViewById(R.id.view_photos);
		titleEdit = (EditText) findViewById(R.id.et_activity_title);
		startDateView = (TextView) findViewById(R.id.tv_start_date);
		endDateView = (TextView) findViewById(R.id.tv_end_date);
		hotelView = (TextView) findViewById(R.id.tv_activity_hotel);
		placeView = (TextView) findViewById(R.id.tv_activity_place);
		costTitleView = (TextView) findViewById(R.id.tv_activity_cost_title);
		changePlaceView = (TextView) findViewById(R.id.tv_change_place);
		changeHotelView = (TextView) findViewById(R.id.tv_change_hotel);
		costGroup = (RadioGroup) findViewById(R.id.rg_cost);
		freeRadio = (RadioButton) findViewById(R.id.rb_free);
		aaRadio = (RadioButton) findViewById(R.id.rb_aa);
		originatorRadio = (RadioButton) findViewById(R.id.rb_originator);
		joinRadio = (RadioButton) findViewById(R.id.rb_join);
		contentEdit = (EditText) findViewById(R.id.et_activity_content);
		minusView = (ImageView) findViewById(R.id.iv_common_minus);
		plusView = (ImageView) findViewById(R.id.iv_common_plus);
		limitCountEdit = (EditText) findViewById(R.id.edit_limit_Count);
		limitCountEdit.addTextChangedListener(limitCountWatcher);
		
		// 添加主题的文本改变的监听
		titleLengthWatcher = new InputLimitWatcher(context, titleEdit, 20,
				InputLimitWatcher.LengthLimitType.LIMIT_TEXT_LENGHT, "活动主题不可超过20个字");
		titleEdit.addTextChangedListener(titleLengthWatcher);
		
		// 添加详情的文本监听
		contentLengthWatcher = new InputLimitWatcher(context, contentEdit, 2000,
				InputLimitWatcher.LengthLimitType.LIMIT_TEXT_LENGHT, "活动详情不可超过2000个字");
		contentEdit.addTextChangedListener(contentLengthWatcher);

		costTitleView.setOnClickListener(this);
		placeView.setOnClickListener(this);
		startDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		changeHotelView.setOnClickListener(this);
		changePlaceView.setOnClickListener(this);
		minusView.setOnClickListener(this);
		plusView.setOnClickListener(this);
		costGroup.setOnCheckedChangeListener(new CostTypeChangeListener(this));
	}

	/**
	 * Must run after initViews, because it writes into placeView, titleEdit and the date views
	 * found there.
	 */
	private void initData() {
		photosView.setVisibility(View.VISIBLE);
		photoSpacingSmall = context.getResources().getDimensionPixelSize(
				R.dimen.distance_4);
		photoSpacingLarge = context.getResources().getDimensionPixelSize(
				R.dimen.distance_10);
		photoColumnCount = 4; // 设置照片列数为4
		// 照片模块
		photoModule(this, 6, photoSpacingSmall, photoSpacingLarge,
				photoColumnCount);
		// A missing ACTIVITE_ID extra gives activity type 0, and a missing name leaves the title
		// hint null.
		activityId = getIntent().getIntExtra("ACTIVITE_ID", 0);
		activityName = getIntent().getStringExtra("ACTIVITE_NAME");
		titleEdit.setHint(activityName);
		httpRequest = HttpRequester.getInstance(context);
		// Only the first cached hotel is used as the default place; an empty or null cache leaves
		// every place field unset.
		List<NearHotelModel.DataEntity> dataEntities = NearHotelCache.getNearHotels();
		if (dataEntities != null && dataEntities.size() > 0) {
			buildingName = dataEntities.get(0).getHotelName();
			address = dataEntities.get(0).getAddress();
			latitude = dataEntities.get(0).getLatitude();
			longitude = dataEntities.get(0).getLongitude();
			hotelId = dataEntities.get(0).getHotelID();
		}
		// The label is filled only if name and address are non-empty and both coordinates are
		// non-zero, the same rules publishActivity later enforces; a hotel at latitude 0 keeps its
		// fields but shows no label.
		if (!TextUtils.isEmpty(buildingName) && !TextUtils.isEmpty(address)
				&& latitude != 0 && longitude != 0) {
			placeView.setText(dataEntities.get(0).getHotelName());
		}
		// This pattern is shared by the default times and by isEndNotBeforeStart, so the picker
		// must write text in the same form or parsing fails.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// 活动开始时间填充为当前时间
		startDateView.setText(dateFormat.format(new Date(System
				.currentTimeMillis())));
		// 活动结束时间默认比开始时间晚2小时
		endDateView.setText(dateFormat.format(new Date(System
				.currentTimeMillis() + 2 * 60 * 60 * 1000)));
		initExitDialog();
	}

	private void initExitDialog() {
		exitDialog = new ConfirmDialog(context, new ExitConfirmListener(this),
				"", "确定取消发布活动?", "取消", "确定");
		exitDialog.setCancelButtonVisibility(View.VISIBLE);
		exitDialog.setConfirmButtonVisibility(View.VISIBLE);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) {
		// The checks are separate ifs rather than else-ifs, but each compares against a different
		// view, so one click runs at most one branch.
		if (view == topBar.getBtRight()) {
			DisplayUtils.hideSoftInput(topBar.getBtRight(), context);
			publishActivity();
		}

		if (view == topBar.getBtLeft() && exitDialog != null) {
			exitDialog.show();
		}

		if (view == startDateView) {
			startDatePicker = new DateTimePickerDialog(this,
					"请选择时间", "",
					startDateCallback, startDateView.getText().toString(), 0,
					2, 1);
			startDatePicker.show();
		}

		if (view == endDateView) {
			// An empty start time blocks the end picker, since the end is validated against the
			// start.
			if (TextUtils.isEmpty(startDateView.getText().toString())) {
				ToastUtil.show(context, "请选择活动开始时间！");
				return;
			}
			if (TextUtils.isEmpty(endDateView.getText().toString())) {
				endDatePicker = new DateTimePickerDialog(this,
						"请选择时间", "",
						endDateCallback, endDateView.getText().toString(), 0,
						2, 1);
			} else {
				endDatePicker = new DateTimePickerDialog(this,
						"请选择时间", "",
						endDateCallback, endDateView.getText().toString(), 0,
						2, 1);
			}
			endDatePicker.show();
		}

		if (view == changeHotelView) {
		}

		if (view == changePlaceView) {
			DisplayUtils.hideSoftInput(changePlaceView, context);
			// Request code 100 must match the check in onActivityResult, or the chosen place is
			// ignored.
			startActivityForResult(new Intent(this,
					ActivityPlaceSelectActivity.class), 100);
		}

		if (view == minusView) { // 减少人员参与限制的人数
			DisplayUtils.hideSoftInput(minusView, context);
			// setText fires limitCountWatcher, so the new count passes through the same handling
			// as typed input.
			limitCountEdit.setText(String.valueOf(limitUserCount - 1));
		}
		if (view == plusView) { // 增加人员参与限制的人数
			DisplayUtils.hideSoftInput(plusView, context);
			limitCountEdit.setText(String.valueOf(limitUserCount + 1));
		}

		if (view == this.placeView) {
			DisplayUtils.hideSoftInput(placeView, context);
		}
		if (view == this.costTitleView) {
			DisplayUtils.hideSoftInput(costTitleView, context);
		}
	}

	/**
	 * 接收地址变更
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request 100 replaces the place; a cancelled selection keeps
		// the previous place.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			buildingName = data.getStringExtra("buildName");
			address = data.getStringExtra("address");
			latitude = data.getDoubleExtra("latitude",
					0);
			longitude = data.getDoubleExtra(
					"longitude", 0);
			// A place chosen here is not tied to a cached hotel, so it is sent with HotelID 0.
			hotelId = 0;
			placeView.setText(buildingName);
		}
	}

	/**
	 * 判断发布活动的信息并发送请求
	 */
	private void publishActivity() {
		// The path list is rebuilt from aDatas on each attempt so removed photos are not uploaded
		// again.
		imagePaths.clear();
		for (int i = 0; i < aDatas.size(); i++) {
			imagePaths.add(aDatas.get(i).getPath().trim());
		}

		// Checks run in a fixed order and the first failure shows its toast and stops, so only one
		// message appears per attempt.
		if (imagePaths.size() == 0) {
			ToastUtil.show(PublishActivitiesActivity.this, "至少带一张图片");
			return;
		} else {
			// An empty title falls back to the hint, which holds the theme name from the intent.
			if (titleEdit.getText().toString().length() == 0) {
				activityName = titleEdit.getHint().toString();
			} else {
				// Length is measured after trimming, so " a " counts as one character and is
				// rejected.
				if (titleEdit.getText().toString().trim().length() < 2) {
					ToastUtil.show(PublishActivitiesActivity.this, "活动主题至少两个字");
					return;
				} else {
					// 获取标题
					activityName = titleEdit.getText().toString().trim();
				}
			}
			if (TextUtils.isEmpty(startDateView.getText().toString())) {
				ToastUtil.show(PublishActivitiesActivity.this, "请输入活动开始时间");
				return;
			} else if (TextUtils.isEmpty(endDateView.getText().toString())) {
				ToastUtil.show(PublishActivitiesActivity.this, "请输入活动结束时间");
				return;
			} else 	// 判断开始时间和结束时间
			if (!isEndNotBeforeStart(startDateView.getText().toString(),
					endDateView.getText().toString(), 0)) {
				ToastUtil.show(context, "结束时间不能小于开始时间");
				return;
			} else if (TextUtils.isEmpty(buildingName)) {
				ToastUtil.show(PublishActivitiesActivity.this, "请选择活动地点");
				return;
			} else if (TextUtils.isEmpty(address)) {
				ToastUtil.show(PublishActivitiesActivity.this, "未获取到活动详细地址，请重新选择");
				return;
			} else if (contentEdit.getText().toString().trim().length() < 5) {
				ToastUtil.show(PublishActivitiesActivity.this, "活动详情字数不能少于5字");
				return;
			} else if (latitude == 0 || longitude == 0) {
				ToastUtil.show(PublishActivitiesActivity.this, "获取地址经纬度失败，请重新选择");
			} else {
				LoadingDialog2.show(context, "正在发布...", 0);
				// Clearing drops keys from an earlier attempt before the map is filled again.
				if (!requestParams.isEmpty()) {
					requestParams.clear();
				}
				requestParams.put("UserID",
						UserPrefs.getString("user_id"));
				requestParams.put("Title", activityName);
				requestParams.put("Content", contentEdit.getText()
						.toString());
				requestParams.put("StartAt", startDateView.getText()
						.toString());
				requestParams.put("EndAt", endDateView.getText()
						.toString());
				requestParams.put("CostType", costType);
				// Numbers are turned into strings by concatenation because the parameter map holds
				// only strings.
				requestParams.put("ActivityType", activityId + "");

				requestParams.put("HotelID", hotelId + "");
				requestParams.put("Address", address);
				requestParams.put("BuildingName", buildingName);
				requestParams.put("LimitUserCount", limitUserCount
						+ "");

				requestParams.put("Latitude", latitude + "");
				requestParams.put("Longitude", longitude + "");

				httpRequest.setShowProgress(false);
				httpRequest.setMethod(HttpRequester.HttpMethod.POST);
				httpRequest.upload(
						ApiUrls.PUBLISH_ACTIVITY,
						requestParams, imagePaths, requestCallback);
				// The publish button is disabled once the upload starts so a second tap cannot
				// send the same activity again.
				topBar.getBtRight().setEnabled(false);
			}
		}
	}

	/**
	 * 结束时间不能小于开始时间
	 *
	 * @param startTime
	 * @param endTime
	 * @param interval
	 * @return boolean
	 */
	private boolean isEndNotBeforeStart(String startTime, String endTime,
			long interval) {
		// Any parse failure leaves isOk false, so unreadable times are reported the same way as an
		// end before the start.
		boolean isOk = false;
		try {
			Date startDate = dateFormat.parse(startTime);
			// Example: start 10:00 and end 09:30 give -1,800,000 ms, below interval 0, so the
			// result is false.
			long intervalMiliSeconds = dateFormat.parse(endTime).getTime()
					- startDate.getTime();
			ToastUtil.log("时间间隔--》" + intervalMiliSeconds);
			if (intervalMiliSeconds >= interval) {
				isOk = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isOk;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (!isTouchInView(titleEdit, event)) {
			DisplayUtils.hideSoftInput(titleEdit, context);
		}

		if (!isTouchInView(contentEdit, event)) {
			DisplayUtils.hideSoftInput(contentEdit, context);
		}

		if (!isTouchInView(limitCountEdit, event)) {
			DisplayUtils.hideSoftInput(limitCountEdit, context);
		}

		// Passing the event on keeps the default touch handling after the keyboard is hidden.
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back, so the activity closes only through the dialog's confirm
		// listener; without the dialog Back falls through to the default.
		if (keyCode == KeyEvent.KEYCODE_BACK && exitDialog != null) {
			exitDialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

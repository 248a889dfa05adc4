/*
 * Verifies a hotel guest by hotel, room number and a four-character identity code, and lets the
 * user pick the hotel from server-side search suggestions. onCreate reads the launch extras,
 * builds the views, then takes the shared HttpRequester and posts a guest-info request. Typing in
 * the hotel field can feed requestHotelSearch, whose results go through bindHotelNameAdapter into
 * the dropdown. The confirm button checks the inputs locally and sends them as a GET. Response
 * handling is given to callback objects built with this activity, and the static get/set methods
 * expose its private fields to any code holding the activity.
 */
package com.alvetia.travel.activity.hotel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.AdvanceWebActivity;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.AboutModel;
import com.alvetia.travel.model.ByKeywordGetHotel;
import com.alvetia.travel.model.HotelServiceModel;
import com.alvetia.travel.model.PMSGuestInfoModel;
import com.alvetia.travel.view.LoadingAnimationView;
import com.alvetia.travel.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.AuthResponseCallback;
import unnamed.DisplayUtils;
import unnamed.GuestInfoResponseCallback;
import unnamed.HotelNameItemClickListener;
import unnamed.HotelNameTextWatcher;
import unnamed.HotelSearchResponseCallback;
import unnamed.HttpRequester;
import unnamed.InputLimitWatcher;
import unnamed.LoadingDialog;
import unnamed.LoadingDialogUtil;
import unnamed.PendingTask;
import unnamed.PreferenceUtil;
import unnamed.ResponseCallback;
import unnamed.ToastRetryClickListener;
import unnamed.ToastUtil;
import unnamed.TopBarBackClickListener;
import unnamed.VersionHelper;

/**
 * 身份验证界面
 */
public class IdentityAuthenticationActivity extends BaseActivity implements OnClickListener {
	/**
	 * Kept as a field so callers reaching it through getActivityContext get the activity itself.
	 */
	private Context context = this;
	/**
	 * Sent as hotelID in the verification request, while hotelId only gates the confirm button
	 * when it is 0.
	 */
	private int pmsHotelId;
	private int position;
	private int hotelId;
	private String hotelName;
	private String privacyUrl;
	private List<ByKeywordGetHotel.DataEntity> hotelList = new ArrayList<ByKeywordGetHotel.DataEntity>();
	private TopBarView topBar;
	private AutoCompleteTextView hotelNameInput;
	private TextView modifyText;
	private EditText roomInput;
	private EditText identityInput;
	private Button confirmButton;
	private ImageView cancelImage;
	private TextView privacyText;
	private String idNo;//身份证后4位
	private String roomNo;//房间号
	private LoadingAnimationView loadingView;
	private HotelServiceModel.DataEntity serviceData = new HotelServiceModel.DataEntity();
	private List<HotelServiceModel.DataEntity> services = new ArrayList<HotelServiceModel.DataEntity>();

	private HttpRequester httpRequest;
	private InputLimitWatcher identityWatcher;
	private LoadingDialog loadingDialog;

	private Handler handler = new Handler();
	public Runnable pendingTask = new PendingTask(this);
	private AboutModel aboutModel = new AboutModel();
	private AboutModel.DataEntity aboutDataEntity = new AboutModel.DataEntity();
	private PMSGuestInfoModel.DataEntity guestInfo = new PMSGuestInfoModel.DataEntity();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identitya_authentication);
		setPageNameTag("身份验证界面");
		// getExtras() is null when the intent has no extras, so this screen must be started with a
		// bundle.
		hotelName = getIntent().getExtras().getString("hotelName");
		hotelId = getIntent().getExtras().getInt("hotelID", 0);
		pmsHotelId = getIntent().getExtras().getInt("PMSHotelID", 0);
		position = getIntent().getExtras().getInt("position", 0);
		// May be null when "Services" is absent; initViews treats null and empty alike.
		services = (List<HotelServiceModel.DataEntity>) getIntent().getExtras().getSerializable("Services");
		// Views are built before any request so response callbacks find them in place.
		initViews();
		httpRequest = HttpRequester.getInstance(this);
		// Must follow the httpRequest assignment, since requestGuestInfo uses it right away.
		requestGuestInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after the superclass teardown, cancelling pending requests and closing the dialog.
		releaseResources();
	}

	/**
	 * 控件初始化
	 */
	private void initViews() {
		topBar = (TopBarView) findViewById(R.id.top_view);
		topBar.setTitleVisible(View.VISIBLE);
		topBar.setTitileText(getString(R.string.identityauthentication_text1));
		topBar.setLeftButtonOnClickListener(new TopBarBackClickListener(this));
		hotelNameInput = (AutoCompleteTextView) findViewById(R.id.tv_hotel_name);
		modifyText = (TextView) findViewById(R.id.tv_modify);
		privacyText = (TextView) findViewById(R.id.tv_privacy_policy);
		roomInput = (EditText) findViewById(R.id.et_service_room);
		identityInput = (EditText) findViewById(R.id.et_identity);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		cancelImage = (ImageView) findViewById(R.id.iv_cancel);
		// Watches the identity field with a limit of 4 and the given toast text, matching the
		// length check in onClick.
		identityWatcher = new InputLimitWatcher(context, identityInput, 4,
				InputLimitWatcher.LengthLimitType.LIMIT_TEXT_LENGHT,
				getString(R.string.identityauthentication_toast1));
		identityInput.addTextChangedListener(identityWatcher);
		privacyText.setOnClickListener(this);
		modifyText.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		cancelImage.setOnClickListener(this);
		// The text is set before the watcher is attached, so the prefilled name does not start a
		// hotel search.
		hotelNameInput.setText(hotelName);
		hotelNameInput.addTextChangedListener(hotelNameWatcher);
		hotelNameInput.setOnItemClickListener(new HotelNameItemClickListener(this));
		// A threshold of 1 lets suggestions appear after the first typed character.
		hotelNameInput.setThreshold(1);
		// Moves the cursor to the end of the prefilled name.
		hotelNameInput.setSelection(hotelNameInput.length());
		loadingView = (LoadingAnimationView) findViewById(R.id.loading_view);
		loadingView.setLoadingViewVisible(View.VISIBLE);
		// Non-empty services hide the loading view; null or empty shows a load-failure state with
		// a retry button.
		if (null != services && services.size() > 0) {
			loadingView.setLoadingViewVisible(View.GONE);
		} else {
			mFailLoadToast(0, "", loadingView, retryListener);//信息加载失败重试
		}
	}

	OnClickListener retryListener = new ToastRetryClickListener(this);

	@Override
	public void onClick(View view) {
		if (view == confirmButton) {
			DisplayUtils.hideSoftInput(confirmButton, context);
			// Checks run in a fixed order and stop at the first failure: hotel chosen, room given,
			// identity length 4, no spaces.
			if (0 == hotelId) {
				ToastUtil.show(this, getString(R.string.identityauthentication_toast3));
			} else {
				// Only the room number is trimmed, so "  801 " becomes "801", while "80 1" still
				// fails the space check below.
				roomNo = roomInput.getText().toString().trim();
				if (TextUtils.isEmpty(roomNo)) {
					ToastUtil.show(this, getString(R.string.identityauthentication_toast4));
				} else {
					// Not trimmed: " 123" passes the length check of 4 but is then rejected for
					// its space.
					idNo = identityInput.getText().toString();
					if (4 != idNo.length()) {
						ToastUtil.show(this, getString(R.string.identityauthentication_toast5));
					} else if (idNo.contains(" ") || roomNo.contains(" ")) {
						ToastUtil.show(this, getString(R.string.identityauthentication_toast6));
					} else {
						// The dialog is shown here and the requester's own loading indicator is
						// turned off, so only one indicator is visible.
						LoadingDialogUtil.show(context, getString(R.string.identityauthentication_toast7), 0);
						httpRequest.setShowLoading(false);//网络请求
						httpRequest.setMethod(HttpRequester.Method.GET);
						// The values are joined into the query string as typed, without encoding.
						httpRequest.request(ApiUrls.T + "?hotelID=" + pmsHotelId + "&idNo=" + idNo + "&roomNo=" + roomNo,
								authCallback);
					}
				}

			}

		} else if (view == privacyText) {
			// privacyUrl stays null until setPrivacyUrl is called, so a tap before then only shows
			// a toast.
			if (!TextUtils.isEmpty(privacyUrl)) {
				Intent intent = new Intent();
				intent.setClass(context, AdvanceWebActivity.class);
				intent.putExtra("url", privacyUrl);
				intent.putExtra("titel", getString(R.string.privacy_policy));
				startActivity(intent);
			} else {
				ToastUtil.show(context, getString(R.string.identityauthentication_toast8));
			}
		} else if (view == cancelImage) {
			// Clearing the text also fires hotelNameWatcher, like any other edit.
			hotelNameInput.setText("");
		}
	}

	ResponseCallback authCallback = new AuthResponseCallback(this);

	TextWatcher hotelNameWatcher = new HotelNameTextWatcher(this);

	ResponseCallback hotelSearchCallback = new HotelSearchResponseCallback(this);

	/**
	 * Asks for page 1 with a page size of 1000, so one response holds every suggestion it returns,
	 * using the latitude and longitude stored in preferences.
	 */
	public void requestHotelSearch(String key) {//搜索关键字获取酒店列表接口
		httpRequest.setShowLoading(false);
		httpRequest.setMethod(HttpRequester.Method.GET);
		httpRequest.request(ApiUrls.aP + "?key=" + key + "&latitude=" + PreferenceUtil.getString("latitude") + "&longitude="
				+ PreferenceUtil.getString("longitude") + "&pageIndex=1&pageSize=1000", hotelSearchCallback);
	}

	private ResponseCallback guestInfoCallback = new GuestInfoResponseCallback(this);

	/**
	 * Unlike the other two requests, this POST turns the requester's loading indicator on and sets
	 * form-encoded headers that carry the app version code.
	 */
	public void requestGuestInfo() {
		//计算版本信息
		VersionHelper vh = new VersionHelper(context);
		int version = vh.getVersionCode();
		ArrayMap<String, String> headerparams = new ArrayMap<String, String>();
		headerparams.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		headerparams.put("token", "");
		headerparams.put("version", String.valueOf(version));
		headerparams.put("uid", "");
		httpRequest.setShowLoading(true);
		httpRequest.setHeaders(headerparams);
		httpRequest.setMethod(HttpRequester.Method.POST);
		httpRequest.request(ApiUrls.bg, guestInfoCallback);
	}

	/**
	 * 酒店名称适配器
	 */
	private ArrayAdapter<String> hotelNameAdapter;

	/**
	 * Copies the hotel names in list order into a new adapter each call, replacing the previous
	 * suggestions; an empty list gives an empty dropdown.
	 */
	private void bindHotelNameAdapter(List<ByKeywordGetHotel.DataEntity> hotelList) {
		List<String> hotelNameList = new ArrayList<String>();
		for (int i = 0; i < hotelList.size(); i++) {
			hotelNameList.add(hotelList.get(i).getHotelName());
		}
		hotelNameAdapter = new ArrayAdapter<String>(context, R.layout.item_simple_dropdown, hotelNameList);
		hotelNameInput.setAdapter(hotelNameAdapter);
		hotelNameAdapter.notifyDataSetChanged();
	}

	/**
	 * Each resource is nulled after release, so a second call skips both branches.
	 */
	public void releaseResources() {//请求httpRequest为null
		if (null != httpRequest) {
			httpRequest.cancel();
			httpRequest = null;
		}
		if (null != loadingDialog) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {//键盘失去焦点
		if (!isTouchInView(identityInput, event)) {
			DisplayUtils.hideSoftInput(identityInput, context);
		}
		if (!isTouchInView(roomInput, event)) {
			DisplayUtils.hideSoftInput(roomInput, context);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * This setter and the ones below return the value they assign.
	 */
	public static String setPrivacyUrl(IdentityAuthenticationActivity activity, String s) {
		activity.privacyUrl = s;
		return s;
	}

	public static Context getActivityContext(IdentityAuthenticationActivity activity) {
		return activity.context;
	}

	public static int setHotelId(IdentityAuthenticationActivity activity, int i) {
		activity.hotelId = i;
		return i;
	}

	public static String setHotelName(IdentityAuthenticationActivity activity, String s) {
		activity.hotelName = s;
		return s;
	}

	/**
	 * Raw List: whatever list is passed in replaces hotelList without a type check.
	 */
	public static List setHotelList(IdentityAuthenticationActivity activity, List list) {
		activity.hotelList = list;
		return list;
	}

	public static List getHotelList(IdentityAuthenticationActivity activity) {
		return activity.hotelList;
	}

	public static PMSGuestInfoModel.DataEntity setGuestInfo(IdentityAuthenticationActivity activity,
			PMSGuestInfoModel.DataEntity guestInfoDataEntity) {
		activity.guestInfo = guestInfoDataEntity;
		return guestInfoDataEntity;
	}

	public static AboutModel setAboutModel(IdentityAuthenticationActivity activity, AboutModel aboutModel) {
		activity.aboutModel = aboutModel;
		return aboutModel;
	}

	public static AboutModel.DataEntity setAboutDataEntity(IdentityAuthenticationActivity activity, AboutModel.DataEntity dataEntity) {
		activity.aboutDataEntity = dataEntity;
		return dataEntity;
	}

	public static AboutModel.DataEntity getAboutDataEntity(IdentityAuthenticationActivity activity) {
		return activity.aboutDataEntity;
	}

	public static AboutModel getAboutModel(IdentityAuthenticationActivity activity) {
		return activity.aboutModel;
	}

	public static ImageView getCancelImage(IdentityAuthenticationActivity activity) {
		return activity.cancelImage;
	}

	public static Handler getHandler(IdentityAuthenticationActivity activity) {
		return activity.handler;
	}

	public static AutoCompleteTextView getHotelNameInput(IdentityAuthenticationActivity activity) {
		return activity.hotelNameInput;
	}

	public static int getPosition(IdentityAuthenticationActivity activity) {
		return activity.position;
	}

	/**
	 * Exposes the private bindHotelNameAdapter so search results can be shown from outside the
	 * activity.
	 */
	public static void fillHotelNames(IdentityAuthenticationActivity activity, List<ByKeywordGetHotel.DataEntity> hotelList) {
		activity.bindHotelNameAdapter(hotelList);
	}

	public static int getHotelId(IdentityAuthenticationActivity activity) {
		return activity.hotelId;
	}

	public static int getPmsHotelId(IdentityAuthenticationActivity activity) {
		return activity.pmsHotelId;
	}

	public static int setPmsHotelId(IdentityAuthenticationActivity activity, int i) {
		activity.pmsHotelId = i;
		return i;
	}

	public static String getHotelName(IdentityAuthenticationActivity activity) {
		return activity.hotelName;
	}

	public static String getRoomNo(IdentityAuthenticationActivity activity) {
		return activity.roomNo;
	}

	public static PMSGuestInfoModel.DataEntity getGuestInfo(IdentityAuthenticationActivity activity) {
		return activity.guestInfo;
	}

	public static List getServices(IdentityAuthenticationActivity activity) {
		return activity.services;
	}
}

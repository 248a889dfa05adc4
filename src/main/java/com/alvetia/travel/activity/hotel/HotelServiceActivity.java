/*
 * Screen where a hotel guest picks an in-room service, fills in a form and submits it, or views
 * their bill. onCreate reads the guest, hotel, room and service list from the intent extras,
 * builds the views and fills a spinner whose prompt entry shifts every service one position down.
 * Choosing a service ends in applyServiceType, which shows only the form sections that type uses.
 * Confirm runs submitService, which collects those fields into a map keyed by localized labels,
 * turns it into JSON and posts it with hotel and guest identifiers via postOrder; type 11 instead
 * fetches the bill with a GET in loadBill. The public static methods give code outside the class
 * access to private views and state.
 */
package com.alvetia.travel.activity.hotel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.base.BaseActivity;
import com.alvetia.travel.model.HotelServiceModel;
import com.alvetia.travel.model.PMSGuestInfoModel;
import com.alvetia.travel.model.PMSOrderModel;
import com.alvetia.travel.view.AutoHeightGridView;
import com.alvetia.travel.view.AutoHeightListView;
import com.alvetia.travel.view.LoadingAnimationView;
import com.alvetia.travel.view.TopBarView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.BackClickListener;
import unnamed.BillResponseCallback;
import unnamed.CountTextWatcher;
import unnamed.DateTimePickerDialog;
import unnamed.GridItemClickListener;
import unnamed.HttpRequester;
import unnamed.InputLimitWatcher;
import unnamed.JsonParser;
import unnamed.LoadingDialog2;
import unnamed.PostResponseCallback;
import unnamed.ResponseCallback;
import unnamed.SelectorDialog;
import unnamed.ServiceDateListener;
import unnamed.ServiceGridAdapter;
import unnamed.ServiceSpinnerListener;
import unnamed.ToastUtil;
import unnamed.UserPrefs;

/**
 * The activity is its own OnClickListener, so one onClick handles the minus, plus, confirm, remind
 * and service-time views registered in initViews.
 */
public class HotelServiceActivity extends BaseActivity implements View.OnClickListener{

	//基础元件
	private Context context = this;
	private TopBarView topBarView;
	private LoadingAnimationView loadingView;

	//页面元素
	private TextView hotelNameTV;
	private TextView timeTV;
	private TextView serviceTimeTV;
	private TextView numberTV;
	private TextView remindTV;
	private TextView specialRemindTV;
	private EditText invoiceTitleET;
	private EditText specialNoteET;
	private EditText countET;
	private LinearLayout serviceContentLayout;
	private LinearLayout serviceTimeLayout;
	private LinearLayout invoiceTitleLayout;
	private LinearLayout itemSelectionLayout;
	private LinearLayout countLayout;
	private LinearLayout specialNoteLayout;
	private LinearLayout orderLayout;
	private Button confirmBtn;
	private Spinner serviceSpinner;
	private AutoHeightGridView serviceGridView;
	private ImageView minusIV;
	private ImageView plusIV;

	//布局设置
	private ServiceGridAdapter serviceAdapter;
	private AutoHeightListView orderListView;
	private View billHeaderView;

	/**
	 * Built with this activity when the field is initialized; every DateTimePickerDialog opened
	 * from onClick receives this same listener.
	 */
	DateTimePickerDialog.DateSelectListener dateListener = new ServiceDateListener(this);		//时间选择监听
	private ServiceGridAdapter.GridItemListener serviceListener = new GridItemClickListener(this);

	//外部参数
	private String hotelName;                    //酒店名称
	private String roomNo;                       //房间号
	private int hotelId;                         //酒店编号
	private int pmsHotelId;                      //PMS酒店编号
	private int serviceTypeId;                   //服务编号
	private String serviceContentJson;			 //服务信息
	/**
	 * Replaced in onCreate by the "service" extra; spinner position p (p >= 1) corresponds to
	 * serviceItems index p - 1.
	 */
	private List<HotelServiceModel.DataEntity> serviceItems = new ArrayList<HotelServiceModel.DataEntity>();
	/**
	 * Spinner labels: one name per serviceItems entry, plus a prompt inserted at index 0 by
	 * initServiceSpinner.
	 */
	private ArrayList<String> serviceNames = new ArrayList<String>();

	private HttpRequester httpClient;
	/**
	 * Entries for the item-selection grid, filled from the service_list string array in initViews.
	 */
	private List<String> serviceList = new ArrayList<String>();

	/**
	 * Grid labels chosen for service type 4; submitService requires at least one and joins them
	 * into one string.
	 */
	private List<String> selectedItems = new ArrayList<String>();
	/**
	 * Rebuilt on every submission; its keys are localized label strings, so the JSON content sent
	 * depends on the device's string resources.
	 */
	private ArrayMap <String, String> requestParams;
	private DateTimePickerDialog timePicker;

	private SpannableString titleSpannable;
	private InputLimitWatcher noteLimitWatcher;
	private String selectedText = "";
	/**
	 * Index into serviceItems to preselect; the spinner is set to this value plus one because of
	 * the prompt entry.
	 */
	private int initialPosition;
	/**
	 * Time sent with the order: the picked text, or the current time when nothing was picked.
	 */
	private String serviceTime;
	/**
	 * postCallback receives the submit response and billCallback the bill response; both are built
	 * with this activity.
	 */
	ResponseCallback postCallback = new PostResponseCallback(this);
	ResponseCallback billCallback = new BillResponseCallback(this);

	private SelectorDialog selectorDialog;

	/**
	 * Starts at 1. In the code shown, only setItemCount writes it; the minus and plus buttons only
	 * change countET's text.
	 */
	private int itemCount = 1;
	private TextWatcher countWatcher = new CountTextWatcher(this);
	/**
	 * Overwritten in onCreate by the "GuestInfo" extra, which can be null; postOrder and loadBill
	 * both check for null before using it.
	 */
	private PMSGuestInfoModel.DataEntity guestInfo = new PMSGuestInfoModel.DataEntity();
	private List<PMSOrderModel.DataEntity> orderList = new ArrayList<PMSOrderModel.DataEntity>();

	/**
	 * The static setters return the value they assign, so callers can use the call inline as an
	 * expression.
	 */
	public static int setItemCount(HotelServiceActivity activity, int count) {
		activity.itemCount = count;
		return count;
	}

	/**
	 * The static getters take the activity explicitly and return its private fields as they are,
	 * so code outside the class can read them.
	 */
	public static Button getConfirmButton(HotelServiceActivity activity) {
		return activity.confirmBtn;
	}

	public static SelectorDialog setSelectorDialog(HotelServiceActivity activity, SelectorDialog dialog) {
		activity.selectorDialog = dialog;
		return dialog;
	}

	public static List<PMSOrderModel.DataEntity> setOrderList(HotelServiceActivity activity, List<PMSOrderModel.DataEntity> list) {
		activity.orderList = list;
		return list;
	}

	/**
	 * Delegates to applyServiceType, which calls getID() on the entity, so the entity must not be
	 * null.
	 */
	public static void onServiceSelected(HotelServiceActivity activity, HotelServiceModel.DataEntity entity) {
		activity.applyServiceType(entity);
	}

	/**
	 * Delegates to checkTimeGap: true only when both strings parse and the second is at least gap
	 * milliseconds after the first.
	 */
	public static boolean isTimeGapAcceptable(HotelServiceActivity activity, String timeOne, String timeTwo, long gap) {
		return activity.checkTimeGap(timeOne, timeTwo, gap);
	}

	public static List<HotelServiceModel.DataEntity> getServiceItems(HotelServiceActivity activity) {
		return activity.serviceItems;
	}

	public static TextView getServiceTimeView(HotelServiceActivity activity) {
		return activity.serviceTimeTV;
	}

	public static EditText getSpecialNoteEdit(HotelServiceActivity activity) {
		return activity.specialNoteET;
	}

	public static EditText getCountEdit(HotelServiceActivity activity) {
		return activity.countET;
	}

	public static List<String> getServiceList(HotelServiceActivity activity) {
		return activity.serviceList;
	}

	public static List<String> getSelectedItems(HotelServiceActivity activity) {
		return activity.selectedItems;
	}

	public static Context getActivityContext(HotelServiceActivity activity) {
		return activity.context;
	}

	public static DateTimePickerDialog getTimePicker(HotelServiceActivity activity) {
		return activity.timePicker;
	}

	public static List<PMSOrderModel.DataEntity> getOrderList(HotelServiceActivity activity) {
		return activity.orderList;
	}

	public static TextView getRemindView(HotelServiceActivity activity) {
		return activity.remindTV;
	}

	public static SelectorDialog getSelectorDialog(HotelServiceActivity activity) {
		return activity.selectorDialog;
	}

	public static AutoHeightListView getOrderListView(HotelServiceActivity activity) {
		return activity.orderListView;
	}

	public static int getItemCount(HotelServiceActivity activity) {
		return activity.itemCount;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_service);
		setPageNameTag("智能服务界面");

		//接收传递来的值
		guestInfo = (PMSGuestInfoModel.DataEntity) getIntent().getExtras().getSerializable("GuestInfo");
		hotelId = getIntent().getExtras().getInt("hotelID", 0);
		hotelName = getIntent().getExtras().getString("hotelName");
		roomNo = getIntent().getExtras().getString("roomNo");
		pmsHotelId = getIntent().getExtras().getInt("PMSHotelID", 0);
		// The "service" extra must be a non-null list, because initServiceSpinner iterates over
		// it.
		serviceItems = (List<HotelServiceModel.DataEntity>) getIntent().getExtras().getSerializable("service");
		// Defaults to 0 when absent, which selects the first service right after the prompt.
		initialPosition = getIntent().getExtras().getInt("position");

		httpClient = HttpRequester.getInstance(this);
		// initViews reads hotelName and roomNo, so the extras must be read first; initViews
		// assigns serviceSpinner, so it must run before initServiceSpinner.
		initViews();
		initServiceSpinner();

		//当房间号和酒店名称信息缺失时，显示加载视图及提示
		if (TextUtils.isEmpty(hotelName) || TextUtils.isEmpty(roomNo)){
			loadingView.setVisibility(View.VISIBLE);
			loadingView.showMessage(getString(R.string.hotelservice_toast1),null);
			loadingView.settvRefreshVisibility(View.GONE);
		}else {
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the requester and clears the field when the screen is destroyed.
		if (httpClient != null) {
			httpClient.release();
			httpClient = null;
		}
	}

	/**
	 * 初始化各个元件并设置相关属性如初始文本、点击事件监听器
	 */
	private void initViews(){
		topBarView = (TopBarView) findViewById(R.id.top_view);
		topBarView.setTitleVisible(View.VISIBLE);
		topBarView.setTitileText(getString(R.string.hotelservice_text1));
		topBarView.setLeftButtonOnClickListener(new BackClickListener(this));
		loadingView = (LoadingAnimationView) findViewById(R.id.loading_view);
		// Shows the loading view's animation at startup; onCreate then hides the whole view once
		// the hotel name and room are known.
		loadingView.setLoadingViewVisible(View.VISIBLE);
		hotelNameTV = (TextView) findViewById(R.id.tv_hotel_name);
		timeTV = (TextView) findViewById(R.id.tv_time);
		serviceTimeTV = (TextView) findViewById(R.id.tv_service_time);
		numberTV = (TextView) findViewById(R.id.tv_number);
		countET = (EditText) findViewById(R.id.et_count);
		specialRemindTV = (TextView) findViewById(R.id.tv_special_remind);
		invoiceTitleET = (EditText) findViewById(R.id.et_invoice_title);
		specialNoteET = (EditText) findViewById(R.id.et_special_note);
		serviceContentLayout = (LinearLayout) findViewById(R.id.ll_service_content);
		serviceTimeLayout = (LinearLayout) findViewById(R.id.ll_service_time);
		invoiceTitleLayout = (LinearLayout) findViewById(R.id.ll_invoice_title);
		itemSelectionLayout = (LinearLayout) findViewById(R.id.ll_item_selection);
		countLayout = (LinearLayout) findViewById(R.id.ll_count);
		specialNoteLayout = (LinearLayout) findViewById(R.id.ll_special_note);
		orderLayout = (LinearLayout) findViewById(R.id.ll_order);
		confirmBtn = (Button) findViewById(R.id.btn_confirm);
		serviceSpinner = (Spinner) findViewById(R.id.spinner_service);
		serviceGridView = (AutoHeightGridView) findViewById(R.id.gv_item_selection);
		minusIV = (ImageView) findViewById(R.id.iv_common_minus);
		plusIV = (ImageView) findViewById(R.id.iv_common_plus);
		orderListView = (AutoHeightListView) findViewById(R.id.list_view);
		remindTV = (TextView) findViewById(R.id.tv_remind);
		// Edits to the count field, including those made by the minus and plus buttons, pass
		// through countWatcher.
		countET.addTextChangedListener(countWatcher);
		minusIV.setOnClickListener(this);
		plusIV.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		remindTV.setOnClickListener(this);
		serviceTimeTV.setOnClickListener(this);
		// Limits the special note to 50 by text length; the resource string is passed to the
		// watcher together with the limit.
		noteLimitWatcher = new InputLimitWatcher(HotelServiceActivity.this,
				specialNoteET,
				50,
				InputLimitWatcher.LengthLimitType.LIMIT_TEXT_LENGHT,
				getString(R.string.hotelservice_text2));
		specialNoteET.addTextChangedListener(noteLimitWatcher);
		// The text is built before the emptiness check, so it is still set when the name or room
		// is missing; only the highlight is skipped.
		titleSpannable = new SpannableString(hotelName + roomNo + getString(R.string.hotelservice_text3));
		// Colors only the room number. For example, a name of 4 characters and a room of 3 give
		// the span [4, 7), which covers exactly the room.
		if(!TextUtils.isEmpty(hotelName)&&!TextUtils.isEmpty(roomNo))
			titleSpannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_28D6AF)), hotelName.length(),hotelName.length()+roomNo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		hotelNameTV.setText(titleSpannable);
		Collections.addAll(serviceList, getResources().getStringArray(R.array.service_list));
		serviceAdapter = new ServiceGridAdapter(serviceList,this,serviceListener);
		serviceGridView.setAdapter(serviceAdapter);
		// The bill header is inflated without a parent and added as a list header before any
		// adapter is set on orderListView.
		billHeaderView = LayoutInflater.from(context).inflate(R.layout.view_bill_account,null);
		orderListView.addHeaderView(billHeaderView);
	}

	private void initServiceSpinner() {
		// Copies the names in serviceItems order, so label i matches serviceItems.get(i) before
		// the prompt is inserted.
		for (int i=0;i<serviceItems.size();i++){
			serviceNames.add(serviceItems.get(i).getName());
		}
		// Inserting the prompt at 0 after the loop moves every service to position i + 1. For
		// example, initialPosition 2 selects spinner position 3, which shows serviceItems.get(2).
		serviceNames.add(0,getString(R.string.hotelservice_text4));
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(HotelServiceActivity.this, R.layout.item_simple_dropdown, serviceNames);
		serviceSpinner.setAdapter(spinnerAdapter);
		serviceSpinner.setSelection(initialPosition + 1);
		serviceSpinner.setOnItemSelectedListener(new ServiceSpinnerListener(this));
	}

	/**
	 * 根据选择不同类型的服务而改变页面样式
	 * @param entity    所选服务相关信息
     */
	private void applyServiceType(HotelServiceModel.DataEntity entity) {
		// serviceTypeId is stored before branching, so a type with no branch changes only the id
		// and leaves the previous layout on screen. Each branch shows the sections that
		// submitService reads for that type.
		this.serviceTypeId = entity.getID();
		// Type 1 is the only type that shows the invoice title field.
		if (serviceTypeId == 1) {
			timeTV.setText(getString(R.string.hotelservice_text7));
			serviceTimeLayout.setVisibility(View.VISIBLE);
			invoiceTitleLayout.setVisibility(View.VISIBLE);
			specialNoteLayout.setVisibility(View.VISIBLE);
			itemSelectionLayout.setVisibility(View.GONE);
			orderLayout.setVisibility(View.GONE);
			countLayout.setVisibility(View.GONE);
			specialRemindTV.setVisibility(View.GONE);
		} else if (serviceTypeId == 2) {
			timeTV.setText(getString(R.string.hotelservice_text8));
			serviceTimeLayout.setVisibility(View.VISIBLE);
			invoiceTitleLayout.setVisibility(View.GONE);
			specialNoteLayout.setVisibility(View.VISIBLE);
			itemSelectionLayout.setVisibility(View.GONE);
			orderLayout.setVisibility(View.GONE);
			countLayout.setVisibility(View.GONE);
			// Type 2 is the only type that shows the special reminder text.
			specialRemindTV.setVisibility(View.VISIBLE);
		} else if (serviceTypeId == 3) {
			timeTV.setText(getString(R.string.hotelservice_text9));
			serviceTimeLayout.setVisibility(View.VISIBLE);
			invoiceTitleLayout.setVisibility(View.GONE);
			specialNoteLayout.setVisibility(View.VISIBLE);
			itemSelectionLayout.setVisibility(View.GONE);
			orderLayout.setVisibility(View.GONE);
			countLayout.setVisibility(View.GONE);
			specialRemindTV.setVisibility(View.GONE);
		} else if (serviceTypeId == 4) {
			timeTV.setText(getString(R.string.hotelservice_text10));
			serviceTimeLayout.setVisibility(View.VISIBLE);
			invoiceTitleLayout.setVisibility(View.GONE);
			specialNoteLayout.setVisibility(View.VISIBLE);
			// Type 4 shows the item-selection grid, whose choices fill selectedItems for
			// submission.
			itemSelectionLayout.setVisibility(View.VISIBLE);
			orderLayout.setVisibility(View.GONE);
			countLayout.setVisibility(View.GONE);
			specialRemindTV.setVisibility(View.GONE);
		} else if (serviceTypeId == 5) {
			timeTV.setText(getString(R.string.hotelservice_text11));
			serviceTimeLayout.setVisibility(View.VISIBLE);
			invoiceTitleLayout.setVisibility(View.GONE);
			specialNoteLayout.setVisibility(View.VISIBLE);
			itemSelectionLayout.setVisibility(View.GONE);
			orderLayout.setVisibility(View.GONE);
			countLayout.setVisibility(View.GONE);
			specialRemindTV.setVisibility(View.GONE);
		} else if (serviceTypeId == 6) {
			timeTV.setText(getString(R.string.hotelservice_text12));
			serviceTimeLayout.setVisibility(View.VISIBLE);
			invoiceTitleLayout.setVisibility(View.GONE);
			specialNoteLayout.setVisibility(View.VISIBLE);
			itemSelectionLayout.setVisibility(View.GONE);
			orderLayout.setVisibility(View.GONE);
			countLayout.setVisibility(View.GONE);
			specialRemindTV.setVisibility(View.GONE);
		} else if (serviceTypeId == 7) {
			timeTV.setText(getString(R.string.hotelservice_text13));
			// Types 7, 8 and 10 show the count row and set its label; submitService sends
			// countET's text for them.
			numberTV.setText(getString(R.string.hotelservice_text14));
			serviceTimeLayout.setVisibility(View.VISIBLE);
			invoiceTitleLayout.setVisibility(View.GONE);
			specialNoteLayout.setVisibility(View.VISIBLE);
			itemSelectionLayout.setVisibility(View.GONE);
			orderLayout.setVisibility(View.GONE);
			countLayout.setVisibility(View.VISIBLE);
			specialRemindTV.setVisibility(View.GONE);
		} else if (serviceTypeId == 8) {
			timeTV.setText(getString(R.string.hotelservice_text15));
			numberTV.setText(getString(R.string.hotelservice_text14));
			serviceTimeLayout.setVisibility(View.VISIBLE);
			invoiceTitleLayout.setVisibility(View.GONE);
			specialNoteLayout.setVisibility(View.VISIBLE);
			itemSelectionLayout.setVisibility(View.GONE);
			orderLayout.setVisibility(View.GONE);
			countLayout.setVisibility(View.VISIBLE);
			specialRemindTV.setVisibility(View.GONE);
		} else if (serviceTypeId == 9) {
			timeTV.setText(getString(R.string.hotelservice_text16));
			serviceTimeLayout.setVisibility(View.VISIBLE);
			invoiceTitleLayout.setVisibility(View.GONE);
			specialNoteLayout.setVisibility(View.VISIBLE);
			itemSelectionLayout.setVisibility(View.GONE);
			orderLayout.setVisibility(View.GONE);
			countLayout.setVisibility(View.GONE);
			specialRemindTV.setVisibility(View.GONE);
		} else if (serviceTypeId == 10) {
			timeTV.setText(getString(R.string.hotelservice_text16));
			numberTV.setText(getString(R.string.hotelservice_text17));
			serviceTimeLayout.setVisibility(View.VISIBLE);
			invoiceTitleLayout.setVisibility(View.GONE);
			specialNoteLayout.setVisibility(View.VISIBLE);
			itemSelectionLayout.setVisibility(View.GONE);
			orderLayout.setVisibility(View.GONE);
			countLayout.setVisibility(View.VISIBLE);
			specialRemindTV.setVisibility(View.GONE);
		} else if (serviceTypeId == 11) {   //账单查询
			// Type 11 (bill) hides the form sections, shows only the order area and requests the
			// bill right away; timeTV keeps its previous text.
			serviceTimeLayout.setVisibility(View.GONE);
			invoiceTitleLayout.setVisibility(View.GONE);
			specialNoteLayout.setVisibility(View.GONE);
			itemSelectionLayout.setVisibility(View.GONE);
			orderLayout.setVisibility(View.VISIBLE);
			countLayout.setVisibility(View.GONE);
			specialRemindTV.setVisibility(View.GONE);
			loadBill();
		} else if (serviceTypeId == 12) {
			timeTV.setText(getString(R.string.hotelservice_text16));
			serviceTimeLayout.setVisibility(View.VISIBLE);
			invoiceTitleLayout.setVisibility(View.GONE);
			specialNoteLayout.setVisibility(View.VISIBLE);
			itemSelectionLayout.setVisibility(View.GONE);
			orderLayout.setVisibility(View.GONE);
			countLayout.setVisibility(View.GONE);
			specialRemindTV.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		//数量的加减按钮
		if (v == minusIV) {
			// Writes itemCount minus or plus one into countET. For example, itemCount 3 writes "2"
			// or "4". This method never changes itemCount itself.
			countET.setText(String.valueOf(itemCount-1));
		}
		if (v == plusIV) {
			countET.setText(String.valueOf(itemCount+1));
		}
		//提交订单按钮
		if (v == confirmBtn) {
			submitService();
		}
		if (v == remindTV) {
			// Tapping the reminder text, which showRemindText makes clickable, requests the bill
			// again.
			loadBill();
		}
		if (v == serviceTimeTV) {
			//显示时间对话框
			timePicker = new DateTimePickerDialog(context, getString(R.string.select_time),"",dateListener,"",0, 1, 1);
			timePicker.show();
			timePicker.setExtraVisibility(View.GONE);
		}
	}

	/**
	 * 组装服务内容并提交
     */
	private void submitService(){
		// For the bill type, the confirm button just closes the screen and sends nothing.
		if (serviceTypeId == 11){
			this.finish();
		}else {
			requestParams = new ArrayMap<String, String>();
			// An empty time field falls back to the current time, formatted with the same
			// date_time pattern that checkTimeGap parses.
			if (TextUtils.isEmpty(serviceTimeTV.getText().toString())){
				Date date = new Date();
				SimpleDateFormat formatter = new SimpleDateFormat(getString(R.string.date_time));
				serviceTime = formatter.format(date);
			}else{
				serviceTime = serviceTimeTV.getText().toString();
			}
			// Each type adds its own time key plus its own extra fields. A type with no branch
			// here, including the initial 0, posts an empty map.
			if (serviceTypeId == 1){
				requestParams.put(getString(R.string.hotelservice_text7), serviceTime);
				requestParams.put(getString(R.string.hotel_service_invoice_title), invoiceTitleET.getText().toString().trim());
				requestParams.put(getString(R.string.hotel_service_special_note), specialNoteET.getText().toString());
			}else if (serviceTypeId == 2){
				requestParams.put(getString(R.string.hotelservice_text8), serviceTime);
				requestParams.put(getString(R.string.hotel_service_special_note), specialNoteET.getText().toString());
			}else if (serviceTypeId == 3){
				requestParams.put(getString(R.string.hotelservice_text9), serviceTime);
				requestParams.put(getString(R.string.hotel_service_special_note), specialNoteET.getText().toString());
			}else if (serviceTypeId == 4){
				// An empty selection stops the submission with a toast, and nothing is posted.
				if (selectedItems!=null&&selectedItems.size()==0){
					ToastUtil.showToast(context,getString(R.string.hotelservice_text19));
					return;
				}
				// Joins the items with "、" between them. For example, ["A","B","C"] gives "A、B、C",
				// ["A"] gives "A", and no separator follows the last item.
				selectedText = "";
				for (int i=0;i<selectedItems.size();i++){
					if (selectedItems.size()>1){
						if (i<selectedItems.size()-1){
							selectedText = selectedText + selectedItems.get(i) + "、";
						}else {
							selectedText = selectedText + selectedItems.get(i);
						}
					}else {
						selectedText = selectedText+selectedItems.get(i);
					}
				}
				requestParams.put(getString(R.string.hotelservice_text10), serviceTime);
				requestParams.put(getString(R.string.hotelservice_text20), selectedText);
				requestParams.put(getString(R.string.hotel_service_special_note), specialNoteET.getText().toString());
			}else if (serviceTypeId == 5){
				requestParams.put(getString(R.string.hotelservice_text11), serviceTime);
				requestParams.put(getString(R.string.hotel_service_special_note), specialNoteET.getText().toString());
			}else if (serviceTypeId == 6){
				requestParams.put(getString(R.string.hotelservice_text12), serviceTime);
				requestParams.put(getString(R.string.hotel_service_special_note), specialNoteET.getText().toString());
			}else if (serviceTypeId == 7){
				requestParams.put(getString(R.string.hotelservice_text13), serviceTime);
				requestParams.put(getString(R.string.hotelservice_text14), countET.getText().toString());
				requestParams.put(getString(R.string.hotel_service_special_note), specialNoteET.getText().toString());
			}else if (serviceTypeId == 8){
				requestParams.put(getString(R.string.hotelservice_text15), serviceTime);
				requestParams.put(getString(R.string.hotelservice_text14), countET.getText().toString());
				requestParams.put(getString(R.string.hotel_service_special_note), specialNoteET.getText().toString());
			}else if (serviceTypeId == 9){
				requestParams.put(getString(R.string.hotelservice_text16), serviceTime);
				requestParams.put(getString(R.string.hotel_service_special_note), specialNoteET.getText().toString());
			}else if (serviceTypeId == 10){
				requestParams.put(getString(R.string.hotelservice_text16), serviceTime);
				requestParams.put(getString(R.string.hotelservice_text17), countET.getText().toString());
				requestParams.put(getString(R.string.hotel_service_special_note), specialNoteET.getText().toString());
			}else if (serviceTypeId == 11){
			}else if (serviceTypeId == 12){
				requestParams.put(getString(R.string.hotelservice_text16), serviceTime);
				requestParams.put(getString(R.string.hotel_service_special_note), specialNoteET.getText().toString());
			}
			// The JSON of the map becomes the Content field that postOrder sends.
			serviceContentJson = new JsonParser().toJson(requestParams);
			ToastUtil.log("服务内容--》"+serviceContentJson);
			postOrder();
		}
	}
	/**
	 * 提交订单
	 */
	private void postOrder() {
		// Shows its own loading dialog and turns off the requester's built-in indicator, so only
		// this dialog is visible while the POST runs.
		LoadingDialog2.show(context,getString(R.string.is_submitting),0);
		final ArrayMap<String, String> params = new ArrayMap<String, String>();
		// Numeric ids are sent as decimal strings; for example, hotelId 15 becomes "15".
		params.put("HotelID", hotelId +"");
		params.put("HotelName", hotelName);
		params.put("RoomNo", roomNo);
		params.put("ServiceTypeID", serviceTypeId+"");
		params.put("Content", serviceContentJson);
		// The sponsor is the user id from UserPrefs, not a field taken from the guest record.
		params.put("Sponsor", UserPrefs.getString("user_id"));
		// The guest contact, member, folio and check-in name fields are sent only when guest info
		// was passed in.
		if (guestInfo!=null){
			params.put("SponsorTel",guestInfo.getMobile());
			params.put("PMSMebID",guestInfo.getMebID()+"");
			params.put("FolioID",guestInfo.getFolioID()+"");
			params.put("CheckInPerson",guestInfo.getName());
		}
		httpClient.setShowLoading(false);
		httpClient.setMethod(HttpRequester.HttpMethod.POST);
		httpClient.request(ApiUrls.HOTEL_SERVICE_SUBMIT, params, postCallback);
	}

	/**
	 * Without guest info it only shows a toast and sends no request. Otherwise it sends a GET with
	 * the chain id and folio id in the query string, and billCallback handles the reply.
	 */
	public void loadBill(){
		if (guestInfo!=null){
			LoadingDialog2.show(context,getString(R.string.hotelservice_toast2),0);
			// The method is set before every request because the same requester is used for this
			// GET and for the POST in postOrder.
			httpClient.setMethod(HttpRequester.HttpMethod.GET);
			httpClient.request(ApiUrls.PMS_BILL + "?chainID="+pmsHotelId+"&folioID="+guestInfo.getFolioID(),billCallback);
		}else {
			ToastUtil.showToast(context,getString(R.string.hotelservice_toast3));
		}
	}

	/**
	 * Closes the loading dialog opened by loadBill or postOrder, then shows the text with a
	 * resource line under it. Joining the Html.fromHtml result into a String keeps only its plain
	 * text, not its styling.
	 */
	public void showRemindText(String text){
		LoadingDialog2.dismiss();
		remindTV.setClickable(true);
		remindTV.setVisibility(View.VISIBLE);
		remindTV.setText(text+"\n"+Html.fromHtml(getString(R.string.hotelservice_text21)));
	}

	/**
	 * 判断所选时间间隔是否合法
	 * @param timeOne     所选开始时间
	 * @param timeTwo     所选结束时间
	 * @param gap         间隔差
     * @return            间隔差合理则为true,间隔差不合理为false
     */
	private boolean checkTimeGap(String timeOne,String timeTwo,long gap){
		// Parses both times with the date_time pattern and accepts when timeTwo minus timeOne, in
		// milliseconds, is at least gap. For example, 10:00 and 10:30 with gap 1800000 give dis
		// 1800000, so the result is true. A parse failure is caught and the result stays false.
		boolean isAcceptable=false;
		DateFormat df = new SimpleDateFormat(getString(R.string.date_time));
		Date ds = null;
		Date de = null;
		try {
			ds = df.parse(timeOne);
			de = df.parse(timeTwo);

			long dis = de.getTime() -  ds.getTime();
			ToastUtil.log("时间间隔--》"+dis);
			if (dis >= gap) {
				isAcceptable = true;
			} else {
				isAcceptable = false;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return isAcceptable;
	}
}

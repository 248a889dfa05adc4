/*
 * Collects a new activity's theme, start and end time, city, hotel, address, cost option and
 * picture into one shared Activities object, then uploads it through ActivitiesHttpSendUtil. Taps
 * on the form open a time popup, an image picker or child screens for city, hotel and address.
 * Their results come back through onActivityResult, which writes them into the Activities object
 * and the matching text views. Knowing the device's city at start, or picking a different city
 * later, runs doSearch, which fetches that city's hotels and preselects a random one.
 * sendActivities first copies the typed fields in through getOtherActivities, then checks the
 * required fields in a fixed order before uploading.
 */
package com.alvetia.travel.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alvetia.baidumap.BaiduLoc;
import com.alvetia.baidumap.PoiSearchActivity;
import com.alvetia.travel.R;
import com.alvetia.travel.adapter.HotelSelectAdapter;
import com.alvetia.travel.httpsend.ActivitiesHttpSendUtil;
import com.alvetia.travel.httpsend.HotelHttpSendUtil;
import com.alvetia.travel.model.Activities;
import com.alvetia.travel.model.HotelCity;
import com.alvetia.travel.model.HotelModel;
import com.alvetia.travel.popupwindow.SelectActTimePopupWinow;
import com.alvetia.travel.ui.hotel.HotelCityList;
import com.alvetia.travel.util.DefaultDate;
import com.alvetia.travel.util.ReadData;
import com.alvetia.travel.util.SharedPreferencesHelper;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.createimg.CreateImagePopupWindow;
import com.dalsanex.arocklite.createimg.LYCreateImageUtil;
import com.dalsanex.arocklite.createimg.LYOnCreateImageListener;
import com.dalsanex.arocklite.loadimg.LYImageManager;
import com.dalsanex.arocklite.user.model.LoginUser;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYSoftInputViewUtil;
import com.dalsanex.arocklite.utils.LYTimeUtil;
import com.dalsanex.arocklite.utils.LYToastUtil;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * Screen for publishing an activity. It is its own click listener for the picture, time, district,
 * hotel and address views, and for the time popup's date_select_ok button.
 */
public class PublishActivitiesActivity extends LYParentActivity implements View.OnClickListener {
	public static final String TAG = "PublishActivitiesActivity";//验证
    private LinearLayout publishLayout;//布局
    private FrameLayout fl;

    private TextView tv_attention1, tv_attention2, tv_beginTime, tv_endTime, edt_address, edt_district, edt_hotel;
    private EditText edt_theme, edt_detail;
    private ImageView pictureView, img_addPic;
    private RadioGroup rg_cost;
    private HotelSelectAdapter hAdapter;

    private String saveIMageFolder;// 头像文件夹名
    /**
     * Starts as the login user's avatar URL and is replaced by the path the image picker callback
     * delivers. sendActivities refuses to upload while it is empty, and toShowPic only displays it
     * when it is longer than 3 characters.
     */
    private String uploadImgePath = LoginUser.getAvataUrl();
    /**
     * One Activities instance, filled in pieces by the cost radio group, initTimeDate,
     * onActivityResult, doSearch and getOtherActivities, then uploaded as it stands by
     * sendActivities.
     */
    private Activities activities = new Activities();// 活动对象
    /**
     * Replaced by the list doSearch receives whenever that list is not empty; one random entry of
     * it becomes the preselected hotel.
     */
    private ArrayList<HotelModel> hList = new ArrayList<>();// 当前城市所有的酒店
    private boolean isChange = false;
    private Context context = this;

    /**
     * Has no seconds field, so parsing a popup string such as "... 10:30:00" reads the leading
     * date, hour and minute and ignores the trailing ":00".
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Set in onClick just before the popup opens; read when date_select_ok arrives to decide
     * whether the picked time goes to the end field (true) or the start field (false).
     */
    private boolean isBeginTime = true;// 为true时修改结束时间，为false时修改开始时间
    private SelectActTimePopupWinow popupWindow;
    /**
     * Picked start time in milliseconds, set only after a start time passes its check. It stays 0
     * until then, so any parsed end time passes the d.getTime() > begin test.
     */
    private long begin;
    /**
     * startTime and endTime hold popup values with ":00" appended. If the end time is picked
     * first, startTime is taken from the start text view instead.
     */
    private String startTime;
    private String endTime;

    private String defaultActiviteTheme;
    private int defaultActiviteId;
    /**
     * Names the list screen that opened this one; after a successful upload it selects which
     * list's static isNewList flag is set.
     */
    private String entrance;

    CreateImagePopupWindow menuWindow; // 自定义的头像编辑弹出框

    private SharedPreferencesHelper sharedPreferencesHelper;//SP操作类
    /**
     * latitude and longitude are the coordinates doSearch sends with its hotel request. Values
     * under 0.01 are treated as unset there and replaced from SharedPreferences.
     */
    private double latitude;// 当前位置纬度
    private double longitude;// 当前位置经度
    private String cityCode;//当前地址的城市编号
    /**
     * District name last used for a hotel search. When the city screen returns a different name,
     * doSearch runs again and this value is updated.
     */
    private String oldCity;//接收搜索地址返回的老城市

    private LYCustomToolbar mToolbar;

    /**
     * Request codes. For HOTEL_CITY and ACTIVITIES_ADDRESS, onActivityResult also requires the
     * result code to equal the request code, while HOTEL_RESULT requires RESULT_OK.
     */
    public static final int HOTEL_CITY = 10;
    public static final int HOTEL_RESULT = 5;
    public static final int ACTIVITIES_ADDRESS = 19;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_activities);
        saveIMageFolder = "/trip/activities";
        // The extras must be read before initView, because initView and initTimeDate use
        // defaultActiviteTheme and defaultActiviteId to prefill the theme and the activity type.
        Intent intent = getIntent();
        defaultActiviteTheme = intent.getStringExtra("ACTIVITE_NAME");
        defaultActiviteId = intent.getIntExtra("ACTIVITE_ID", 0);
        entrance = intent.getStringExtra("ENTRANCE");
        sharedPreferencesHelper = SharedPreferencesHelper.getInstance(context);
        initView();
        initToolBar();
    }

    /**
     * Initialization of the ToolBar
     */
    private void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("发布活动");
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back navigation closes the top activity through LYAppManager rather than calling
                // finish directly.
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
        mToolbar.setMenuItemText("发布");
        mToolbar.setOnMenuItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's publish item is the only entry point for validation and upload.
                sendActivities();
            }
        });

    }

    public void initView() {
        publishLayout = (LinearLayout) findViewById(R.id.publish_layout);//布局
        // Tapping an empty part of the form hides the keyboard.
        publishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInputView();
            }
        });//布局
        tv_attention1 = (TextView) findViewById(R.id.info1);// 提示
        tv_attention2 = (TextView) findViewById(R.id.info2);// 提示
        pictureView = (ImageView) findViewById(R.id.activity_pic);// 活动图片
        fl = (FrameLayout) findViewById(R.id.fl);
        // The picture frame stays hidden until toShowPic has an image to show; until then the add
        // button and the two hint texts are visible.
        fl.setVisibility(View.GONE);
        img_addPic = (ImageView) findViewById(R.id.release_add_header);
        tv_beginTime = (TextView) findViewById(R.id.release_tv_time_select_start);// 开始时间
        tv_endTime = (TextView) findViewById(R.id.release_tv_time_select_end);// 结束时间
        edt_theme = (EditText) findViewById(R.id.release_edt_theme);// 活动主题
        // The theme is prefilled only when an id was passed (nonzero), a theme name was passed,
        // and the id is not 6.
        if (defaultActiviteId != 0 && !TextUtils.isEmpty(defaultActiviteTheme) && 6 != defaultActiviteId) {
            edt_theme.setText(defaultActiviteTheme);
        }
        edt_district = (TextView) findViewById(R.id.release_tv_district_select);// 所选择的行政区
        edt_address = (TextView) findViewById(R.id.release_tv_address_select);// 所选择的地址
        edt_hotel = (TextView) findViewById(R.id.release_tv_hotel_select);//所选择的酒店
        edt_detail = (EditText) findViewById(R.id.release_tv_hotel_introduction);//活动详情
        rg_cost = (RadioGroup) findViewById(R.id.radiogroup_activities_cost_);// 费用选择
        // Must run after the text views are found, because it writes the default times and the
        // located city into them.
        initTimeDate();
        edt_district.setOnClickListener(this);// 所属城区
        edt_address.setOnClickListener(this);// 地址
        edt_hotel.setOnClickListener(this);// 酒店
        fl.setOnClickListener(this);// 添加背景
        img_addPic.setOnClickListener(this);// 添加头像
        tv_beginTime.setOnClickListener(this);//选择开始时间
        tv_endTime.setOnClickListener(this);// 选择结束时间

        // Each cost button stores its own label as the charge and looks up the charge code in
        // DefaultDate.activityChargeCode by that label. Any other checked id leaves both values
        // unchanged, and sendActivities rejects an empty charge or code.
        rg_cost.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton btn = (RadioButton) findViewById(checkedId);
                LYSoftInputViewUtil.hideSoftInputView(PublishActivitiesActivity.this);
                // 设置费用
                switch (checkedId) {
                    case R.id.rb_cost1:
                        activities.setCharge(btn.getText().toString());
                        activities.setChargeCode(DefaultDate.activityChargeCode.get(btn.getText().toString()));
                        break;
                    case R.id.rb_cost2:
                        activities.setCharge(btn.getText().toString());
                        activities.setChargeCode(DefaultDate.activityChargeCode.get(btn.getText().toString()));
                        break;
                    case R.id.rb_cost3:
                        activities.setCharge(btn.getText().toString());
                        activities.setChargeCode(DefaultDate.activityChargeCode.get(btn.getText().toString()));
                        break;
                    case R.id.rb_cost4:
                        activities.setCharge(btn.getText().toString());
                        activities.setChargeCode(DefaultDate.activityChargeCode.get(btn.getText().toString()));
                        break;
                }
            }
        });

        // Passing this activity as the listener is what routes the popup's date_select_ok click
        // into onClick.
        popupWindow = new SelectActTimePopupWinow(this, this);

    }

    /**
     * Null until a located city is known. It can also be a blank HotelCity when the located name
     * matches no entry in the city list, in which case its code is empty and doSearch falls back
     * to BaiduLoc data.
     */
    private HotelCity choiceCity;


    private void initTimeDate() {
        // Prefills the form. The start field gets the current time and the end field the same time
        // plus one day. The located city is matched against the bundled city list, the range is
        // set to public, a hotel search runs, and the type is set from the passed theme.
        Calendar c = Calendar.getInstance();// 能取得系统时间的一个类
        String mYear = String.valueOf(c.get(Calendar.YEAR));// 获取当前年份
        String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
        String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
        String mHour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
        String mMinute = String.valueOf(c.get(Calendar.MINUTE));
        String mSecond = String.valueOf(c.get(Calendar.SECOND));
        // Single-digit parts are zero-padded, so month 3 becomes "03" and minute 5 becomes "05".
        // This gives the fixed "yyyy-MM-dd HH:mm:ss" shape that the later parsing relies on.
        if ((c.get(Calendar.MONTH) + 1) < 10) {
            mMonth = "0" + mMonth;
        }
        if (c.get(Calendar.DAY_OF_MONTH) < 10) {
            mDay = "0" + mDay;
        }
        if ((c.get(Calendar.HOUR_OF_DAY)) < 10) {
            mHour = "0" + mHour;
        }
        if ((c.get(Calendar.MINUTE)) < 10) {
            mMinute = "0" + mMinute;
        }
        if ((c.get(Calendar.SECOND)) < 10) {
            mSecond = "0" + mSecond;
        }

        /* -----设置为当前的时间----- */
        String beginDate = mYear + "-" + mMonth + "-" + mDay + " " + mHour + ":" + mMinute + ":" + mSecond;// 开始时间
        Long dd = LYTimeUtil.StringToConverTime(beginDate);
        // 24 * 3600 * 1000 = 86,400,000 ms, so the default end time is exactly one day after the
        // default start time.
        Long ddd = dd + 24 * 3600 * 1000;
        String endDate = LYTimeUtil.ConverTimeToString(ddd);// 结束时间
        tv_beginTime.setText(beginDate);
        tv_endTime.setText(endDate);
        /* ----获取当前城市并选择-------- */
        if (!TextUtils.isEmpty(BaiduLoc.getCity())) {
            String cityName = BaiduLoc.getCity();
            // The trailing "市" character is removed from the located name so that it can match the
            // city names read from "d/city.txt".
            if (BaiduLoc.getCity().contains("市")) {
                cityName = cityName.replace("市", "");
            }

            edt_district.setText(cityName);
            oldCity = cityName;
            choiceCity = new HotelCity();
            ArrayList<HotelCity> cities = ReadData.readCity(LYAppManager.getAppManager().currentActivity(), "d/city.txt");
            ReadData.setCountryCity(cities);
            // The first city with an exactly equal name becomes both ReadData's default city and
            // choiceCity. With no match, choiceCity stays the blank HotelCity created above.
            for (int i = 0; i < cities.size(); i++) {
                if (cities.get(i).getCityName().equals(cityName)) {
                    ReadData.setDafaultCity(cities.get(i));
                    choiceCity = ReadData.getDafaultCity();
                    break;
                }
            }
        }
        activities.setRange("公开");
        // The range defaults to public; its code is looked up by the same text in
        // DefaultDate.activityRangeCode.
        activities.setRangeCode(DefaultDate.activityRangeCode.get("公开"));
        // choiceCity is non-null here only when a located city name existed, so a hotel search
        // runs only in that case.
        if (choiceCity != null)
            doSearch();
        if (!TextUtils.isEmpty(defaultActiviteTheme)) {
            activities.setType(defaultActiviteTheme);
            activities.setTypeCode(DefaultDate.activityTypeCode.get(defaultActiviteTheme));
        }
    }

    /**
     * Holds the last computed minute difference for daysBetween and dayBetween. After a parse
     * failure, the value left from the previous call (initially 0) is returned.
     */
    long between_days;

    /**
     * 字符串的日期格式的计算，返回相差的分钟数
     */
    public int daysBetween(String smdate, String bdate) {
        // Both strings are parsed with a pattern that has no seconds, and the result is bdate
        // minus smdate in whole minutes, truncated toward zero.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(smdate));
            long time1 = cal.getTimeInMillis();
            cal.setTime(sdf.parse(bdate));
            long time2 = cal.getTimeInMillis();
            // Example: smdate "... 10:00" and bdate "... 10:20" on the same day give 1,200,000 ms
            // / 60,000 = 20. Reversing the arguments gives -20.
            between_days = (time2 - time1) / (60 * 1000);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Converts the long to an int by way of its text; a difference outside the int range would
        // make parseInt throw.
        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * Performs the same minute difference as daysBetween, with the same argument order and the
     * same shared field; the time popup handler uses this one.
     */
    public int dayBetween(String smdate, String bdate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(smdate));
            long time1 = cal.getTimeInMillis();
            cal.setTime(sdf.parse(bdate));
            long time2 = cal.getTimeInMillis();
            between_days = (time2 - time1) / (60 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return Integer.parseInt(String.valueOf(between_days));
    }


    /**
     * 获取其他活动内容
     */
    private void getOtherActivities() {
        // Reads the text fields into the Activities object. The start date is always stored, but
        // the end date, city, address, content and picture are stored only when the end time is
        // more than 15 minutes after the start. Otherwise it shows a toast and leaves them
        // unchanged.
        String title = edt_theme.getText().toString().trim();// 获取活动主题
        String beginDate = tv_beginTime.getText().toString().trim();// 获取活动开始时间
        String endDate = tv_endTime.getText().toString().trim();// 获取活动结束时间
        String address = edt_address.getText().toString().trim();// 获取活动地址
        String content = edt_detail.getText().toString().trim();// 获取活动详情
        // An empty theme does not clear a title stored earlier, so the emptiness check in
        // sendActivities sees the previous value.
        if (title.length() > 0) {
            activities.setTitle(title);
        }
        activities.setDate(beginDate);
        if (daysBetween(beginDate, endDate) > 15) {
            activities.setEndDate(endDate);
            activities.setCity(choiceCity);
            if (address.length() > 0) {
                activities.setAddress(address);
            }
            activities.setContent(content);
            if (uploadImgePath != null) {
                activities.setUrl(uploadImgePath);
            }
        } else {
            LYToastUtil.showShortToast(this, "结束时间必须早于开始时间15分钟");
        }
    }


    /**
     * send the activities to server
     */
    private void sendActivities() {
        // getOtherActivities must run first, since the checks below read the values it copies into
        // the Activities object.
        getOtherActivities();
        // The same 15-minute rule is checked again here so the method stops silently;
        // getOtherActivities has already shown the toast. Example: 10:00 to 10:15 gives 15, which
        // stops here, while 10:00 to 10:16 continues.
        if (daysBetween(tv_beginTime.getText().toString().trim(), tv_endTime.getText().toString().trim()) <= 15) {
            return;
        }
        Log.e("Demouser", "PublishActivitiesActivity Charge = " + activities.getCharge());
        Log.e("Demouser", "PublishActivitiesActivity ChargeCode = " + activities.getChargeCode());
        // The checks run in a fixed order (picture, theme, city, cost, address, hotel), and only
        // the first one that fails shows a toast.
        if (TextUtils.isEmpty(uploadImgePath)) {
            LYToastUtil.showShortToast(this, "请上传活动图片");
        } else if (TextUtils.isEmpty(activities.getTitle())) {// 判断空活动名称
            LYToastUtil.showShortToast(this, "请填写主题");
        } else if (activities.getCity() == null) {
            LYToastUtil.showShortToast(this, "请选择城市");
        } else if (TextUtils.isEmpty(activities.getCharge()) || TextUtils.isEmpty(activities.getChargeCode())) {
            LYToastUtil.showShortToast(this, "请选择活动费用方式");
        } else if (TextUtils.isEmpty(activities.getAddress())) {
            LYToastUtil.showShortToast(this, "请选择活动地址");
        } else if (TextUtils.isEmpty(activities.getHotelName())) {// 判断空酒店
            LYToastUtil.showShortToast(this, "请选择酒店");
        } else {
            // The callback's object is cast to boolean. Only true sets RESULT_OK, shows a success
            // toast, flags the matching list and finishes; false does nothing visible, and
            // onFailure only shows a toast.
            ActivitiesHttpSendUtil.upLoadActivities(this, activities, new LYOnResponseDataListener() {
                @Override
                public void responseData(Object object) {
                    boolean isPublishActivitiesSuccess = (boolean) object;
                    if (isPublishActivitiesSuccess) {
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        Toast.makeText(context, "活动发布成功", Toast.LENGTH_SHORT).show();
                        // Setting the static isNewList flag of whichever list screen opened this
                        // one lets that screen know a new activity now exists.
                        if ("NewActivitiesListActivity".equals(entrance)) {
                            NewActivitiesListActivity.isNewList = true;
                        }
                        if ("MinePublishActivitiesListActivity".equals(entrance)) {
                            MinePublishActivitiesListActivity.isNewList = true;
                        }
                        if ("NearbyActivitiesListActivity".equals(entrance)) {
                            NearbyActivitiesListActivity.isNewList = true;
                        }
                        finish();
                    }
                }

                @Override
                public void onFailure(int statusCode) {
                    Toast.makeText(context, "活动发布失败", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The picture frame and the add button both open the same image picker, so an image
            // that is already shown can be replaced by tapping it.
            case R.id.fl:
            case R.id.release_add_header:
                addUserPhoto();
                break;

            case R.id.release_tv_time_select_start://开始时间

                LYSoftInputViewUtil.hideSoftInputView(PublishActivitiesActivity.this);
                // Opening the start-time popup sets the flag to false, so the confirm handler
                // writes the start field.
                isBeginTime = false;
                popupWindow.show();
                break;
            case R.id.release_tv_time_select_end://结束时间

                LYSoftInputViewUtil.hideSoftInputView(PublishActivitiesActivity.this);
                isBeginTime = true;
                popupWindow.show();
                break;
            case R.id.release_tv_district_select://所属行政区
                Log.d("Publish", "---------------" + edt_district.getText().toString());
                Intent intent = new Intent();
                // The chosen city goes to HotelCityList as a Serializable extra. The Bundle built
                // here is never attached to the intent.
                if (choiceCity != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("city", choiceCity);
                    intent.putExtra("city", choiceCity);
                }
                intent.setClass(this, HotelCityList.class);
                startActivityForResult(intent, HOTEL_CITY);
                break;
            case R.id.release_tv_hotel_select://酒店

                // The hotel picker needs a district first. With a blank choiceCity, the located
                // city name and device coordinates are sent; otherwise the city code and the
                // activity's stored coordinates are sent.
                String city = edt_district.getText().toString().trim();
                if (TextUtils.isEmpty(city)) {
                    LYToastUtil.showShortToast(this, "请先选择行政区");
                } else {
                    Intent intent1 = new Intent(PublishActivitiesActivity.this, HotelSelectActivity.class);
                    if (choiceCity.getCity() == null) {
                        intent1.putExtra("code", BaiduLoc.getCity());
                        intent1.putExtra("latitude", BaiduLoc.getLatitude());
                        intent1.putExtra("longitude", BaiduLoc.getLontitude());
                    } else {
                        intent1.putExtra("code", choiceCity.getCity());
                        intent1.putExtra("latitude", activities.getLatitude());
                        intent1.putExtra("longitude", activities.getLongitude());
                    }
                    startActivityForResult(intent1, HOTEL_RESULT);
                }
                break;
            case R.id.release_tv_address_select://地址

                // The address search requires a hotel first and receives the chosen city name, the
                // current address text and the stored coordinates under the key "lontitude".
                String hotel = edt_hotel.getText().toString().trim();
                if (hotel == null || hotel.equals("")) {
                    LYToastUtil.showShortToast(this, "请先选择酒店");
                } else {
                    Intent intentAd = new Intent();
                    intentAd.putExtra("city", choiceCity.getCityName());
                    intentAd.putExtra("street", edt_address.getText().toString().trim());
                    intentAd.putExtra("latitude", activities.getLatitude());
                    intentAd.putExtra("lontitude", activities.getLongitude());
                    intentAd.setClass(this, PoiSearchActivity.class);
                    startActivityForResult(intentAd, ACTIVITIES_ADDRESS);
                }
                break;

            case R.id.date_select_ok://修改时间

                Date nowTime = new Date(System.currentTimeMillis());//获取当前时间
                SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String retStrFormatNowDate = sdFormatter.format(nowTime);//当前时间转换为格式：yyyy-MM-dd HH:mm:ss

                if (isBeginTime) {//结束日期
                    endTime = popupWindow.getInitDateTime() + ":00";
                    if (TextUtils.isEmpty(startTime)) {
                        startTime = tv_beginTime.getText().toString().trim();
                    }
                    // dayBetween(endTime, startTime) is start minus end, so a negative result
                    // means the end is at least one minute later than the start.
                    if (dayBetween(endTime, startTime) < 0) {
                            /*--------判断结束时间与开始时间大小--------------*/
                        try {
                            Date d = sdf.parse(endTime);

                            // Also compares against begin, the last accepted start time in
                            // milliseconds; while begin is still 0, this test always passes.
                            if (d.getTime() > begin) {
                                tv_endTime.setText(endTime);
                                popupWindow.dismiss();
                            } else {
                                LYToastUtil.showShortToast(PublishActivitiesActivity.this, "结束时间不能小于开始时间");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        LYToastUtil.showShortToast(PublishActivitiesActivity.this, "结束时间不能小于开始时间");
                    }

                } else {//开始日期

                    startTime = popupWindow.getInitDateTime() + ":00";
                    // Here the difference is now minus start, so only a start at least one minute
                    // later than the current minute is accepted; the accepted start is then stored
                    // in begin.
                    if (dayBetween(startTime, retStrFormatNowDate) < 0) {//-------判断时间----------
                        tv_beginTime.setText(startTime);
                        try {
                            Date d = sdf.parse(startTime);
                            begin = d.getTime();
                            popupWindow.dismiss();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        LYToastUtil.showShortToast(PublishActivitiesActivity.this, "开始时间不能小于当前时间");
                    }
                }
                break;

        }
    }

    /**
     * 显示活动图片
     */
    private void toShowPic() {

        // Paths of 3 characters or fewer are ignored. Otherwise the add button and the hints are
        // hidden and the frame shows the image, using default_room as the placeholder.
        if (uploadImgePath.length() > 3) {
            img_addPic.setVisibility(View.GONE);
            tv_attention1.setVisibility(View.GONE);
            tv_attention2.setVisibility(View.GONE);
            fl.setVisibility(View.VISIBLE);
            LYImageManager.showImage(uploadImgePath, pictureView, R.mipmap.default_room);
        }
    }

    /**
     * 添加活动图片
     */
    private void addUserPhoto() {/* 图片工具类(创建文件夹,图片路径回调等) */
        // Hides the keyboard, then shows the camera/album popup anchored at the bottom. The path
        // callback is registered on LYCreateImageUtil each time the popup opens.
        LYSoftInputViewUtil.hideSoftInputView(this);
        menuWindow = new CreateImagePopupWindow(this, itemsOnClick); // 实例化图片选择弹窗
        menuWindow.showAtLocation((View) findViewById(R.id.release_add_header), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 弹窗的父控件

        LYCreateImageUtil.setOnCreateImageListener(new LYOnCreateImageListener() {// 图片回调
            @Override
            public void getImgePath(String imagePath) {
                // Storing the path here is what later lets sendActivities pass its picture check.
                uploadImgePath = imagePath;
                toShowPic();
            }
        });
    }

    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // The popup is dismissed first. The camera and album choices then both start a crop flow
        // that saves into saveIMageFolder.
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:// 照相
                    LYCreateImageUtil.doPhotoCut(PublishActivitiesActivity.this, saveIMageFolder);
                    break;
                case R.id.btn_pick_photo:// 选择相册
                    LYCreateImageUtil.getPicCut(PublishActivitiesActivity.this, saveIMageFolder);
                    break;
            }
        }
    };

    /**
     * 活动回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // City and address results are handled by their own codes. Any other request stops unless
        // it has RESULT_OK, and a hotel result is then applied. Every result that does not stop
        // early is passed on to LYCreateImageUtil.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTIVITIES_ADDRESS) {// 返回活动地址
            // The address screen must return ACTIVITIES_ADDRESS as its result code, and the text
            // is updated only when an address was returned.
            if (resultCode == ACTIVITIES_ADDRESS) {
                String address = data.getStringExtra("address");
                if (address != null) {
                    edt_address.setText(address);
                    double latt = data.getDoubleExtra("lat", 0);
                    double lngg = data.getDoubleExtra("lng", 0);
                    Double x = BaiduLoc.getLatitude();
                    Double y = BaiduLoc.getLontitude();
                    // A returned coordinate of 0 on either axis counts as missing, and the
                    // device's current location from BaiduLoc is stored instead.
                    if (latt != 0 && lngg != 0) {
                        activities.setLatitude(latt);
                        activities.setLongitude(lngg);
                    } else {
                        activities.setLatitude(x);
                        activities.setLongitude(y);
                    }
                }
            }
        } else if (requestCode == HOTEL_CITY) {// 返回所选城市
            if (resultCode == HOTEL_CITY) {
                HotelCity hotelCity = (HotelCity) data.getSerializableExtra("city");// 获得所在城市
                // A returned city whose code differs from the current one replaces it. Hotel and
                // coordinates are cleared so doSearch falls back to stored coordinates, and
                // sendActivities needs a new hotel choice.
                if (hotelCity != null && (choiceCity == null || !TextUtils.equals(choiceCity.getCity(), hotelCity.getCity()))) {//选择城市城市
                    edt_district.setText(hotelCity.getCityName());// 设置所在城市
                    activities.setLatitude(0.0);
                    activities.setLongitude(0.0);
                    activities.setHotelId(null);
                    activities.setHotelName(null);
                    choiceCity = hotelCity;
                } else if (hotelCity == null && !TextUtils.isEmpty(BaiduLoc.getCity())) {
                    /* ----获取当前城市并选择-------- */
                    String cityName = BaiduLoc.getCity();
                    // With no city returned, this repeats the located-city lookup from
                    // initTimeDate but leaves oldCity unchanged, so the comparison below can
                    // trigger a new search.
                    if (BaiduLoc.getCity().contains("市")) {
                        cityName = cityName.replace("市", "");
                    }
                    edt_district.setText(cityName);
                    choiceCity = new HotelCity();
                    ArrayList<HotelCity> cities = ReadData.readCity(LYAppManager.getAppManager().currentActivity(), "d/city.txt");
                    ReadData.setCountryCity(cities);
                    for (int i = 0; i < cities.size(); i++) {
                        if (cities.get(i).getCityName().equals(cityName)) {
                            ReadData.setDafaultCity(cities.get(i));
                            choiceCity = ReadData.getDafaultCity();
                            break;
                        }
                    }
                }
                // A search runs only when a previous district name exists and the district text
                // now differs from it; choosing the same name again does not search.
                if (!TextUtils.isEmpty(oldCity)) {
                        /*-------------对比新老城市----------*/
                    if (!oldCity.equals(edt_district.getText().toString().trim())) {
                        oldCity = edt_district.getText().toString().trim();
                        doSearch();
                    }
                }
            }
        } else if (resultCode != RESULT_OK) {
            // Any other request that was not confirmed with RESULT_OK stops here, so neither the
            // hotel branch nor LYCreateImageUtil sees it.
            return;
        }
        if (requestCode == HOTEL_RESULT) {

            // The hotel screen's extras overwrite the hotel id, name, coordinates and street, and
            // the address text becomes location followed by street.
            String id = data.getStringExtra("id");
            String name = data.getStringExtra("hotelName");
            double latitude = data.getDoubleExtra("latitude", 0);
            double lontitude = data.getDoubleExtra("lontitude", 0);
            String location = data.getStringExtra("location");
            String street = data.getStringExtra("street");
            activities.setHotelId(id);
            activities.setHotelName(name);
            activities.setLatitude(latitude);
            activities.setLongitude(lontitude);
            activities.setStreet(street);
            edt_hotel.setText(name);
            edt_address.setText(location + street);
        }
        // Also reached by city and address results, because those branches do not return.
        LYCreateImageUtil.onActivityResult(requestCode, resultCode, data);
    }

    private void doSearch() {
        // An empty city code means choiceCity is the blank placeholder, so the located city name
        // and device coordinates are used; otherwise the chosen code and the activity's
        // coordinates are used.
        if (TextUtils.isEmpty(choiceCity.getCity())) {
            cityCode = BaiduLoc.getCity();
            latitude = BaiduLoc.getLatitude();
            // Coordinates below 0.01 count as unset and are read from the "latitude" and
            // "lontitude" strings in SharedPreferences.
            if (latitude < 0.01) {
                latitude = Double.valueOf(sharedPreferencesHelper.getStringValue("latitude"));
            }
            longitude = BaiduLoc.getLontitude();
            if (longitude < 0.01) {
                longitude = Double.valueOf(sharedPreferencesHelper.getStringValue("lontitude"));
            }
        } else {
            cityCode = choiceCity.getCity();
            latitude = activities.getLatitude();
            if (latitude < 0.01) {
                latitude = Double.valueOf(sharedPreferencesHelper.getStringValue("latitude"));
            }
            longitude = activities.getLongitude();
            if (longitude < 0.01) {
                longitude = Double.valueOf(sharedPreferencesHelper.getStringValue("lontitude"));
            }
        }
        // The hotels returned for this city code and coordinates replace hList. A non-empty list
        // fills the hotel and address fields; an empty list shows a toast; a failure changes
        // nothing.
        HotelHttpSendUtil.getHotelListByCityCode(context, cityCode, 1, latitude, longitude, new LYOnResponseDataListener() {
            @Override
            public void responseData(Object object) {
                if (object != null) {
                    ArrayList<HotelModel> arr = (ArrayList<HotelModel>) object;
                    if (arr.size() > 0) {
                        hList = arr;
                        int hList_L = hList.size();
                        Random random = new Random();
                        // Picks a random index within the list. Example: with 4 hotels and nextInt
                        // returning -7, abs gives 7 and 7 % 4 = 3, the last hotel.
                        int i = Math.abs(random.nextInt()) % hList_L;
                        HotelModel hotel = hList.get(i);
                        String id = hotel.getId();
                        String name = hotel.getHotelName();
                        String location = hotel.getLocation();
                        String street = hotel.getStreet();
                        double latitude = hotel.getLatitude();
                        double lontitude = hotel.getLontitude();
                        activities.setHotelId(id);
                        activities.setHotelName(name);
                        activities.setLatitude(latitude);
                        activities.setLongitude(lontitude);
                        activities.setStreet(street);
                        edt_hotel.setText(name);
                        edt_address.setText(location + street);
                    } else {
                        Toast.makeText(context, "暂时还没有符合您条件的酒店,请重新选择行政区", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode) {

            }
        });
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInputView() {
        InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        // Does nothing when the window's soft input mode is set to hidden, or when no view has
        // focus, since the focused view's window token is needed to hide the keyboard.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}

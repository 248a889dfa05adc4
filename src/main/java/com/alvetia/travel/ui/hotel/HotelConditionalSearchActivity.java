/*
 * Collects hotel search criteria and turns them into a hotel search request. The criteria are the
 * city (the located city or a default), check-in and check-out dates, price and star levels from a
 * popup, and a keyword, districts and pay way from a screening screen. City, calendar and
 * screening screens are opened with startActivityForResult, and onActivityResult copies their
 * answers into fields and labels. The search button checks the dates, builds a
 * HotelScreeningConditionsModel from those fields, keeps it in a static field, and sends the
 * request. On success it sorts the hotels and opens the list screen; the loading dialog is shown
 * for the request's duration.
 */
package com.alvetia.travel.ui.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvetia.baidumap.BaiduLoc;
import com.alvetia.travel.R;
import com.alvetia.travel.httpsend.HotelHttpSendUtil;
import com.alvetia.travel.model.ChoiceModel;
import com.alvetia.travel.model.HotelCity;
import com.alvetia.travel.model.HotelModel;
import com.alvetia.travel.model.HotelScreeningConditionsModel;
import com.alvetia.travel.popupwindow.SelectPricePopupWindow;
import com.alvetia.travel.util.ReadData;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.calendar.LYCalendarActivity;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYLoadingDialog;
import com.dalsanex.arocklite.utils.LYTimeUtil;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * 酒店
 */
public class HotelConditionalSearchActivity extends LYParentActivity {

    private static final String TAG = "HotelConditionalSearchActivity";

    private LYCustomToolbar mToolbar;// 标题栏
    /**
     * Rebuilt on every showChoicePriceDialog call; priceItemsOnClick reads the user's picks back
     * from this instance.
     */
    SelectPricePopupWindow menuPriceWindow;

    LYLoadingDialog loadDialog;//loading框

    /**
     * Set in initView from the located city or the default city, and replaced in onActivityResult
     * only when the picked city has a different city code.
     */
    private HotelCity choiceCity;
    /**
     * endDate uses the same yyyy-MM-dd form; initDate sets it one day after beginDate and the
     * calendar screen can replace both.
     */
    private String beginDate;//入住日期-形如2018-03-08
    private String endDate;
    TextView beginDateView;
    TextView endDateView;
    TextView dayNumView;//总天数
    private TextView keyView;//关键字搜索
    private TextView priceView;//价格星级选择
    private RelativeLayout beginTimeView;//入住时间选择View
    private RelativeLayout endTimeView;//离店时间选择view
    LinearLayout choiceTimeView;//调用"入住时间选择"
    private Button mapBtn;//调用"城市选择"
    private Button searchBtn;//搜索按钮
    private String searchKey;
    /**
     * Last entry of the price popup list, or null when that entry is the "不限" option, meaning no
     * price filter.
     */
    private ChoiceModel prices;
    /**
     * Null rather than empty when no star level is picked, so the search model gets null for "no
     * star filter".
     */
    private ArrayList<ChoiceModel> starLevel;
    /**
     * Passed into each new popup so earlier picks reappear; replaced by the popup's list when the
     * user confirms.
     */
    private ArrayList<ChoiceModel> choicePriceDatas = new ArrayList<ChoiceModel>();
    /**
     * payWay and district come from the screening screen; null means no filter, and district is
     * cleared when the city changes.
     */
    private ChoiceModel payWay;
    private ArrayList<ChoiceModel> district;
    /**
     * Each request code doubles as the result code the answering screen must return, as checked in
     * onActivityResult.
     */
    public final static int HOTEL_CITY = 10;
    public final static int HOTEL_SEARCH_SCREEN = 13;
    public final static int CALENDAR = 15;
    /**
     * Static, so it outlives this activity; doSearch replaces it with the criteria of the latest
     * search.
     */
    public static HotelScreeningConditionsModel hotelScreeningConditionsModel = new HotelScreeningConditionsModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel);
        loadDialog = new LYLoadingDialog(this);
        loadDialog.setTitle("正在查询...");
        // initView must run before initDate because initDate writes into beginDateView and
        // endDateView, which initView looks up.
        initToolBar();
        initView();
        initDate();
    }

    /**
     * 选择价格星级的弹出框
     */
    private void showChoicePriceDialog() {
        // The keyboard is hidden first so the popup anchored at the bottom is not covered.
        hideSoftInputView();
        menuPriceWindow = new SelectPricePopupWindow(HotelConditionalSearchActivity.this, priceItemsOnClick, choicePriceDatas);
        //显示窗口
        menuPriceWindow.showAtLocation((View) findViewById(R.id.hotel_search_price), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    private void initView() {
        mapBtn = (Button) findViewById(R.id.hotel_search_map);

        //如果当前位置不为空且不是“null”
        if (BaiduLoc.getCity() != null && BaiduLoc.getCity().length() != 0 && !BaiduLoc.getCity().equals("null")) {
            ArrayList<HotelCity> cities = ReadData.getCountryCity();
            for (int i = 0; i < cities.size(); i++) {
                // A list entry matches if the names are equal or either contains the other, so a
                // located name with an extra suffix still matches the shorter entry; the first
                // match in list order wins.
                if (BaiduLoc.getCity().equals(cities.get(i).getCityName())
                        || BaiduLoc.getCity().contains(cities.get(i).getCityName())
                        || cities.get(i).getCityName().contains(BaiduLoc.getCity())) {
                    choiceCity = cities.get(i);
                    break;
                }
            }
        } else {
            choiceCity = ReadData.getDafaultCity();
        }
        // Also covers a valid located city that matched no list entry.
        if (choiceCity == null) {
            choiceCity = ReadData.getDafaultCity();
        }
        setCityText(choiceCity.getCityName());
        beginTimeView = (RelativeLayout) findViewById(R.id.hotel_search_begin_time);
        endTimeView = (RelativeLayout) findViewById(R.id.hotel_search_end_time);
        beginDateView = (TextView) findViewById(R.id.begin_date);
        endDateView = (TextView) findViewById(R.id.end_date);
        dayNumView = (TextView) findViewById(R.id.hotel_day_number);
        choiceTimeView = (LinearLayout) findViewById(R.id.hotel_search_date);
        keyView = (TextView) findViewById(R.id.hotel_search_key);
        priceView = (TextView) findViewById(R.id.hotel_search_price);
        mapBtn.setOnClickListener(onClickListener);
        keyView.setOnClickListener(onClickListener);
        priceView.setOnClickListener(onClickListener);
        searchBtn = (Button) findViewById(R.id.search);
        searchBtn.setOnClickListener(hotelSearchOnClickListener);
        choiceTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Current dates are passed so the calendar can open on the present choice; the
                // answer arrives in onActivityResult under CALENDAR.
                Intent intent = new Intent();
                intent.putExtra("beginDate", beginDate);
                intent.putExtra("endDate", endDate);
                intent.setClass(HotelConditionalSearchActivity.this, LYCalendarActivity.class);
                startActivityForResult(intent, CALENDAR);
            }
        });
    }

    /**
     * Builds today's date as yyyy-MM-dd with zero padding and fills both date labels, leaving the
     * day-count view untouched.
     */
    private void initDate() {
        Calendar c = Calendar.getInstance();
        String mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
        String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);//获取当前月份
        String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));//获取当前月份的日期号码
        String Month = String.valueOf(c.get(Calendar.MONTH) + 1);//获取当前月份
        String Day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));//获取当前月份的日期号码
        //对日期进行格式化
        if (c.get(Calendar.MONTH) + 1 < 10) {
            Month = "0" + mMonth;
        }
        if (c.get(Calendar.DAY_OF_MONTH) < 10) {
            Day = "0" + mDay;
        }
        beginDate = mYear + "-" + Month + "-" + Day;
        String week = LYTimeUtil.getWeek2(beginDate);
        String d1 = Month + "月" + Day + "日(" + week + ")";
        beginDateView.setText(d1);
        Long dd = LYTimeUtil.StringToConver(beginDate);
        // Adds 24*60*60*1000 = 86,400,000 ms, so the default stay is one night.
        Long ddd = dd + 24 * 60 * 60 * 1000;
        endDate = LYTimeUtil.ConverToString(ddd);
        week = LYTimeUtil.getWeek2(LYTimeUtil.ConverToString(ddd));
        // Splitting yyyy-MM-dd gives year, month, day; only month and day go into the label.
        String[] dd2 = endDate.split("-");
        d1 = dd2[1] + "月" + dd2[2] + "日(" + week + ")";
        endDateView.setText(d1);
    }

    /**
     * Expects yyyy-MM-dd; the label is month, day and weekday, and it is both set on the view and
     * returned.
     */
    private String showDate(TextView textView, String beginDate) {
        String week = LYTimeUtil.getWeek2(beginDate);
        String[] dd2 = beginDate.split("-");
        String d1 = dd2[1] + "月" + dd2[2] + "日(" + week + ")";
        textView.setText(d1);
        return d1;
    }

    private void initToolBar() {
        mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getTitle().toString());
        mToolbar.setNavigationIcon(R.mipmap.black_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back navigation closes the activity through the app manager's last-activity call
                // instead of finish().
                LYAppManager.getAppManager().finishLastActivity();
            }
        });
    }

    private void toNextActivity(Class name) {
        Intent intent = new Intent();
        intent.setClass(HotelConditionalSearchActivity.this, name);
        startActivity(intent);
    }

    /**
     * 点击事件集合
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.hotel_search_map:
                    Intent intent = new Intent();
                    // The current city is sent only when present, for the city list screen to
                    // start from.
                    if (choiceCity != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("city", choiceCity);
                        intent.putExtra("city", choiceCity);
                    }
                    intent.setClass(HotelConditionalSearchActivity.this, HotelCityList.class);
                    startActivityForResult(intent, HOTEL_CITY);
                    break;

                case R.id.hotel_search_price:
                    showChoicePriceDialog();
                    break;

                // Sends current pay way, districts and city so the screening screen can show the
                // present choices; the result comes back under HOTEL_SEARCH_SCREEN.
                case R.id.hotel_search_key:
                    Intent intent2 = new Intent();
                    Bundle bundle = new Bundle();
                    if (payWay != null) {
                        bundle.putSerializable("choicePayWayData", payWay);
                        intent2.putExtra("choicePayWayData", payWay);
                    }
                    if (district != null) {
                        bundle.putSerializable("choiceDistricData", district);
                        intent2.putExtra("choiceDistricData", district);
                    }
                    bundle.putSerializable("city", choiceCity);
                    intent2.putExtra("city", choiceCity);
                    intent2.setClass(HotelConditionalSearchActivity.this, HotelConditionalSearchScreen.class);
                    startActivityForResult(intent2, HOTEL_SEARCH_SCREEN);

                    break;
            }
        }
    };


    /**
     * A null name leaves the button blank instead of showing a prefix with no city.
     */
    private void setCityText(String cityName) {
        if (cityName == null) {
            mapBtn.setText("");
        } else {
            mapBtn.setText(" 选择：" + cityName);
        }

    }

    public void hideSoftInputView() {
        InputMethodManager manager = ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE));
        // Hides only when the window is not already in the hidden soft-input state and some view
        // has focus, because the focused view supplies the window token.
        if (HotelConditionalSearchActivity.this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (HotelConditionalSearchActivity.this.getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(HotelConditionalSearchActivity.this.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the loading dialog from outliving its activity's window.
        loadDialog.dismiss();
        super.onDestroy();
    }

    /**
     * 实现类，响应按钮点击事件
     */
    private View.OnClickListener hotelSearchOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dates are compared as millisecond values; equal dates pass and the search runs.
            Long a = LYTimeUtil.StringToConver(beginDate);
            Long b = LYTimeUtil.StringToConver(endDate);

            if (a > b) {
                Toast.makeText(HotelConditionalSearchActivity.this, "离店时间不能小于入住时间", Toast.LENGTH_SHORT).show();
            } else {
                doSearch();
            }
        }
    };


    /**
     * 实现类，响应按钮点击事件
     */
    private View.OnClickListener priceItemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // In the popup's list the last entry is the price range and the earlier ones are star
            // levels. With price "X" and stars "A" and "B" picked, the label reads "X/A/B"; with
            // price "不限" it reads "A/B".
            ArrayList<ChoiceModel> choices = menuPriceWindow.getData();
            String text = "";
            if (choices.get(choices.size() - 1).getName().equals("不限")) {
                text = "";
            } else {
                text = choices.get(choices.size() - 1).getName();
            }
            prices = choices.get(choices.size() - 1).getName() .equals("不限")?null:choices.get(choices.size() - 1);
            // Reset before the loop so stars unpicked since the last confirm are dropped.
            starLevel = null;
            // Stops before the last index because that entry is the price, already handled above.
            for (int i = 0; i < choices.size() - 1; i++) {
                if (choices.get(i).isChoice() && !choices.get(i).getName().equals("不限")) {
                    if (text.length() > 0)
                        text = text + "/" + choices.get(i).getName();
                    else
                        text = choices.get(i).getName();
                    if (starLevel == null)
                        starLevel = new ArrayList<>();
                    starLevel.add(choices.get(i));
                }
            }

            menuPriceWindow.dismiss();
            // Kept so the next popup opens with these picks.
            choicePriceDatas = choices;
            priceView.setText(text);
        }
    };


    /**
     * 获取酒店列表数据
     */
    private void doSearch() {

        // A new model per search, so the object sent and handed to the list screen is not altered
        // by later edits here.
        final HotelScreeningConditionsModel screen = new HotelScreeningConditionsModel();
        screen.setBiginTIme(beginDate);
        screen.setEndTIme(endDate);
        screen.setStarLevels(starLevel);
        screen.setPrices(prices);
        screen.setCity(choiceCity);
        screen.setDistrict(this.district);
        screen.setPayWay(this.payWay);
        screen.setSearchKey(searchKey);
        hotelScreeningConditionsModel = screen;
        loadDialog.show();
        // Requests page 1 of the results.
        HotelHttpSendUtil.searchHotel(this, screen, 1, new LYOnResponseDataListener() {
            @Override
            public void responseData(Object obj) {
                ArrayList<HotelModel> HotelModels = (ArrayList<HotelModel>) obj;
                // Results are sorted with HotelModel.ComparatorValues before being handed to the
                // list screen.
                Collections.sort(HotelModels,new HotelModel.ComparatorValues());

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("detail", HotelModels);
                bundle.putSerializable("screen", screen);
                intent.putExtra("detail", HotelModels);
                intent.putExtra("screen", screen);
                intent.putExtra("way", "hotel_list");
                intent.setClass(HotelConditionalSearchActivity.this, HotelListActivity.class);
                startActivity(intent);
                // The dialog is dismissed only after the list screen has been started.
                loadDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode) {
                // On failure only the dialog is closed; no message is shown.
                loadDialog.dismiss();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == HOTEL_CITY) {
            // A result is used only when its result code equals the request code; any other code
            // leaves the fields unchanged.
            if (resultCode == HOTEL_CITY) {
                HotelCity hotelCity = (HotelCity) data.getSerializableExtra("city");
                // Picking the same city code changes nothing. A new city clears district, since
                // districts belong to the old city, and rebuilds the key label from the keyword
                // and pay way only.
                if (!hotelCity.getCityCode().equals(choiceCity.getCityCode())) {
                    setCityText("  " + hotelCity.getCityName());
                    choiceCity = hotelCity;
                    district = null;
                    String str = "";
                    if (searchKey != null)
                        str = searchKey;
                    if (payWay != null) {
                        if (str.length() > 0)
                            str = str + "/" + payWay.getName();
                        else
                            str = payWay.getName();
                    }
                    keyView.setText(str);
                }
            }
        } else if (requestCode == HOTEL_SEARCH_SCREEN) {
            if (resultCode == HOTEL_SEARCH_SCREEN) {
                ArrayList<ChoiceModel> choiceDistricData = (ArrayList<ChoiceModel>) data.getSerializableExtra("choiceDistricData");
                ChoiceModel choicePayWayData = (ChoiceModel) data.getSerializableExtra("choicePayWayData");
                String searchData = data.getStringExtra("searchData");
                String str = "";
                // An empty keyword sets searchKey to null, so no keyword is sent with the search.
                if (searchData.length() > 0) {
                    str = searchData;
                    searchKey = searchData;
                } else {
                    searchKey = null;
                }
                // A first entry of "不限" means no district filter; otherwise the whole list is kept
                // and every name is appended to the label.
                if (!choiceDistricData.get(0).getName().equals("不限")) {
                    district = choiceDistricData;
                    for (int i = 0; i < choiceDistricData.size(); i++) {
                        if (str.length() > 0)
                            str = str + "/" + choiceDistricData.get(i).getName();
                        else
                            str = choiceDistricData.get(i).getName();
                    }
                } else {
                    district = null;
                }
                // Same rule for pay way: "不限" clears it, anything else is kept and appended.
                if (!choicePayWayData.getName().equals("不限")) {
                    payWay = choicePayWayData;
                    if (str.length() > 0)
                        str = str + "/" + choicePayWayData.getName();
                    else
                        str = choicePayWayData.getName();
                } else {
                    payWay = null;
                }

                // Label order is keyword, then districts, then pay way, joined by "/".
                keyView.setText(str);
            }
        } else if (requestCode == CALENDAR) {

            if (resultCode == CALENDAR) {
                // These locals shadow the fields; labels are drawn from them first, then the
                // fields are updated.
                String endDate = data.getStringExtra("endDate");
                String beginDate = data.getStringExtra("beginDate");

                showDate(beginDateView, beginDate);
                showDate(endDateView, endDate);
                this.beginDate = beginDate;
                this.endDate = endDate;
                try {
                    // If counting days throws, the error is only printed and the old day count
                    // stays on screen.
                    int num = LYTimeUtil.dayBetween(beginDate, endDate);
                    dayNumView.setText(String.valueOf(num));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

}

/*
 * Collects filters for a nearby-people search (sex, last-login window, age band, horoscope,
 * occupation, blood type and a frequent city) and hands them back to the caller as a
 * UserFilterModel. Radio-group listeners and one shared dialog callback write each choice into
 * fields, and the city arrives through onActivityResult. When the toolbar menu item is tapped,
 * getUserFilter turns those fields into numeric codes and ranges, and the activity returns them
 * with RESULT_OK under "UserFilter" and closes. initView must run before any tap, because it wires
 * the listeners and seeds the "不限" defaults that getUserFilter calls equals on.
 */
package com.alvetia.travel.ui.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.HotelCity;
import com.alvetia.travel.model.UserFilterModel;
import com.alvetia.travel.popupwindow.NearbyPeopleDialog;
import com.alvetia.travel.ui.hotel.HotelCityList;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYLoadingDialog;
import com.dalsanex.arocklite.utils.LYToastUtil;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.util.Date;

public class VipNearFriendsActivity extends LYParentActivity implements OnClickListener {
	static final String TAG = "VipNearFriendsActivity";
	
	private LYCustomToolbar mToolbar;
	
	private LYLoadingDialog loadDialog;
	
	/**
	 * The radio listeners compare the checked id against these buttons' ids to decide which label
	 * to highlight and which text to store.
	 */
	RadioButton pressMan,
		pressWoman, pressNoMatter, pressIsVip, pressNotVip, pressNoMatterVip, pressTime15, pressTime1Hour, pressTime1Day,
		pressTime3Day, pressNoMatterTime;
	RadioGroup radioGroup1, radioGroup2, radioGroup3;
	RadioButton radioButtonSex,radioButtonTime, radioButtonVip;
	
	TextView getAge, getXingzuo, getWork, getBlood, getLocation;
	/**
	 * These hold the selected button or list text, and getUserFilter matches them against literal
	 * labels ("男生", "15分钟", "1小时", "1天", "3天", the age bands), so the layout texts must equal
	 * those literals exactly.
	 */
	String radioStringSex, radioStringTime, ageText;
	
	/**
	 * Positions picked in the dialogs, where 0 is the leading "不限" entry; horoscopeIndex is sent
	 * unchanged and bloodType is sent minus one.
	 */
	int horoscopeIndex, bloodType, workIndex;
	
	RelativeLayout chooseAge, chooseXingzuo, chooseWork, chooseBlood, chooseLocation;
	/**
	 * Index 0 of every option array is "不限", which the dialogs show first and getUserFilter treats
	 * as "no filter".
	 */
	String[] age = { "不限", "18岁以下", "19-28岁", "29-45岁", "45岁以上" };
	String[] xingzuo = { "不限", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座" };
	String[] work = { "不限", "美容/保健", "酒店/餐饮/旅游/其他服务", "市场/公关/媒介", "财务/审计", "人力资源", "公司行政", "客户服务/技术支持", "生产/加工/制造", "农业牧渔劳动者", "军人/警察\t",
		"学生", "无", "计算机/互联网/通信", "商业/个体经营", "电子商务/淘宝店", "金融/银行/证劵/投资", "文化/广告/传媒", "娱乐/艺术/表演", "模特\t", "美术/设计/创意", "法律/法务", "医疗/护理/制药", "公务员" };
	String[] blood = { "不限", "O型", "A型", "B型", "AB型" };
	
	/**
	 * No control in this class changes this value, so getUserFilter sends vip = -1 unless it is
	 * set elsewhere.
	 */
	String radioStringVip = "不限";
	
	/**
	 * The last picked position for each list, passed back into NearbyPeopleDialog when the same
	 * row is opened again.
	 */
	private int age_selectItem = 0;
	private int blood_selectItem = 0;
	private int work_selectItem = 0;
	private int xingzuo_selectItem = 0;
	/**
	 * View id of the row whose dialog is open, so the single shared clickListener knows which
	 * field to update.
	 */
	private int clickWhichOne = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.near_friend_activity);
		// The toolbar is set up before initView, so its menu-item handler exists before the filter
		// fields are seeded.
		initToolBar();
		loadDialog = new LYLoadingDialog(this);
		loadDialog.setTitle("正在查询...");
		initView();
	}

	public void initView() {
		// 找button
		pressMan = (RadioButton) findViewById(R.id.near_friend_choose_man);
		pressWoman = (RadioButton) findViewById(R.id.near_friend_choose_woman);
		pressNoMatter = (RadioButton) findViewById(R.id.near_friend_choose_nomatter1);
		pressTime15 = (RadioButton) findViewById(R.id.near_friend_choose_15);
		pressTime1Hour = (RadioButton) findViewById(R.id.near_friend_choose_1h);
		pressTime1Day = (RadioButton) findViewById(R.id.near_friend_choose_1day);
		pressTime3Day = (RadioButton) findViewById(R.id.near_friend_choose_3day);
		pressNoMatterTime = (RadioButton) findViewById(R.id.near_friend_choose_nomatter3);

		// 找RadioGroup组件
		radioGroup1 = (RadioGroup) findViewById(R.id.near_friend_choose_radiogroup1);
		radioGroup3 = (RadioGroup) findViewById(R.id.near_friend_choose_radiogroup3);

		// 设置radioGroup选项值
		radioGroup1.check(0);
		radioGroup3.check(0);

		// 设置监听器(根据ID的不同，更改RadioButton-->Radiostring的值）
		radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The stored text comes from the checked button itself, so whatever label the
				// layout gives that button is what getUserFilter compares.
				radioButtonSex = (RadioButton) findViewById(group.getCheckedRadioButtonId());
				if (checkedId == pressMan.getId()) {
					pressMan.setTextColor(getResources().getColor(R.color.choice_font));
					pressWoman.setTextColor(getResources().getColor(R.color.black));
					pressNoMatter.setTextColor(getResources().getColor(R.color.black));
					radioStringSex = radioButtonSex.getText().toString();
				} else if (checkedId == pressWoman.getId()) {
					pressMan.setTextColor(getResources().getColor(R.color.black));
					pressWoman.setTextColor(getResources().getColor(R.color.choice_font));
					pressNoMatter.setTextColor(getResources().getColor(R.color.black));
					radioStringSex = radioButtonSex.getText().toString();
				} else {
					pressMan.setTextColor(getResources().getColor(R.color.black));
					pressWoman.setTextColor(getResources().getColor(R.color.black));
					pressNoMatter.setTextColor(getResources().getColor(R.color.choice_font));
					radioStringSex = radioButtonSex.getText().toString();
				}
			}
		});

		radioGroup3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				radioButtonTime = (RadioButton) findViewById(group.getCheckedRadioButtonId());
				if (checkedId == pressTime15.getId()) {
					pressTime15.setTextColor(getResources().getColor(R.color.choice_font));
					pressTime1Hour.setTextColor(getResources().getColor(R.color.black));
					pressTime1Day.setTextColor(getResources().getColor(R.color.black));
					pressTime3Day.setTextColor(getResources().getColor(R.color.black));
					pressNoMatterTime.setTextColor(getResources().getColor(R.color.black));
					radioStringTime = radioButtonTime.getText().toString();
				} else if (checkedId == pressTime1Hour.getId()) {
					pressTime15.setTextColor(getResources().getColor(R.color.black));
					pressTime1Hour.setTextColor(getResources().getColor(R.color.choice_font));
					pressTime1Day.setTextColor(getResources().getColor(R.color.black));
					pressTime3Day.setTextColor(getResources().getColor(R.color.black));
					pressNoMatterTime.setTextColor(getResources().getColor(R.color.black));
					radioStringTime = radioButtonTime.getText().toString();
				} else if (checkedId == pressTime1Day.getId()) {
					pressTime15.setTextColor(getResources().getColor(R.color.black));
					pressTime1Hour.setTextColor(getResources().getColor(R.color.black));
					pressTime1Day.setTextColor(getResources().getColor(R.color.choice_font));
					pressTime3Day.setTextColor(getResources().getColor(R.color.black));
					pressNoMatterTime.setTextColor(getResources().getColor(R.color.black));
					radioStringTime = radioButtonTime.getText().toString();
				} else if (checkedId == pressTime3Day.getId()) {
					pressTime15.setTextColor(getResources().getColor(R.color.black));
					pressTime1Hour.setTextColor(getResources().getColor(R.color.black));
					pressTime1Day.setTextColor(getResources().getColor(R.color.black));
					pressTime3Day.setTextColor(getResources().getColor(R.color.choice_font));
					pressNoMatterTime.setTextColor(getResources().getColor(R.color.black));
					radioStringTime = radioButtonTime.getText().toString();
				} else {
					pressTime15.setTextColor(getResources().getColor(R.color.black));
					pressTime1Hour.setTextColor(getResources().getColor(R.color.black));
					pressTime1Day.setTextColor(getResources().getColor(R.color.black));
					pressTime3Day.setTextColor(getResources().getColor(R.color.black));
					pressNoMatterTime.setTextColor(getResources().getColor(R.color.choice_font));
					radioStringTime = radioButtonTime.getText().toString();
				}
			}
		});

		// 防空
		if (radioStringSex == null || radioStringSex == "") {
			radioStringSex = "不限";
		}

		if (radioStringVip == null || radioStringVip == "") {
			radioStringVip = "不限";
		}

		if (radioStringTime == null || radioStringTime == "") {
			radioStringTime = "不限";
		}

		if (ageText == null || ageText == "") {
			ageText = "不限";
		}
		
		
		// Every index starts at 0, the "不限" entry, so an untouched row sends horoscope 0 and blood
		// type -1.
		horoscopeIndex = 0;
		workIndex = 0;
		bloodType= 0;

		// 找到区域列表条目并设置点击监听器
		chooseAge = (RelativeLayout) findViewById(R.id.friend_choose_age);
		chooseXingzuo = (RelativeLayout) findViewById(R.id.friend_choose_xingzuo);
		chooseWork = (RelativeLayout) findViewById(R.id.friend_choose_work);
		chooseBlood = (RelativeLayout) findViewById(R.id.friend_choose_blood);
		chooseLocation = (RelativeLayout) findViewById(R.id.friend_choose_location);

		// 设置点击监听器
		chooseAge.setOnClickListener(this);
		chooseXingzuo.setOnClickListener(this);
		chooseWork.setOnClickListener(this);
		chooseBlood.setOnClickListener(this);
		chooseLocation.setOnClickListener(this);

		getAge = (TextView) findViewById(R.id.near_friend_age);
		getXingzuo = (TextView) findViewById(R.id.near_friend_xinguo);
		getWork = (TextView) findViewById(R.id.near_friend_work);
		getBlood = (TextView) findViewById(R.id.near_friend_blood);
		getLocation = (TextView) findViewById(R.id.near_friend_location);
	}
	
	public void initToolBar(){
		mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
		mToolbar.setTitle( getTitle().toString() );
		mToolbar.setNavigationIcon(R.mipmap.black_back);
		mToolbar.setNavigationOnClickListener( new OnClickListener() {
			@Override
			public void onClick( View view ){
				// Leaving by the back icon closes without calling setResult, so the caller gets no
				// filter.
				LYAppManager.getAppManager().finishLastActivity();
			}
		});
		mToolbar.setMenuItemText("确定");
		mToolbar.setOnMenuItemClickListener(new OnClickListener() {			
			@Override
			public void onClick(View view) {
				
				LYToastUtil.showShortToast(VipNearFriendsActivity.this, "筛选条件提交中......");
				// The filter is built at tap time from the current field values and placed in the
				// result intent under "UserFilter" before the activity finishes.
				UserFilterModel userFilterModel = getUserFilter();
				Intent updateFilter = new Intent();
				Bundle b = new Bundle();
		        b.putSerializable("UserFilter", userFilterModel);
		        updateFilter.putExtra("UserFilter", userFilterModel);
		        setResult(Activity.RESULT_OK, updateFilter);
		        LYAppManager.getAppManager().finishLastActivity();
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.vip_nearfriend_choose, menu);
		return super.onCreateOptionsMenu(menu);		
	}

	/**
	 * 选择对话框的回调，根据点击的条目更新对应的显示和选中项。
	 */
	NearbyPeopleDialog.ClickListener clickListener = new NearbyPeopleDialog.ClickListener() {
		// comStr is the chosen text shown in the row, and item is its position in the array the
		// dialog was built from.
		public void yesClick(String comStr, int item) {
			if (clickWhichOne == R.id.friend_choose_blood) {
				blood_selectItem = item;
				bloodType = item;
				getBlood.setText(comStr);
				getBlood.setTextColor(getResources().getColor(R.color.choice_font));
			} else if (clickWhichOne == R.id.friend_choose_xingzuo) {
				xingzuo_selectItem = item;
				horoscopeIndex = item;
				getXingzuo.setText(comStr);
				getXingzuo.setTextColor(getResources().getColor(R.color.choice_font));
			} else if (clickWhichOne == R.id.friend_choose_work) {
				// Only the display and the remembered position change for occupation; no other
				// field is written here.
				work_selectItem = item;
				getWork.setText(comStr);
				getWork.setTextColor(getResources().getColor(R.color.choice_font));
			} else if (clickWhichOne == R.id.friend_choose_age) {
				age_selectItem = item;
				// ageText is read from the age array by position rather than from comStr, so
				// getUserFilter's literal comparisons stay in line with that array.
				ageText = age[item];
				getAge.setText(comStr);
				getAge.setTextColor(getResources().getColor(R.color.choice_font));
			}
		};

		public void noClick() {

		};
	};

	@Override
	public void onClick(View v) {
		int width = getResources().getDisplayMetrics().widthPixels;
		int height = getResources().getDisplayMetrics().heightPixels;
		switch (v.getId()) {

		case R.id.friend_choose_age:
			// clickWhichOne must be set before show(), since yesClick reads it to route the chosen
			// value.
			clickWhichOne = R.id.friend_choose_age;
			NearbyPeopleDialog ageDialog = new NearbyPeopleDialog(this, age, clickListener, age_selectItem);
			ageDialog.show();
			break;

		case R.id.friend_choose_xingzuo:
			clickWhichOne = R.id.friend_choose_xingzuo;
			NearbyPeopleDialog xingzuoDialog = new NearbyPeopleDialog(this, xingzuo, clickListener, xingzuo_selectItem);
			xingzuoDialog.show();

			break;

		case R.id.friend_choose_work:
			clickWhichOne = R.id.friend_choose_work;
			NearbyPeopleDialog workDialog = new NearbyPeopleDialog(this, work, clickListener, work_selectItem);
			workDialog.show();

			break;

		case R.id.friend_choose_blood:
			clickWhichOne = R.id.friend_choose_blood;
			NearbyPeopleDialog bloodDialog = new NearbyPeopleDialog(this, blood, clickListener, blood_selectItem);
			bloodDialog.show();

			break;

		case R.id.friend_choose_location:
			Intent intent = new Intent();
			// A city chosen earlier is passed along under "city" so the list screen receives the
			// current choice.
			if(choiceCity != null){
				Bundle bundle = new Bundle();
				bundle.putSerializable("city", choiceCity);
				intent.putExtra("city", choiceCity);				
			}
			intent.setClass(this, HotelCityList.class);
			// HOTEL_CITY is the request code; onActivityResult also expects it as the result code.
			startActivityForResult(intent, HOTEL_CITY);
			
			
			break;
		}

	}
	
	//参数获取（需要判空条件）
	private UserFilterModel getUserFilter(){
		UserFilterModel userFilterModel = new UserFilterModel();
		
		// Sex code: "男生" gives 1, any other non-"不限" text gives 0, and "不限" gives -1.
		if(!radioStringSex.equals("不限")){ //性别
			if(radioStringSex.equals("男生")){
				userFilterModel.setSex(1);
			}else{
				userFilterModel.setSex(0);	
			}
		}else{
			userFilterModel.setSex(-1);
		}
		
		// Shifts the dialog position down by one: "不限" at 0 becomes -1, "O型" at 1 becomes 0, "AB型"
		// at 4 becomes 3.
		userFilterModel.setBloodType(bloodType - 1); //血型，不限type=-1
		
		// Each band becomes a "min,max" string such as "19,28"; "不限" or any other text leaves age
		// unset on the model.
		if(!ageText.equals("不限")){//年龄
			if(ageText.equals("18岁以下")){
				userFilterModel.setAge("0,18");
			}else if(ageText.equals("19-28岁")){
				userFilterModel.setAge("19,28");
			}else if(ageText.equals("29-45岁")){
				userFilterModel.setAge("29,45");
			}else if(ageText.equals("45岁以上")){
				userFilterModel.setAge("45,100");
			}
		}
		
		Log.i(TAG,"userFilter => " + "星座: " + horoscopeIndex );
		userFilterModel.setHoroscope(horoscopeIndex);//星座
		
		if(!radioStringVip.equals("不限")){ //会员
			if(radioStringVip.equals("会员")){
				userFilterModel.setVip(1);
			}else{
				userFilterModel.setVip(0);	
			}
		}else{
			userFilterModel.setVip(-1);
		}
		
		//登录时间
		int time = -1;
		if(radioStringTime.equals("15分钟")){
			time = 60 * 15;
		}else if(radioStringTime.equals("1小时")){
			time = 60 * 60;
		}else if(radioStringTime.equals("1天")){
			time = 60 * 60 * 24;
		}else if(radioStringTime.equals("3天")){
			time = 60 * 60 * 24 * 3;
		}
		if(time != -1){
			Date date = new Date();
			// getTime() returns milliseconds, so dividing by 1000 gives Unix seconds, matching the
			// seconds used for time.
			long end = (long)date.getTime() / 1000;
			long begin = end - time;
			userFilterModel.setTime(begin + "," + end);
		}

		//常住地址
		if(choiceCity != null){			
			// The city code is parsed as a decimal int, so it must be a numeric string or parseInt
			// throws NumberFormatException; with no city chosen -1 is sent.
			userFilterModel.setFrequentPlace(Integer.parseInt(choiceCity.getCityCode()));
		}else{
			userFilterModel.setFrequentPlace(-1);
		}

		
		Log.i(TAG,"userFilter => " + userFilterModel.toString());
		return userFilterModel;		
	}
	
	/**
	 * Used as both the request code and the expected result code for the city picker.
	 */
	public static final int HOTEL_CITY = 10;

	private HotelCity choiceCity;
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A city is accepted only when both codes equal HOTEL_CITY and an intent came back; any
        // other result leaves the current choice unchanged.
        if(requestCode == HOTEL_CITY && resultCode == HOTEL_CITY && data != null){
        	HotelCity city = (HotelCity) data.getSerializableExtra("city");
        	if(city == null || city.getCityCode() == null)return;
        	// The label and choiceCity are replaced only when nothing usable was chosen before or
        	// the code differs, so picking the same city again changes nothing.
        	if(choiceCity == null || choiceCity.getCityCode() == null){
        		getLocation.setText(city.getCityName());
        		getLocation.setTextColor(getResources().getColor(R.color.choice_font));
        		choiceCity = city;
        	}else{
        		if(!city.getCityCode().equals(choiceCity.getCityCode())){
            		getLocation.setText(city.getCityName());
            		getLocation.setTextColor(getResources().getColor(R.color.choice_font));
            		choiceCity = city;
        		}
        	}      	
        }
    }
}

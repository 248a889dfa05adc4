/*
 * Second registration step, where the user adds an avatar, a nickname, a sex and a birth date, and
 * sees the matching star sign. Picking a photo and picking a date are started here but carried out
 * by the parent class, which reports back through the two listeners registered in initVIew. The
 * date listener rewrites the date it receives and recomputes the star sign. The confirm button
 * runs registTwo, which checks nickname and birth date, registers the outcome callback, then sends
 * the values through the parent's registTwo.
 */
package com.alvetia.travel.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alvetia.travel.R;
import com.alvetia.travel.ui.JumpPage;
import com.dalsanex.arocklite.image.LYCircleImageView;
import com.dalsanex.arocklite.loadimg.LYImageManager;
import com.dalsanex.arocklite.user.model.LoginUser;
import com.dalsanex.arocklite.user.view.LYParentRegistTwoActivity;
import com.dalsanex.arocklite.user.view.LYUserHttpSendUtil;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYTimeUtil;
import com.dalsanex.arocklite.view.LYCustomToolbar;

public class RegistTwoActivity extends LYParentRegistTwoActivity{

	public static final String TAG = "RegistTwoActivity";

	EditText registTwoName;
	Spinner registTwoSex;
	Button registOk;
	LYCircleImageView img;
	TextView registTwoBirth, registTwoXingzuo;
	private ArrayAdapter<String> adapter;
	/**
	 * The two entries shown in the sex spinner; the selected text itself is what gets sent.
	 */
	private String[] sex = { "男", "女" };//性别
	private LYCustomToolbar mToolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_regist_two);
		// Set before the views are built, so any photo saved later goes under a folder named after
		// the cellphone LoginUser holds at this moment.
		setSaveIMageFolder("/trip/user_"+LoginUser.getCellphone());
		initToolBar();
		initVIew();
	}

	private void initToolBar() {
		mToolbar = (LYCustomToolbar) findViewById(R.id.toolbar);
		mToolbar.setTitle("注册(2/2)");
		mToolbar.setNavigationIcon(R.mipmap.black_back);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LYAppManager.getAppManager().finishLastActivity();
			}
		});
	}
	public void initVIew() {

		img = (LYCircleImageView) findViewById(R.id.regist_two_image);
		img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				addUserPhoto(R.id.regist_two_image);
			}
		});
		// The parent reports the chosen photo's path here, and it is shown in the round image with
		// the default avatar as fallback.
		setOnPhotoImagePathListeners(new OnPhotoImagePathListeners() {
			
			@Override
			public void getOnPhotoImagePath(String imagePath) {
				LYImageManager.showImage(imagePath, img, R.mipmap.default_avatar);
			}
		});


		registTwoName = (EditText) findViewById(R.id.regist_personal_info_signaturedata1);
		registTwoSex = (Spinner) findViewById(R.id.regist_personal_info_signaturedata2);
		
		adapter = new ArrayAdapter<String>(RegistTwoActivity.this,
				R.layout.spinner_sex, sex);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		registTwoSex.setAdapter(adapter);
		registTwoSex.setVisibility(View.VISIBLE);
		// Preselects the first entry, so getSelectedItem in registTwo always has a value even when
		// the user never touches the spinner.
		registTwoSex.setSelection(0, true);
		
		registTwoBirth = (TextView) findViewById(R.id.regist_personal_info_signaturedata3);
		// Default date; the star-sign label below is computed from the same string, so the two
		// agree on first display.
		registTwoBirth.setText("1990-05-01");
		registTwoBirth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String age = registTwoBirth.getText().toString().trim();
				if (age == "") {
					age=null;
				}
				// The current text is passed to the parent's date picker; the picked date comes
				// back through the listener registered next.
				getConstellationFromBirth(age, R.id.user_regist_two);
			}
		});
		// The listener uses registTwoXingzuo, which is looked up further down in this method; the
		// field is set by the time initVIew returns.
		setOnConstellationFromBirthListeners(new OnConstellationFromBirthListeners() {
			
			@Override
			public void getConstellationFromBirth(String date) {
				String ageMon = date.substring(date.indexOf("-") + 1,
						date.lastIndexOf("-"));
				// A month or day part longer than two characters loses its first character:
				// "1990-012-07" becomes "1990-12-07", while "1990-05-01" passes unchanged.
				if (ageMon.length() > 2) {
					ageMon = ageMon.substring(1, ageMon.length());
				}
				String ageDay = date.substring(date.lastIndexOf("-") + 1,
						date.length());
				if (ageDay.length() > 2) {
					ageDay = ageDay.substring(1, ageDay.length());
				}
				StringBuffer sb = new StringBuffer();
				sb.append(date.substring(0, date.indexOf("-"))).append("-")
						.append(ageMon).append("-").append(ageDay);
				
				registTwoBirth.setText(sb.toString());
				// 根据出生日期设置星座
				try {
					// If getStarSeat throws, the rewritten date is still shown and the star-sign
					// label keeps its previous text.
					String StarSeat = LYTimeUtil.getStarSeat(sb.toString());
					registTwoXingzuo.setText(StarSeat);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});

		registTwoXingzuo = (TextView) findViewById(R.id.regist_two_xingzuo);
		try {
			String StarSeat = LYTimeUtil.getStarSeat("1990-05-01");
			registTwoXingzuo.setText(StarSeat);
		} catch (Exception e) {
			e.printStackTrace();
		}

		registOk = (Button) findViewById(R.id.regist_to_ok);
		registOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				registTwo();
			}
		});

	}

	
	/**
	 * Returns true when the string has content and false when it equals "", so callers negate it
	 * to detect a missing value.
	 */
	private boolean isDefaultData(String data){
		if (data.equals("")
				|| data == null ) {
			return false;
		}else {
			return true;
		}
	}
	/**
	 * The sex is not checked because the spinner always holds a selection; only the nickname and
	 * birth date can block the request.
	 */
	private void registTwo(){
		String peopleName = registTwoName.getText().toString();
		String peopleSex = registTwoSex.getSelectedItem().toString();
		String peopleBirth = registTwoBirth.getText().toString();
		if (!isDefaultData(peopleName)) {
			Toast.makeText(RegistTwoActivity.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
		}else if(!isDefaultData(peopleBirth)){
			Toast.makeText(RegistTwoActivity.this, "出身日期不能为空", Toast.LENGTH_SHORT).show();
		}else{
			// Registered just before each request, so the latest callback receives the result. On
			// success the user is taken on with the cellphone held by LoginUser; on failure the
			// object is cast to String and both shown and logged.
			setLoginOrRegist(new LYUserHttpSendUtil.LoginOrRegist() {
				@Override
				public void success() {
					String info = "上传用户信息成功";

					Toast.makeText(RegistTwoActivity.this, info, Toast.LENGTH_SHORT).show();
                   JumpPage.loginTO(RegistTwoActivity.this, LoginUser.getCellphone());
				}

				@Override
				public void failure(Object object) {
					Toast.makeText(RegistTwoActivity.this, (String)object, Toast.LENGTH_SHORT).show();
					Log.e("failure", (String)object);
				}
			});
			super.registTwo(peopleName, peopleSex, peopleBirth);
		}
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Delegates straight to the parent; nothing is added here.
		super.onActivityResult(requestCode, resultCode, data);
		
	}
}

/*
 * Runs a shake-to-discover screen. A detected shake stops detection, vibrates and may play sounds,
 * animates the two image halves apart and back, and fetches one result for the selected mode: a
 * nearby user (type 0), an ongoing nearby activity (type 1) or a hotel chat room (type 2). Success
 * callbacks post the result to the handler as message 100, 101 or 102. The handler fills the
 * result card and restarts detection, and every empty or failed path resets the card and restarts
 * detection itself. The canRequest flag lets only one fetch run at a time, and type decides both
 * what is fetched and where a tap on the card leads.
 */
package com.alvetia.travel.ui.fond;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvetia.db.DBHelper;
import com.alvetia.db.UserManager;
import com.alvetia.travel.R;
import com.alvetia.travel.httpsend.ActivitiesHttpSendUtil;
import com.alvetia.travel.httpsend.HotelHttpSendUtil;
import com.alvetia.travel.httpsend.UserHttpSendUtil;
import com.alvetia.travel.model.HotelModel;
import com.alvetia.travel.model.NearbyActivity;
import com.alvetia.travel.model.ShakePerson;
import com.alvetia.travel.model.User;
import com.alvetia.travel.ui.activities.NearActDetActivity;
import com.alvetia.travel.ui.hotel.UserDetailsActivity;
import com.alvetia.travel.ui.msg.ChatRoomActivity;
import com.alvetia.travel.util.DeviceUtil;
import com.alvetia.travel.util.SharedPreferencesHelper;
import com.dalsanex.arocklite.LYParentActivity;
import com.dalsanex.arocklite.image.LYCircleImageView;
import com.dalsanex.arocklite.loadimg.LYImageManager;
import com.dalsanex.arocklite.network.LYHttpClientUtil;
import com.dalsanex.arocklite.user.model.LoginUser;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.dalsanex.arocklite.utils.LYAppManager;
import com.dalsanex.arocklite.utils.LYToastUtil;
import com.dalsanex.arocklite.view.LYCustomToolbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摇一摇界面（附近的人、活动、聊天室）
 *
 */
public class ShakeActivity extends LYParentActivity implements View.OnClickListener{
	public final String TAG = "ShakeActivity";
	ShakeListener mShakeListener = null;
	Vibrator mVibrator;
	private RelativeLayout mImgUp;
	private RelativeLayout mImgDn;
	private LinearLayout llPeople, llActicity, llChat;
	private ImageView ivPeople, ivActivity, ivChat;
	TextView shakeUsername, shakeDistance;
	LYCircleImageView shakeImage;
	LinearLayout shakeLinear;
	private LYCustomToolbar mToolbar;
	private ImageView shakeBg;
	private DBHelper dbHelper;
	/**
	 * Latest result of each mode. The handler replaces these and the card click reads them, so
	 * each starts as an empty object rather than null.
	 */
	private ShakePerson shakePerson = new ShakePerson();
	private NearbyActivity activity = new NearbyActivity();
	private HotelModel hotelModel = new HotelModel();
	/**
	 * Filled in getActivity and never cleared here, so each random pick draws from every matching
	 * activity gathered since the screen opened.
	 */
	private ArrayList<NearbyActivity> activities = new ArrayList<NearbyActivity>();
	Toast toast;
	/**
	 * True while no fetch is running. startAnim clears it before requesting, and each success,
	 * empty and failure path sets it back.
	 */
	private boolean canRequest = true;
	/**
	 * Request code used to recognise the settings screen's result in onActivityResult.
	 */
	private int SHAKE_SETTING = 1;
	private String url;
	private SharedPreferencesHelper sharedPreferencesHelper;
	/**
	 * Selected mode: 0 people, 1 activities, 2 chat rooms. The default of 0 matches ivPeople being
	 * selected in initView.
	 */
	private int type = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shake);
		sharedPreferencesHelper = SharedPreferencesHelper.getInstance(this);
		dbHelper = DBHelper.getInstance(this);
		initToolBar();
		initView();
		// Built once so onBackPressed can cancel it and the people search can show it again on
		// every empty or failed result.
		toast = Toast.makeText(this, "当前没有在摇晃的人哦", Toast.LENGTH_SHORT);
	}

	/**
	 * 初始化布局控件
	 */
	public void initView(){
		shakeLinear = (LinearLayout)findViewById(R.id.shake_linear);
		mVibrator = (Vibrator)getApplication().getSystemService(VIBRATOR_SERVICE);
		mImgUp = (RelativeLayout)findViewById(R.id.shakeImgUp);
		mImgDn = (RelativeLayout)findViewById(R.id.shakeImgDown);
		llPeople = (LinearLayout)findViewById(R.id.ll_shake_people);
		llActicity = (LinearLayout)findViewById(R.id.ll_shake_activity);
		llChat = (LinearLayout)findViewById(R.id.ll_shake_chat);
		ivPeople = (ImageView)findViewById(R.id.shake_image_man);
		ivActivity = (ImageView)findViewById(R.id.shake_image_activity);
		ivChat = (ImageView)findViewById(R.id.shake_image_chat);
		shakeImage = (LYCircleImageView)findViewById(R.id.shake_image);
		shakeUsername = (TextView)findViewById(R.id.shake_username);
		shakeDistance = (TextView)findViewById(R.id.shake_distance);
		shakeBg = (ImageView)findViewById(R.id.shakeBg);
		llPeople.setOnClickListener(this);
		llActicity.setOnClickListener(this);
		llChat.setOnClickListener(this);
		ivPeople.setSelected(true);
		// Detection is stopped first so shaking during the vibration and animation cannot start a
		// second search. The handler or a failure path restarts it once the search ends.
		mShakeListener = new ShakeListener(this);// 实例化摇动监听
		mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
			@Override
			public void onShake() {
				mShakeListener.stop();// 停止检测
				startVibrato();// 开启震动和声音
				startAnim();// 开始抖动动画
				// Hides the previous result while the new search runs.
				shakeLinear.setVisibility(View.GONE);
			}
		});
		shakeLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// onClick resets the card whenever the mode changes, so a visible card always
				// belongs to the current type and this branch reads the matching field.
				if (type == 1) {
					Intent it2 = new Intent(ShakeActivity.this,
							NearActDetActivity.class);
					Bundle bundle = new Bundle();
					// The detail screen receives the activity's getActivities() value inside a
					// bundle, plus a "from" marker naming this entry point.
					bundle.putSerializable("activities", activity.getActivities());
					it2.putExtra("data", bundle);
					it2.putExtra("from", "nearbyactivity");
					startActivity(it2);
				} else if (type == 2) {
					Intent intent = new Intent(ShakeActivity.this, ChatRoomActivity.class);
					// The chat receiver is built from the hotel id, e.g. id 42 gives
					// "hotel_room_42".
					intent.putExtra("receiver", "hotel_room_"
										+ hotelModel.getId());
					intent.putExtra("title", hotelModel.getHotelName());
					intent.putExtra("hotelPic", hotelModel.getHotelPicUrl());
					intent.putExtra("isUser", "0");//线上群聊
					startActivity(intent);
				} else {
					// Only the person's id is kept from the shake result, so the full user is
					// fetched before the detail screen opens. The same user is then handed to
					// UserManager to update the stored friend record.
					UserHttpSendUtil.getUserInfo(ShakeActivity.this,
							shakePerson.getId(), new LYOnResponseDataListener() {
								@Override
								public void responseData(Object obj) {
									User user = (User) obj;
									Log.e("DebugUser", TAG + user.toString());
									Intent intent = new Intent();
									intent.putExtra("user", user);
									intent.putExtra("from", "shake");
									intent.setClass(
											ShakeActivity.this,
											UserDetailsActivity.class);
									startActivity(intent);
									UserManager.getInstance(ShakeActivity.this).updateFriendInfo(user);
								}

								@Override
								public void onFailure(int statusCode) {
									Toast.makeText(ShakeActivity.this, "获取好友信息失败", Toast.LENGTH_SHORT).show();
								}
							});
				}
			}
		});

		// Applies the saved custom background, or the default when none is usable.
		setShakeBg();
	}

	/**
	 * Uses the custom image only when the saved path is non-empty and the file exists. Otherwise
	 * it shows the default image, which covers both an unset key and a deleted file.
	 */
	private void setShakeBg(){
		url = sharedPreferencesHelper.getStringValue("shake_bg");
		if(!TextUtils.isEmpty(url)){
			File file = new File(url);
			if (file.exists()) {
				shakeBg.setImageBitmap(getLoacalBitmap(url));
			}else{
				shakeBg.setImageResource(R.mipmap.shakehideimg_man);
			}
		}else{
			shakeBg.setImageResource(R.mipmap.shakehideimg_man);
		}
	}

	/**
	 * 根据本地路径读取自定义背景图片
	 * @param url 图片文件路径
     * @return 读取到的图片，文件不存在时为null
     */
	public static Bitmap getLoacalBitmap(String url) {
		// Returns null when the file cannot be opened. BitmapFactory.decodeStream also returns
		// null when the data is not a decodable image.
		Bitmap bitmap = null;
		try {
			FileInputStream fis = new FileInputStream(url);
			bitmap = BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 暂停检测
	 */
	@Override
	protected void onPause() {
		// Stops sensor detection while the screen is not in the foreground.
		mShakeListener.stop();
		super.onPause();
	}

	/**
	 * 开始检测
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Detection resumes whenever the screen becomes visible again.
		mShakeListener.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mShakeListener.start();
	}

	/**
	 * 开始抖动动画
	 */
	public void startAnim() {
		// Each half moves by half its own height and back. For example, a 400 px tall top half
		// slides up 200 px during 0–1000 ms, then a second translation starting at 1000 ms slides
		// it down 200 px, so after 2 s the net offset is zero. The bottom half mirrors this.
		AnimationSet animup = new AnimationSet(true);
		TranslateAnimation mytranslateanimup0 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, -0.5f);
		mytranslateanimup0.setDuration(1000);
		TranslateAnimation mytranslateanimup1 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mytranslateanimup1.setDuration(1000);
		mytranslateanimup1.setStartOffset(1000);
		animup.addAnimation(mytranslateanimup0);
		animup.addAnimation(mytranslateanimup1);
		mImgUp.startAnimation(animup);

		AnimationSet animdn = new AnimationSet(true);
		TranslateAnimation mytranslateanimdn0 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mytranslateanimdn0.setDuration(1000);
		TranslateAnimation mytranslateanimdn1 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, -0.5f);
		mytranslateanimdn1.setDuration(1000);
		mytranslateanimdn1.setStartOffset(1000);
		animdn.addAnimation(mytranslateanimdn0);
		animdn.addAnimation(mytranslateanimdn1);
		mImgDn.startAnimation(animdn);
		// Starts a fetch only if none is running. The flag is cleared before dispatching so a
		// shake arriving before the response cannot issue a duplicate request.
		if(canRequest) {
			canRequest = false;
			if (type == 1) {
				getActivity();
			} else if (type == 2) {
				getChat();
			} else {
				getSimilarUser();
			}
		}
	}

	/**
	 * Returns the result card to its empty, hidden state. It is used on every empty or failed
	 * result and whenever the mode changes.
	 */
	private void iniThakeLinear(){
		shakeImage.setVisibility(View.GONE);
		shakeUsername.setText("");
		shakeDistance.setText("");
		shakeLinear.setVisibility(View.GONE);
	}

	/**
	 * 返回时取消提示
	 */
	@Override
	public void onBackPressed() {
		toast.cancel();
		super.onBackPressed();
	}

	/**
	 * 获取附近摇到的人的个人信息
	 */
	public void getSimilarUser(){
		// Posts a request for one shaking user. When "success" is true, "shake_user" is parsed
		// into a ShakePerson. Otherwise an empty ShakePerson is sent, and the handler recognises
		// it by its null username.
		Log.d(TAG, "摇摇摇Array");
		LYHttpClientUtil.post(this, "https://f.shakeapp.example/api/v1/shake_users.json", new LYHttpClientUtil.OnRequestSuccess() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Log.d(TAG, "摇摇摇Array" + response.toString());
				try {
					ShakePerson list = new ShakePerson();
					boolean success = response.getBoolean("success");
					if (success) {
						JSONObject jsonObj = response.getJSONObject("shake_user");
						list.setId(jsonObj.getString("id"));
						// The server gives the avatar as a path, which is prefixed with the host
						// to form a full image address.
						list.setAvator("https://f.shakeapp.example" + jsonObj.getString("avatar_url"));
						list.setUsername(jsonObj.getString("show_name"));
						list.setSex(jsonObj.getString("sex"));
						list.setSignature(jsonObj.getString("signature"));
						// Stamps the person with the local time of this shake, formatted as
						// year-month-day hours:minutes:seconds.
						Date date = new Date(System.currentTimeMillis());            //获取当前时间
						DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						list.setTime(df.format(date));

						String birthDay = jsonObj.getString("birthday");
						String age;
						// Age is the current year minus the part before the first dash. A birthday
						// whose first segment is 1990 gives current year − 1990. A null value, the
						// literal text "null", an empty value or one with no dash uses the year of
						// the fixed fallback string instead.
						if (birthDay == null || birthDay.equals("null") || birthDay.length() == 0 || !birthDay.contains("-")){
							String staticTime = "1995-05-01";
							int year = Integer.parseInt(staticTime.split("-")[0]);//获取选中的年
							int yearNow =  Calendar.getInstance().get(Calendar.YEAR);

							age = String.valueOf(yearNow - year);
						}else{
							int year = Integer.parseInt(birthDay.split("-")[0]);//获取选中的年
							int yearNow =  Calendar.getInstance().get(Calendar.YEAR);
							age = String.valueOf(yearNow - year);
						}
						list.setAge(age);
						// The raw integer distance is turned into a display string by
						// DeviceUtil.getDistance.
						list.setDistance(DeviceUtil.getDistance(jsonObj.getInt("distance")));
					}
					// The message is sent even when success is false, so the handler always runs
					// and restarts detection.
					Message message = new Message();
					message.what = 100;
					message.obj = list;
					handler.sendMessage(message);
				} catch (JSONException e) {
					e.printStackTrace();
					toast.show();
					iniThakeLinear();
					mVibrator.cancel();
					mShakeListener.start();
				}finally {
					canRequest = true;
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
				super.onFailure(statusCode, headers, throwable);
				Log.d(TAG, "摇摇摇Array error => " + statusCode);
				toast.show();
				iniThakeLinear();
				mVibrator.cancel();
				mShakeListener.start();
				canRequest = true;
			}
		});
	}

	public void getActivity(){
		// Keeps only activities whose stage is the in-progress label and whose sponsor is not the
		// logged-in user, then picks one at random.
		ActivitiesHttpSendUtil.getNearbyActivitiesList(this, 0, 1, new LYOnResponseDataListener() {
			@Override
			public void responseData(Object obj) {
				ArrayList<NearbyActivity> list = (ArrayList<NearbyActivity>) obj;
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getStage().equals("进行中") && !list.get(i).getSponsor().equals(LoginUser.getUserId())){
							activities.add(list.get(i));
						}
					}
					if (activities != null && activities.size() > 0) {
						// Math.random() is in [0,1), so the truncated product is always a valid
						// index from 0 to size−1. For example, size 3 and 0.72 give 2.16, which
						// becomes 2.
						int num = (int) (Math.random() * activities.size());
						NearbyActivity act = activities.get(num);
						Message message = new Message();
						message.what = 101;
						message.obj = act;
						handler.sendMessage(message);
					} else {
						LYToastUtil.showShortToast(ShakeActivity.this, "当前附近没有活动");
						iniThakeLinear();
						mVibrator.cancel();
						mShakeListener.start();
					}
				} else {
					LYToastUtil.showShortToast(ShakeActivity.this, "当前附近暂无活动");
					iniThakeLinear();
					mVibrator.cancel();
					mShakeListener.start();
				}
				// Runs after both branches, so the next shake can fetch again whether or not an
				// activity was found.
				canRequest = true;
			}

			@Override
			public void onFailure(int paramInt) {
				LYToastUtil.showShortToast(ShakeActivity.this, "当前附近暂无活动");
				iniThakeLinear();
				mVibrator.cancel();
				mShakeListener.start();
				canRequest = true;
			}
		});
	}

	public void getChat(){
		HotelHttpSendUtil.getHotHotel(this, 0, 1, new LYOnResponseDataListener() {
			@Override
			public void responseData(Object paramObject) {
				// A null response is treated like an empty list: it shows the no-chat-room toast
				// and resets.
				if (paramObject != null) {
					ArrayList<HotelModel> items = (ArrayList<HotelModel>) paramObject;
					if (items != null && items.size() > 0) {
						// Random pick as in getActivity. For example, 5 hotels and 0.4 give index
						// 2.
						int num = (int) (Math.random() * items.size());
						HotelModel model = items.get(num);
						Log.i(TAG, "sum = " + num+" 摇到的聊天室（酒店）----》" + model.toString());
						Message message = new Message();
						message.what = 102;
						message.obj = model;
						handler.sendMessage(message);
					} else {
						LYToastUtil.showShortToast(ShakeActivity.this, "当前附近暂无聊天室");
						iniThakeLinear();
						mVibrator.cancel();
						mShakeListener.start();
					}
				} else {
					LYToastUtil.showShortToast(ShakeActivity.this, "当前附近暂无聊天室");
					iniThakeLinear();
					mVibrator.cancel();
					mShakeListener.start();
				}
				canRequest = true;
			}

			@Override
			public void onFailure(int paramInt) {
				LYToastUtil.showShortToast(ShakeActivity.this, "当前附近暂无聊天室");
				iniThakeLinear();
				mVibrator.cancel();
				mShakeListener.start();
				canRequest = true;
			}
		});
	}

	/**
	 * Applies fetched results on the thread that owns this handler. Case 100 is a person, 101 an
	 * activity and 102 a hotel. Every case ends by stopping the vibration and restarting
	 * detection.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
				case 100:
					shakePerson = (ShakePerson) message.obj;
					// A null username marks the empty person sent when the server reports no
					// match.
					if (shakePerson.getUsername() == null) {
						iniThakeLinear();
						toast.show();
					} else {
						shakeLinear.setVisibility(View.VISIBLE);
						Log.d(TAG, "摇到人的信息" + shakePerson.toString());
						shakeLinear.setBackgroundResource(R.color.black_overlay);
						shakeImage.setVisibility(View.VISIBLE);
						LYImageManager.showImage(shakePerson.getAvator(), shakeImage, R.mipmap.ic_pic_default);

						// Name and distance are set only when present. Otherwise the values
						// cleared earlier by iniThakeLinear remain.
						if (shakePerson.getUsername() != null && shakePerson.getUsername() != "") {
							shakeUsername.setText(shakePerson.getUsername());
						}
						String distance = shakePerson.getDistance();
						if (distance != null && distance != "") {
							shakeDistance.setText("相距" + distance);
						}
						//将摇一摇出来的人保存到本地数据库
						//查看本地是否已经有摇到过该人
						if (!dbHelper.isExistsPeople("table_shake_history", shakePerson.getId())) {
							Log.i(TAG, "保存数据");
							//保存摇到的新好友
							dbHelper.AddShakeHistory("table_shake_history", shakePerson);
						} else {
							Log.i(TAG, "数据已存在");
						}
					}
					mVibrator.cancel();
					mShakeListener.start();
					break;
				case 101:
					activity = (NearbyActivity) message.obj;
					Log.i(TAG, "摇到的活动信息>>>>>" + activity.toString());
					shakeLinear.setVisibility(View.VISIBLE);
					shakeLinear.setBackgroundResource(R.color.black_overlay);
					shakeImage.setVisibility(View.VISIBLE);
					LYImageManager.showImage(activity.getImage(), shakeImage,
							R.mipmap.ic_pic_default);
					shakeUsername.setText(activity.getTitle());
					shakeDistance.setText("相距" + activity.getDistance());
					mVibrator.cancel();
					mShakeListener.start();
					break;
				case 102:
					hotelModel = (HotelModel) message.obj;
					shakeLinear.setVisibility(View.VISIBLE);
					shakeLinear.setBackgroundResource(R.color.black_overlay);
					shakeImage.setVisibility(View.VISIBLE);
					LYImageManager.showImage(hotelModel.getHotelPicUrl(), shakeImage,
							R.mipmap.ic_pic_default);
					shakeUsername.setText(hotelModel.getHotelName());
					shakeDistance.setText("相距" + hotelModel.getDistance());
					mVibrator.cancel();
					mShakeListener.start();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Shared by the three players so each one frees itself once its clip finishes.
	 */
	private final MediaPlayer.OnCompletionListener releaseOnCompletion = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			mp.release();
		}
	};

	public void startVibrato() {
		// A missing setting is stored as true, so sound is on until the user turns it off.
		if(!sharedPreferencesHelper.isContainsKey("shake_sound")){
			sharedPreferencesHelper.putBooleanValue("shake_sound", true);
		}

		//设置控制是否播放语音开关
		boolean shakeSound = sharedPreferencesHelper.getBooleanValue("shake_sound");
		if(shakeSound){
			try {
				//播放摇一摇音效
				MediaPlayer mp1 = MediaPlayer.create(this, R.raw.shake_nomatch);
				mp1.setLooping(false);
				mp1.setOnCompletionListener(releaseOnCompletion);
				mp1.start();

				MediaPlayer mp2 = MediaPlayer.create(this, R.raw.shake_sound_male);
				mp2.setLooping(false);
				mp2.setOnCompletionListener(releaseOnCompletion);
				mp2.start();

				MediaPlayer mp3 = MediaPlayer.create(this, R.raw.shake_match);
				mp3.setLooping(false);
				mp3.setOnCompletionListener(releaseOnCompletion);
				mp3.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The first value is a delay. The device waits 500 ms, vibrates 200 ms, pauses 500 ms and
		// vibrates 200 ms, about 1.4 s in all. A repeat index of -1 plays the pattern once.
		long [] pattern = {500,200,500,200};
		mVibrator.vibrate(pattern,-1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detection is stopped again when the screen is destroyed.
		if (mShakeListener != null) {
			mShakeListener.stop();
		}
	}

	public void initToolBar() {
		this.mToolbar = ((LYCustomToolbar) findViewById(R.id.toolbar));
		// The toolbar title comes from the activity's label. The right icon opens the settings
		// screen and the navigation icon closes this screen.
		this.mToolbar.setTitle(getTitle().toString());
		this.mToolbar.setNavigationIcon(R.mipmap.black_back);
		//设置右菜单图标
		this.mToolbar.setMenuItemIcon(R.mipmap.ic_shake_setting);
		this.mToolbar.setOnMenuItemClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(ShakeActivity.this, ShakeSettingActivity.class);
				// Opened for a result so that a changed background can be applied on return.
				startActivityForResult(intent, SHAKE_SETTING);
			}
		});
		this.mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramAnonymousView) {
				// Closing goes through the app's activity stack manager rather than the system
				// back handling.
				LYAppManager.getAppManager().finishLastActivity();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result from the settings screen reloads the background. Every other result is
		// left to the superclass.
		if (requestCode == SHAKE_SETTING && resultCode == Activity.RESULT_OK) {
			setShakeBg();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_shake_people:
				ivPeople.setSelected(true);
				ivActivity.setSelected(false);
				ivChat.setSelected(false);
				// Switching to a different mode clears the card so a result from the old mode
				// cannot be opened with the new mode's handling. Tapping the current tab again
				// keeps the card.
				if (type != 0) {
					iniThakeLinear();
				}
				type = 0;
				break;
			case R.id.ll_shake_activity:
				ivPeople.setSelected(false);
				ivActivity.setSelected(true);
				ivChat.setSelected(false);
				if (type != 1) {
					iniThakeLinear();
				}
				type = 1;
				break;
			case R.id.ll_shake_chat:
				ivPeople.setSelected(false);
				ivActivity.setSelected(false);
				ivChat.setSelected(true);
				if (type != 2) {
					iniThakeLinear();
				}
				type = 2;
				break;
		}
	}
}

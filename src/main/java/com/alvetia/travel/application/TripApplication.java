/*
 * Sets up process-wide services when the app starts and keeps them reachable through a static
 * instance: the chat and map SDKs, a location client with its listener, a geofence client, the
 * vibrator, image loaders, the static face list and the default display. Location fixes arrive in
 * MyLocationListener, which copies each changed fix into the static BaiduLoc holder and into
 * preferences and then asks HttpClientSend to upload it. initLocation must run after onCreate
 * because it configures the client created there. setupLoginUser fills blank fields of the static
 * LoginUser from the stored user-info preferences.
 */
package com.alvetia.travel.application;

import android.app.Application;
import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.alvetia.baidumap.BaiduLoc;
import com.alvetia.travel.httpsend.HttpClientSend;
import com.alvetia.travel.model.ServerKey;
import com.alvetia.travel.util.SharedPreferencesHelper;
import com.alvetia.utils.ExpressionUtil;
import com.dalsanex.arocklite.loadimg.LYImageManager;
import com.dalsanex.arocklite.localalbum.common.LocalImageHelper;
import com.dalsanex.arocklite.user.model.ImageModel;
import com.dalsanex.arocklite.user.model.LoginUser;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.SmackAndroid;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TripApplication extends Application {
	/**
	 * Default display, cached by init() during onCreate; every width and height getter reads it,
	 * so they are usable only after onCreate has run.
	 */
	private Display display;
	/**
	 * Face list built once in onCreate by ExpressionUtil; getStaticFacesList hands out this same
	 * list.
	 */
	List<String> staticFacesList;
	/**
	 * 定位相关
	 */
	public LocationClient mLocationClient;
	public MyLocationListener mMyLocationListener;
	public Vibrator mVibrator;
	public GeofenceClient mGeofenceClient;
	/**
	 * Set as the first step of onCreate, and MyLocationListener uses it as the context for
	 * preferences and the coordinate upload.
	 */
	public static TripApplication instance;

	/**
	 * Returns the instance stored by onCreate, so a caller running before onCreate gets null.
	 */
	public static synchronized TripApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before any other setup so that code triggered during the rest of onCreate can
		// already reach getInstance().
		instance = this;
		SmackAndroid.init(this);
		SDKInitializer.initialize(this);
		/***
		 * 定位相关初始化
		 */
		mLocationClient = new LocationClient(this.getApplicationContext());
		mMyLocationListener = new MyLocationListener();
		// Registering the listener only wires callbacks; no request options are set here,
		// initLocation does that later.
		mLocationClient.registerLocationListener(mMyLocationListener);
		/***
		 * 初始化地理范围客户端
		 */
		mGeofenceClient = new GeofenceClient(this.getApplicationContext());
		// 获取震动服务
		mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);

		LocalImageHelper.initImageLoader(getApplicationContext(), "funtel/pics");
		LocalImageHelper.init(this);
		LYImageManager.getInstance("/atrip/image_cache");
		// 初始化静态表情集合
		initStaticFaces();

		// Runs last, caching the default display for the size getters.
		init();
	}

	public List<String> getStaticFacesList() {
		// An empty list is reported as null, so callers must handle null as well as a list.
		if (!staticFacesList.isEmpty()) {
			return staticFacesList;
		}
		return null;
	}

	// 初始化静态表情集合
	private void initStaticFaces() {
		staticFacesList = ExpressionUtil.initStaticFaces(this);
	}

	private void init() {
		// The guard keeps the first display obtained; repeated calls do not query the window
		// manager again.
		if (display == null) {
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			display = wm.getDefaultDisplay();
		}
	}

	public SharedPreferencesHelper getSharedPreferencesHelper() {
		return SharedPreferencesHelper.getInstance(this);
	}

	public class MyLocationListener implements BDLocationListener {

		// 接收异步返回的定位结果，参数是BDLocation类型参数。
		public void onReceiveLocation(BDLocation location) {
			double latitude = location.getLatitude();
			double lontitude = location.getLongitude();
			double radius = location.getRadius();
			String time = location.getTime();
			int errorCode = location.getLocType();
			// A fix is processed only when neither coordinate equals Double.MIN_VALUE and at least
			// one differs from what BaiduLoc already holds; a repeat fix at the same latitude and
			// longitude is ignored entirely, with nothing stored or uploaded.
			if (Double.MIN_VALUE != latitude && Double.MIN_VALUE != lontitude
					&& (BaiduLoc.getLatitude() != latitude || BaiduLoc.getLontitude() != lontitude)) {
				String address;
				String province;
				String citystr;
				String district;
				// Only result codes 161 and 61 take address, province, city and district from this
				// fix; for any other code the previous text fields are kept while coordinates,
				// radius, time and code are still replaced.
				if (errorCode == 161 || errorCode == 61) {
					address = location.getAddrStr();
					province = location.getProvince();
					citystr = location.getCity();
					district = location.getDistrict();
				}
				// 其他结果类型沿用已保存的位置信息
				else {
					address = BaiduLoc.getLocation();
					province = BaiduLoc.getProvince();
					citystr = BaiduLoc.getCity();
					district = BaiduLoc.getDistrict();
				}
				/**
				 * 设置百度地图定位信息
				 */
				BaiduLoc.setErrorCode(errorCode);
				// The in-memory BaiduLoc holder is updated first, so readers in this process see
				// the new fix before the preferences are written and before the upload starts.
				BaiduLoc.setTime(time);
				BaiduLoc.setLatitude(latitude);
				BaiduLoc.setLontitude(lontitude);
				BaiduLoc.setRadius(radius);
				BaiduLoc.setLocation(address);
				BaiduLoc.setProvince(province);
				BaiduLoc.setCity(citystr);
				BaiduLoc.setDistrict(district);
				Log.i("LocationApplication", BaiduLoc.toShowString());
				// The same values are persisted under fixed keys, with numbers written as strings
				// (latitude 31.2 is stored as "31.2"), so they can be read back later.
				SharedPreferencesHelper.getInstance(instance).putIntegerValue("errorCode", errorCode);
				SharedPreferencesHelper.getInstance(instance).putStringValue("time", time);
				SharedPreferencesHelper.getInstance(instance).putStringValue("latitude", String.valueOf(latitude));
				SharedPreferencesHelper.getInstance(instance).putStringValue("lontitude", String.valueOf(lontitude));
				SharedPreferencesHelper.getInstance(instance).putStringValue("radius", String.valueOf(radius));
				SharedPreferencesHelper.getInstance(instance).putStringValue("location", address);
				SharedPreferencesHelper.getInstance(instance).putStringValue("province", province);
				SharedPreferencesHelper.getInstance(instance).putStringValue("city", citystr);
				SharedPreferencesHelper.getInstance(instance).putStringValue("district", district);
				// 上传百度坐标
				HttpClientSend.uploadBaiduCoordinate(instance);
			}
		}

	}

	/**
	 * 设置定位参数
	 */
	public void initLocation() {
		// Options take effect only on the client created in onCreate, so this must be called after
		// onCreate.
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备(Battery_Saving)
		option.setCoorType("bd09ll");// 可选，默认gcj02，设置返回的定位结果坐标系
		// 1000 * 60 ms gives one request every 60 seconds, above the 1000 ms minimum noted below.
		int span = 1000 * 60;// 60秒定位一次
		option.setScanSpan(span);// 可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
		option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
		option.setOpenGps(false);// 可选，默认false,设置是否使用gps
		option.setLocationNotify(true);// 可选，默认false，设置是否当gps有效时按照1S1次频率输出GPS结果
		option.setIgnoreKillProcess(true);// 可选，默认true，定位SDK内部是一个Service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认杀死

		mLocationClient.setLocOption(option);
	}

	public int getWindowWidth() {
		return display.getWidth();
	}

	public int getWindowHeight() {
		return display.getHeight();
	}

	/**
	 * Integer division truncates: a 1080-pixel display gives 540 here and 270 from
	 * getQuarterWidth, and a 1081-pixel one also gives 540.
	 */
	public int getHalfWidth() {
		return display.getWidth() / 2;
	}

	public int getQuarterWidth() {
		return display.getWidth() / 4;
	}

	/**
	 * 设置登陆用户信息
	 * 
	 * @param cxt
	 */
	public void setupLoginUser(Context cxt) {
		// Each field is reloaded from the USER_INFO preferences only when the in-memory value is
		// empty or the literal text "null"; values already set are left untouched.
		if (TextUtils.isEmpty(LoginUser.getCellphone()) || "null".equals(LoginUser.getCellphone())) {
			String cellphone = SharedPreferencesHelper.getInstance(cxt, ServerKey.USER_INFO)
					.getStringValue(ServerKey.CELLPHONE);
			LoginUser.setCellphone(cellphone);
		}
		if (TextUtils.isEmpty(LoginUser.getPassword()) || "null".equals(LoginUser.getPassword())) {
			String password = SharedPreferencesHelper.getInstance(cxt, ServerKey.USER_INFO)
					.getStringValue(ServerKey.USER_PASSWORD);
			LoginUser.setPassword(password);
		}
		if (TextUtils.isEmpty(LoginUser.getUserId()) || "null".equals(LoginUser.getUserId())) {
			String userID = SharedPreferencesHelper.getInstance(cxt, ServerKey.USER_INFO)
					.getStringValue(ServerKey.USER_ID);
			LoginUser.setUserId(userID);
		}
		if (TextUtils.isEmpty(LoginUser.getAvataUrl()) || "null".equals(LoginUser.getAvataUrl())) {
			String avatar = SharedPreferencesHelper.getInstance(cxt, ServerKey.USER_INFO)
					.getStringValue(ServerKey.AVATAR_URL);
			LoginUser.setAvataUrl(avatar);
		}
		if (TextUtils.isEmpty(LoginUser.getUserName()) || "null".equals(LoginUser.getUserName())) {
			String show_name = SharedPreferencesHelper.getInstance(cxt, ServerKey.USER_INFO)
					.getStringValue(ServerKey.SHOW_NAME);
			LoginUser.setUserName(show_name);
		}
		if (TextUtils.isEmpty(LoginUser.getEmail()) || "null".equals(LoginUser.getEmail())) {
			String email = SharedPreferencesHelper.getInstance(cxt, ServerKey.USER_INFO)
					.getStringValue(ServerKey.EMAIL);
			LoginUser.setEmail(email);
		}
		if (TextUtils.isEmpty(LoginUser.getName()) || "null".equals(LoginUser.getName())) {
			String userName = SharedPreferencesHelper.getInstance(cxt, ServerKey.USER_INFO)
					.getStringValue(ServerKey.USER_NAME);
			LoginUser.setName(userName);
		}
		if (TextUtils.isEmpty(LoginUser.getBirthday()) || "null".equals(LoginUser.getBirthday())) {
			String birthday = SharedPreferencesHelper.getInstance(cxt, ServerKey.USER_INFO)
					.getStringValue(ServerKey.BIRTHDAY);
			LoginUser.setBirthday(birthday);
		}
		if (TextUtils.isEmpty(LoginUser.getHobby()) || "null".equals(LoginUser.getHobby())) {
			String hobbies = SharedPreferencesHelper.getInstance(cxt, ServerKey.USER_INFO)
					.getStringValue(ServerKey.HOBBIES);
			LoginUser.setHobby(hobbies);
		}
		// Unlike the fields around it, the login flag is always overwritten: a stored 1 gives true
		// and any other value gives false.
		int isLogin = SharedPreferencesHelper.getInstance(cxt, ServerKey.USER_INFO).getIntegerValue(ServerKey.HAS_LOGIN);
		// 客户端记录是否登陆
		if (isLogin == 1) {
			LoginUser.setHasLogin(true);
		} else {
			LoginUser.setHasLogin(false);
		}
		    if (TextUtils.isEmpty(LoginUser.getSex()) || "null".equals(LoginUser.getSex())) {
		    	String sex = SharedPreferencesHelper.getInstance(
                        cxt, ServerKey.USER_INFO).getStringValue(
                        ServerKey.SEX);
		    	LoginUser.setSex(sex);
		    }
		    if (TextUtils.isEmpty(LoginUser.getBloodType()) || "null".equals(LoginUser.getBloodType())) {
		    	String blood_type = SharedPreferencesHelper.getInstance(
                        cxt, ServerKey.USER_INFO).getStringValue(
                        ServerKey.BLOOD_TYPE);
		    	LoginUser.setBloodType(blood_type);
		    }
		    if (TextUtils.isEmpty(LoginUser.getJob()) || "null".equals(LoginUser.getJob())) {
		    	String occupation = SharedPreferencesHelper.getInstance(
                        cxt, ServerKey.USER_INFO).getStringValue(
                        ServerKey.OCCUOATION);
		    	LoginUser.setJob(occupation);
		    }
		    if (TextUtils.isEmpty(LoginUser.getLikePosition()) || "null".equals(LoginUser.getLikePosition())) {
		    	String frequent_place = SharedPreferencesHelper.getInstance(
                        cxt, ServerKey.USER_INFO).getStringValue(
                        ServerKey.FREQUENT_PLACE);
		    	LoginUser.setLikePosition(frequent_place);
		    }
		    if (TextUtils.isEmpty(LoginUser.getSignature()) || "null".equals(LoginUser.getSignature())) {
		    	String signature = SharedPreferencesHelper.getInstance(
                        cxt, ServerKey.USER_INFO).getStringValue(
                        ServerKey.SIGNATURE);
		    	LoginUser.setSignature(signature);
		    }
		    
		    /****相册**/
		    if (LoginUser.getUserAlbums()==null || LoginUser.getUserAlbums().size() == 0) {
		    	// 相册
			    	String album=SharedPreferencesHelper.getInstance(cxt, ServerKey.USER_INFO)
                            .getStringValue(ServerKey.USER_ALBUMS);
			    	// The stored album is a JSON object whose user_albums array holds entries with
			    	// an id and a nested image.url; each entry becomes one ImageModel, in order.
			    	if (album!=null) {
						try {
							if (!TextUtils.isEmpty(album)) {
							JSONObject object=new JSONObject(album);
							JSONArray albumArray = object.getJSONArray("user_albums");
							// An empty array stores null rather than an empty list, matching the
							// null-or-empty check that guards this block.
							if (albumArray==null || albumArray.length() == 0) {
							LoginUser.setUserAlbums(null);
							} else {
							ArrayList<ImageModel> albums = new ArrayList<ImageModel>();
							for (int i = 0; i < albumArray.length(); i++) {
								ImageModel img = new ImageModel();
								img.setId(albumArray.getJSONObject(i).optString("id"));
								img.setUrl(albumArray.getJSONObject(i).getJSONObject("image").optString("url"));
								albums.add(img);
							}
							LoginUser.setUserAlbums(albums);
							}
							}
						} catch (JSONException e) {
							// Any JSON error, including a missing user_albums key or an entry
							// without an image object, sets the albums to null instead of keeping
							// a partial list.
							LoginUser.setUserAlbums(null);
						}
					
			    }	}	

		Log.e("setupLoginUser", ">>>>setupLoginUser>>>>>>>>>" + LoginUser.tOString());
	}
}

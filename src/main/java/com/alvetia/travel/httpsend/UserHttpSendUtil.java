/*
 * Sends the app's user-related HTTP requests and reports each result to an
 * LYOnResponseDataListener: user lookup by cellphone, nearby-people lists (plain, filtered,
 * self-repeating or via postThread), adding and removing blacklist entries, listing the blacklist,
 * and a raw friend-info query. Each method builds its parameters and sends them through
 * LYHttpClientUtil. Its OnRequestSuccess callback then parses the JSON reply. Before any URL that
 * holds the current user's id or cellphone, TripApplication.setupLoginUser runs so the LoginUser
 * getters are filled. Where the reply is parsed, a false "success" or a JSON error gives
 * responseData(null), while an HTTP failure gives onFailure with the status code.
 */
package com.alvetia.travel.httpsend;

import android.content.Context;
import android.util.Log;

import com.alvetia.baidumap.BaiduLoc;
import com.alvetia.travel.JSON.JsonToUser;
import com.alvetia.travel.application.TripApplication;
import com.alvetia.travel.model.NearbyPeople;
import com.alvetia.travel.model.User;
import com.alvetia.travel.model.UserFilterModel;
import com.loopj.android.http.RequestParams;
import com.dalsanex.arocklite.network.LYHttpClientUtil;
import com.dalsanex.arocklite.network.LYHttpClientUtil.OnRequestSuccess;
import com.dalsanex.arocklite.user.model.LoginUser;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.dalsanex.arocklite.utils.LYStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于用户有关的网络请求
 */
public class UserHttpSendUtil {
	/**
	 * Log tag for every Log call here; the class has no other state, so the static methods do not
	 * depend on one another's calls.
	 */
	private static final String TAG = "UserHttpSendUtil";


	
	/**
	 * 获取单个用户信息
	 * @param context
	 * @param cellphone
	 * @param onResponseDataListener responseData obj=User
	 */
	public static void getUserInfo(Context context,String cellphone,final LYOnResponseDataListener onResponseDataListener){
		// Wraps the single number in a one-element list so the list overload does the request and
		// parsing; this wrapper only narrows its reply to one User.
		ArrayList<String> cellHones=new ArrayList<String>();
		cellHones.add(cellphone);
		getUserInfo(context, cellHones, new LYOnResponseDataListener() {
			
			@Override
			public void responseData(Object obj) {
				if(obj!=null){
					// The list overload only passes a non-empty ArrayList<User> or null, so the
					// cast holds; a reply of two users yields users.get(0).
					ArrayList<User> users=(ArrayList<User>) obj;
					if(users!=null&&users.size()>0){
						User user=users.get(0);
						onResponseDataListener.responseData(user);
					}else{
						onResponseDataListener.responseData(null);
					}
				}else{
					onResponseDataListener.responseData(null);
				}
				
			}

			@Override
			public void onFailure(int resultCode) {
				// The HTTP status code is forwarded unchanged.
				onResponseDataListener.onFailure(resultCode);
			}
		});
	}
	/**
	 * 根据手机号码，查询用户信息
	 * @param context
	 * @param cellPhones 手机号码
	 * @param onResponseDataListener responseData obj=users
	 */
	public static void getUserInfo(Context context,ArrayList<String> cellPhones,
			final LYOnResponseDataListener onResponseDataListener){
		// With a null list no request is sent and neither listener callback is ever called.
		if (cellPhones != null){
			JSONArray params = new JSONArray();
			for (int i = 0; i < cellPhones.size(); i++) {
				// Null entries are skipped, so ["a", null, "b"] sends ["a","b"]; an empty list
				// still sends a request with an empty array.
				if (cellPhones.get(i) != null){
					params.put(cellPhones.get(i));
				}
			}

			// Request body is a JSON object of the form {"cellphones": [...]}.
			JSONObject param = new JSONObject();
			try {
				param.put("cellphones", params);
				Log.i(TAG, param.toString());
				LYHttpClientUtil.post(context,
						"https://api.app-backend.example/api/v1/users/query.json", param, new OnRequestSuccess() {

							@Override
							public void onSuccess(int statusCode, Header[] headers,
									JSONObject response) {
								super.onSuccess(statusCode, headers, response);
								Log.d(TAG, "vvv"+response.toString());
								// An empty or null parse result is reported as responseData(null),
								// so callers never receive an empty list from this method.
								ArrayList<User> users = JsonToUser.getUser(response);
								if (users != null && users.size() >0) {
									onResponseDataListener.responseData(users);
								} else {
									onResponseDataListener.responseData(null);
								}
							}

							@Override
							public void onFailure(int statusCode, Header[] headers,
									Throwable throwable) {
								super.onFailure(statusCode, headers, throwable);
								onResponseDataListener.onFailure(statusCode);
							}
						});
			} catch (JSONException e) {
				// If building the JSON body fails, the exception is only printed and no request is
				// sent or callback made.
				e.printStackTrace();
			}

		}

	}
	
	/**
	 *  根据条件筛选附近的人
	 * @param context
	 * @param requestCount 未使用
	 * @param onResponseDataListener responseData obj=ArrayList<NearbyPeople> nearbyPeoples
	 */
	public static void getNearbyPeopleByFilter(final Context context, final int requestCount, int page, UserFilterModel userFilter,
			final LYOnResponseDataListener onResponseDataListener) {
		// Each coordinate falls back on its own to a fixed value when BaiduLoc reports exactly 0;
		// a real latitude with a zero longitude sends the real latitude with the fallback
		// longitude.
		double longitude;// X轴坐标
		if (BaiduLoc.getLontitude() == 0){
			longitude = 114.025969;
		}else {
			longitude = BaiduLoc.getLontitude();
		}
		double latitude;// Y轴坐标
		if (BaiduLoc.getLatitude() == 0){
			latitude = 22.546050;
		}else {
			latitude = BaiduLoc.getLatitude();
		}
		
		Map<String, Object> params = new HashMap<String, Object>();
		// Coordinates go as strings via Double.toString, while the page goes as an int.
		params.put("longitude", Double.toString(longitude));
		params.put("latitude", Double.toString(latitude));
		params.put("page", page);
		// Filter fields use sentinels for "unset": -1 for sex, blood type, vip and frequent place,
		// 0 for horoscope and occupation, and isNULL for age and time. Only set fields are added,
		// so a filter with sex 1 and all else unset adds just "sex" to location and page.
		if(userFilter!=null){
			if(userFilter.getSex() != -1)
				params.put("sex", userFilter.getSex());
			if(userFilter.getBloodType() != -1)
				params.put("blood_type", userFilter.getBloodType());
			if(!LYStringUtil.isNULL(userFilter.getAge()))
				params.put("age", userFilter.getAge());
			if(userFilter.getHoroscope()!= 0)
				params.put("horoscope", userFilter.getHoroscope());
			if(userFilter.getVip() != -1)
				params.put("vip", userFilter.getVip());
			if(!LYStringUtil.isNULL(userFilter.getTime()))
				params.put("time", userFilter.getTime());
			if(userFilter.getFrequentPlace() != -1)
				params.put("frequent_place", userFilter.getFrequentPlace());
			
			if(userFilter.getOccupation() != 0)
				params.put("occupation", userFilter.getOccupation());
		}
		
		RequestParams requestparams = new RequestParams();
		// All parameters are nested under the single "filter" key of the form request.
		requestparams.put("filter", params);
		// Must run before LoginUser.getUserId so the URL carries the current user's id.
		TripApplication.getInstance().setupLoginUser(context);
		String url = "https://api.app-backend.example/api/v1/users/"
				+ LoginUser.getUserId() + "/around_users.json";
		Log.i(TAG, "getNearbyPeople url => " + url);
		Log.i(TAG, "getNearbyPeople requestparams userFilter => " + requestparams.toString());


		LYHttpClientUtil.post(context, url, requestparams,
				new OnRequestSuccess() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						Log.i(TAG, "getNearbyPeople response => " + response.toString());
						try {
							// getBoolean throws JSONException when "success" is absent; that is
							// caught below and reported as responseData(null), so a malformed
							// reply never reaches onFailure.
							boolean success = response.getBoolean("success");
							if (success){
								ArrayList<NearbyPeople> nearbyPeoples = new ArrayList<NearbyPeople>();
								JSONArray peoplesJSON = response
										.getJSONArray("arounds");
								for (int i = 0; i < peoplesJSON.length(); i++) {
									JSONObject userJson = peoplesJSON.getJSONObject(i);
									Log.i(TAG, "getNearbyPeople response => one people: " + userJson.toString());
									// Entries that jsonToNearbyPeople maps to null are dropped; an
									// empty "arounds" array yields an empty list, not null.
									NearbyPeople nearbyPeople = JsonToUser.jsonToNearbyPeople(userJson);
									if (nearbyPeople != null)
										nearbyPeoples.add(nearbyPeople);
								}
								onResponseDataListener.responseData(nearbyPeoples);
							} else {
								onResponseDataListener.responseData(null);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							onResponseDataListener.responseData(null);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable) {
						super.onFailure(statusCode, headers, throwable);
						Log.i(TAG, "getNearbyPeople 更新失败，连接后台错误 "
								+ statusCode);
						// Only HTTP failures reach onFailure, carrying the status code.
						onResponseDataListener.onFailure(statusCode);
					}
				});
	}
	/**
	 * 获取附近的人
	 * @param context
	 * @param requestCount 请求次数，为0时成功后等待2秒再请求一次
	 * @param onResponseDataListener responseData obj=ArrayList<NearbyPeople> nearbyPeoples
	 */
	public static void getNearbyPeople(final Context context, final int requestCount, int page,
			final LYOnResponseDataListener onResponseDataListener) {
		// Uses the same coordinate fallback, page and URL as the filtered variant, but sends no
		// filter fields.
		double longitude;// X轴坐标
		if (BaiduLoc.getLontitude() == 0){
			longitude = 114.025969;
		}else {
			longitude = BaiduLoc.getLontitude();
		}
		double latitude;// Y轴坐标
		if (BaiduLoc.getLatitude() == 0){
			latitude = 22.546050;
		}else {
			latitude = BaiduLoc.getLatitude();
		}
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("longitude", Double.toString(longitude));
		params.put("latitude", Double.toString(latitude));
		params.put("page", page);
		
		RequestParams requestparams = new RequestParams();
		requestparams.put("filter", params);
		TripApplication.getInstance().setupLoginUser(context);
		String url = "https://api.app-backend.example/api/v1/users/"
				+ LoginUser.getUserId() + "/around_users.json";
		Log.i(TAG, "getNearbyPeople url => " + url);
		Log.i(TAG, "getNearbyPeople requestparams => " + requestparams.toString());


		LYHttpClientUtil.post(context, url, requestparams,
				new OnRequestSuccess() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						Log.i(TAG, "getNearbyPeople response => " + response.toString());
						try {
							boolean success = response.getBoolean("success");
							if (success){
								ArrayList<NearbyPeople> nearbyPeoples = new ArrayList<NearbyPeople>();
								JSONArray peoplesJSON = response
										.getJSONArray("arounds");
								for (int i = 0; i < peoplesJSON.length(); i++) {
									JSONObject userJson = peoplesJSON.getJSONObject(i);
									Log.i(TAG, "getNearbyPeople response => one people: " + userJson.toString());
									NearbyPeople nearbyPeople = JsonToUser.jsonToNearbyPeople(userJson);
									if (nearbyPeople != null)
										nearbyPeoples.add(nearbyPeople);
								}
								onResponseDataListener.responseData(nearbyPeoples);
								// After delivering a list, while requestCount+1 < 2 the callback
								// waits 2000 ms and calls this method again with requestCount+1.
								// Starting at 0 there is one repeat, whose count 1 gives 1+1<2
								// false, so the listener gets two responseData calls. Starting at
								// -1 there are two repeats.
								if(requestCount+1 < 2){
									try {
										Thread.sleep(2000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									// The repeat reuses the same page and listener but reads the
									// location again, so its coordinates can differ.
									getNearbyPeople(context, requestCount+1, page, onResponseDataListener);
								}
							} else {
								onResponseDataListener.responseData(null);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							onResponseDataListener.responseData(null);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable) {
						super.onFailure(statusCode, headers, throwable);
						Log.i(TAG, "getNearbyPeople 更新失败，连接后台错误 "
								+ statusCode);
						onResponseDataListener.onFailure(statusCode);
					}
				});
	}
	/**
	 * 通过postThread获取附近的人
	 * @param context
	 * @param page 页码
	 * @param onResponseDataListener responseData(ArrayList<NearbyPeople> nearbyPeoples)
	 * @param sleep 传给postThread的参数
	 */
	public static void getNearbyPeople(final Context context, int page,
			final LYOnResponseDataListener onResponseDataListener, final int sleep) {
		// Builds the same parameters and parses replies the same way as the other variants, but
		// sends through postThread and never repeats.
		double longitude;// X轴坐标
		if (BaiduLoc.getLontitude() == 0){
			longitude = 114.025969;
		}else {
			longitude = BaiduLoc.getLontitude();
		}
		double latitude;// Y轴坐标
		if (BaiduLoc.getLatitude() == 0){
			latitude = 22.546050;
		}else {
			latitude = BaiduLoc.getLatitude();
		}
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("longitude", Double.toString(longitude));
		params.put("latitude", Double.toString(latitude));
		params.put("page", page);
		
		RequestParams requestparams = new RequestParams();
		requestparams.put("filter", params);
		TripApplication.getInstance().setupLoginUser(context);
		String url = "https://api.app-backend.example/api/v1/users/"
				+ LoginUser.getUserId() + "/around_users.json";
		Log.i(TAG, "getNearbyPeople url => " + url);
		Log.i(TAG, "getNearbyPeople requestparams => " + requestparams.toString());


		// sleep is passed unchanged as the last argument of postThread.
		LYHttpClientUtil.postThread(context, url, requestparams,
				new OnRequestSuccess() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						Log.i(TAG, "getNearbyPeople response => " + response.toString());
						try {
							boolean success = response.getBoolean("success");
							if (success){
								ArrayList<NearbyPeople> nearbyPeoples = new ArrayList<NearbyPeople>();
								JSONArray peoplesJSON = response
										.getJSONArray("arounds");
								for (int i = 0; i < peoplesJSON.length(); i++) {
									JSONObject userJson = peoplesJSON.getJSONObject(i);
									Log.i(TAG, "getNearbyPeople response => one people: " + userJson.toString());
									NearbyPeople nearbyPeople = JsonToUser.jsonToNearbyPeople(userJson);
									if (nearbyPeople != null)
										nearbyPeoples.add(nearbyPeople);
								}
								onResponseDataListener.responseData(nearbyPeoples);
							} else {
								onResponseDataListener.responseData(null);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							onResponseDataListener.responseData(null);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable) {
						super.onFailure(statusCode, headers, throwable);
						Log.i(TAG, "getNearbyPeople 更新失败，连接后台错误 "
								+ statusCode);
						onResponseDataListener.onFailure(statusCode);
					}
				}, sleep);
	}
	
	/** 拉黑一个用户
	 * @param context
	 * @param responseDataListener responseData：申请拉黑成功
	 */
	public static void toDark(Context context,User user,final LYOnResponseDataListener responseDataListener){
		// user must be non-null, since its cellphone is read at once; the blocked user goes under
		// "username" inside "black_user".
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("username", user.getCellphone());
		RequestParams param = new RequestParams();
		param.put("black_user", params);
		// The blacklist is addressed by the login user's cellphone in the path, so the login user
		// is set up first.
		TripApplication.getInstance().setupLoginUser(context);
		LYHttpClientUtil.post(context, "https://api.app-backend.example/api/v1/users/" +LoginUser.getCellphone()+"/black_ships.json",param,
				new OnRequestSuccess() {
					
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						Log.d(TAG, "拉黑成功 response => "+response.toString());
						// The raw response is passed on without checking "success", so callers
						// must inspect it themselves.
						responseDataListener.responseData(response);
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable) {
						super.onFailure(statusCode, headers, throwable);
						Log.d(TAG, "拉黑失败 error code => "+statusCode);
						responseDataListener.onFailure(statusCode);
					}
				});
	}
	/** 移除拉黑一个用户
	 * @param context
	 * @param responseDataListener responseData：移除拉黑成功
	 */
	public static void toRemoveDark(Context context,String cellphone,final LYOnResponseDataListener responseDataListener){
		// The login user is needed for the path; the target cellphone is appended as the final
		// path segment of the DELETE.
		TripApplication.getInstance().setupLoginUser(context);
		LYHttpClientUtil.delete(context, "https://api.app-backend.example/api/v1/users/" +LoginUser.getCellphone()+"/black_ships/"+cellphone+".json",
				new OnRequestSuccess() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						// The raw response is passed on without checking "success".
						responseDataListener.responseData(response);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable) {
						super.onFailure(statusCode, headers, throwable);
						Log.d(TAG, "移除拉黑失败 error code => "+statusCode);
						responseDataListener.onFailure(statusCode);
					}
			
		});
	}
	/** 获取用户黑名单列表
	 * @param context
	 * @param responseDataListener responseData：obj=ArrayList<User>
	 */
	public static void getDarkList(Context context, final LYOnResponseDataListener responseDataListener) {
		TripApplication.getInstance().setupLoginUser(context);
		// Fetches the login user's blacklist, addressed by cellphone as in toDark.
		LYHttpClientUtil.get(context, "https://api.app-backend.example/api/v1/users/" +LoginUser.getCellphone()+"/black_ships.json",
				new OnRequestSuccess() {
					
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						Log.d(TAG, "黑名单Array:"+response.toString());
						try {
							boolean success = response.getBoolean("success");
							if (success){
								// Each entry maps to a User with four fields. avatar_url is
								// prefixed with the backend host, so "/a.png" becomes the host
								// followed by "/a.png". Any missing field throws JSONException,
								// which discards the whole list and reports null.
								ArrayList<User> darkList = new ArrayList<User>();
								JSONArray blackUsersJson = response.getJSONArray("black_list_users");
								for (int i = 0; i < blackUsersJson.length(); i++) {
									JSONObject darkJson = blackUsersJson.getJSONObject(i);
									Log.d(TAG, "黑名单 one:"+darkJson.toString());
									User user = new User();
									user.setUserId(darkJson.getString("id"));
									user.setAvatarUrl("https://api.app-backend.example"+darkJson.getString("avatar_url"));
									user.setUserName(darkJson.getString("show_name"));
									user.setCellphone(darkJson.getString("username"));
									darkList.add(user);
								}
								responseDataListener.responseData(darkList);
							} else {
								
								responseDataListener.responseData(null);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							responseDataListener.responseData(null);
						}
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable) {
						super.onFailure(statusCode, headers, throwable);
						Log.d(TAG, "黑名单错误信息 error code => "+statusCode);
						responseDataListener.onFailure(statusCode);
					}
		});
	}
	
	/** 更新用户
	 * @param onResponseDataListener responseData-为成功 onFailure-错误码
	 */
	public static void getFriendsInfo(Context context,ArrayList<String> ids,
			final LYOnResponseDataListener onResponseDataListener) {
		// A null ids list is logged as an empty string.
		Log.i(TAG, "getFriendsInfo>>>>>更新的ID--ids="+(ids == null?"":ids.toString()));
		JSONArray jsonary = new JSONArray();

		// With null or empty ids no request is sent and neither callback is called.
		if (ids != null && ids.size() > 0) {
			for (int i = 0; i < ids.size(); i++) {
				String uid = ids.get(i);
				jsonary.put(uid);
			}
			JSONObject params = new JSONObject();
			try {
				// The body has the same {"cellphones": [...]} shape as getUserInfo's.
				params.put("cellphones", jsonary);
				params.put("cellphones", jsonary);

			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.i(TAG, "getFriendsInfo>>>>>>>params=="+params.toString());

			LYHttpClientUtil.post(context, "https://api.app-backend.example/api/v1/users/query.json", params,
					new OnRequestSuccess() {

						@Override
						public void onSuccess(int statusCode,
								Header[] headers, JSONObject response) {
							super.onSuccess(statusCode, headers, response);
							Log.i(TAG, "getFriendsInfo>>>>>>>下载用户信息>>>>成功="+response.toString());
							// Unlike getUserInfo, the raw response goes to the listener unparsed,
							// with no "success" check.
							onResponseDataListener.responseData(response);
						}
						
						@Override
						public void onFailure(int statusCode,
								Header[] headers, Throwable throwable) {
							super.onFailure(statusCode, headers, throwable);
							// The listener is told of the failure before the log line is written.
							onResponseDataListener.onFailure(statusCode);
							Log.i(TAG, "getFriendsInfo>>>>>>>下载用户信息>>>>>>失败");
						}
					});

		}

	}
	
	
}

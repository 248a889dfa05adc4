/*
 * Turns server JSON responses into user-profile objects for the travel app. getUser builds a list
 * of User objects from a "users" array; getUser2 saves the signed-in user's basic fields to the
 * local database through DBHelper; jsonToNearbyPeople fills a NearbyPeople entry. The two parsing
 * methods read the optional "vip" object the same way: the expiry text is rebuilt and passed to
 * LYTimeUtil.daysBetween, and a negative result marks the user as VIP. They also both prefix the
 * avatar path with the same file-host base.
 */
package com.alvetia.travel.JSON;

import android.content.Context;
import android.util.Log;

import com.alvetia.db.DBHelper;
import com.alvetia.travel.model.NearbyPeople;
import com.alvetia.travel.model.User;
import com.alvetia.travel.util.DeviceUtil;
import com.dalsanex.arocklite.user.model.VipModel;
import com.dalsanex.arocklite.utils.LYStringUtil;
import com.dalsanex.arocklite.utils.LYTimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonToUser {

	/**
	 * Returns null when "success" is false, or when any required field of any entry is missing,
	 * because one JSONException anywhere discards the whole list. Otherwise it returns one User
	 * per array element, in order.
	 */
	public static ArrayList<User> getUser(JSONObject response) {
		ArrayList<User> user = null;
		try {
			boolean status = response.getBoolean("success");
			if (status) {
				user = new ArrayList<User>();
				JSONArray user_json = response.getJSONArray("users");
				for (int i = 0; i < user_json.length(); i++) {
					JSONObject user_pairs = user_json.getJSONObject(i);
					String id = user_pairs.getString("id");
					String avatar_url = user_pairs.getString("avatar_url");
					String username = user_pairs.getString("username");
					String cellphone = user_pairs.getString("cellphone");
					String show_name = user_pairs.getString("show_name");
					String birthday = user_pairs.getString("birthday");
					String hobbies = user_pairs.getString("hobbies");
					String sex = user_pairs.getString("sex");
					String blood_type = user_pairs.getString("blood_type");
					String occupation = user_pairs.getString("occupation");
					String frequent_place = user_pairs.getString("frequent_place");
					String signature = user_pairs.getString("signature");
					
					User userObject = new User();
					
					// Defaults to non-VIP so that a missing or unparsable "vip" object leaves the
					// flag false.
					userObject.setIsVip(false);
					
					JSONObject vipJSON= null;
					try {
						vipJSON = user_pairs.getJSONObject("vip");
						if(vipJSON != null && !LYStringUtil.isNULL(vipJSON.toString())){
							String vip_expired_at = vipJSON.getString("vip_expired_at");
							// Only strings longer than four characters are treated as timestamps.
							// Characters 0–9 and 11–18 are joined with a space, which drops the
							// separator at index 10 and anything after index 18, such as a zone
							// suffix.
							if(vip_expired_at!=null&&vip_expired_at.length()>4){
								String substring = vip_expired_at.substring(0, 10);
								String substring2 = vip_expired_at.substring(11, 19);
								String expiredTime = substring+" "+substring2;
								int days = LYTimeUtil.daysBetween(expiredTime);
								// The flag is set only for a negative daysBetween result; zero or
								// positive leaves it false. The VipModel below is still filled in
								// either case.
								if(days<0){//超期未成立
									userObject.setIsVip(true);
								}
							}
							String vip_started_from = vipJSON.getString("vip_started_from");
							String vip_level = vipJSON.getString("vip_level");
							String vip_desc = vipJSON.getString("vip_desc");
							
							VipModel vipModel=new VipModel();
							vipModel.setDesc(vip_desc);
							vipModel.setExpired(vip_expired_at);
							vipModel.setLevel(vip_level);
							vipModel.setStarted(vip_started_from);
							userObject.setVip(vipModel);
						}else{
							userObject.setVip(null);
						}
					} catch (JSONException e) {
						userObject.setVip(null);
					}
					
					JSONArray user_albums=null;
					ArrayList<String> userAlbums=null;
					try {
						 user_albums = user_pairs.getJSONArray("user_albums");
						// An empty album array is stored as null rather than an empty list, so
						// callers see null in both cases.
						if(user_albums != null && user_albums.length()!=0){
							userAlbums= new ArrayList<String>();
							for (int j = 0; j < user_albums.length(); j++) {
								// optString returns an empty string when an image has no "url", so
								// that entry becomes "" instead of failing the parse. A missing
								// "image" object still throws, and the whole album list becomes
								// null.
								userAlbums.add(user_albums.getJSONObject(j).getJSONObject("image").optString("url"));
							}
							userObject.setUserAlbums(userAlbums);
						}else{
							userObject.setUserAlbums(null);
						}
					} catch (JSONException e) {
						userObject.setUserAlbums(null);
					}
					
					userObject.setUserId(id);
					userObject.setCellphone(cellphone);
					// The server sends a relative path, so the file-host base is prepended here.
					// getUser2 below stores the path without this prefix.
					userObject.setAvatarUrl("https://files.example" + avatar_url);
					Log.i("头像", userObject.getAvatarUrl());
					// show_name goes to userName and username goes to name; the mapping is crossed
					// relative to the JSON keys.
					userObject.setUserName(show_name);
					userObject.setName(username);
					userObject.setSex(sex);
					userObject.setBirthday(birthday);
					userObject.setHobby(hobbies);
					userObject.setJob(occupation);
					userObject.setBloodType(blood_type);
					userObject.setLikePosition(frequent_place);
					userObject.setSignature(signature);

					user.add(userObject);
				}
			} else {
				user = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			user = null;
		}

		return user;
	}
	/**
	 * 保存自己的信息到本地
	 */
public static void  getUser2(Context context, JSONObject response) {
	Log.i("用户信息", "本人信息-----"+response.toString());
	try {
		// Only id, avatar, cellphone and show name are stored. A missing key or a database error
		// is caught by the broad Exception handler, so nothing is saved and the caller is not
		// told.
		JSONObject user=  response.getJSONObject("user");
		String id = user.getString("id");
		String avatar_url = user.getString("avatar_url");
		String cellphone = user.getString("cellphone");
		String show_name = user.getString("show_name");
		
		User du=new User();
		du.setAvatarUrl(avatar_url);
		du.setUserName(show_name);
		du.setUserId(id);
		du.setCellphone(cellphone);
		Log.i("用户信息", "本人信息---11--"+du.toString());
		
		DBHelper.getInstance(context).insertOrUpdateUser(du);
		Log.i("用户信息", "本人信息---22--"+du.toString());
	} catch (Exception e) {
		e.printStackTrace();
	}
	
}

	/**
	 * 解析附近的人的信息
	 */
	public static NearbyPeople jsonToNearbyPeople(JSONObject userjson) { 
		// Returns null if any required field is missing. VIP parsing happens afterwards and cannot
		// cause a null result.
		NearbyPeople nearby_people = new NearbyPeople();
		try {
			nearby_people.setId(userjson.getString("id"));

			// setSex
			String sex = userjson.getString("sex");
			nearby_people.setSex(sex);
			// setDistance
			int distance = userjson.getInt("distance");
			// The raw integer distance is converted to its display form by DeviceUtil before
			// storing.
			nearby_people.setDistance(DeviceUtil.getDistance(distance));

			// setUrl
			nearby_people.setUrl("https://files.example"
					+ userjson.getString("avatar_url"));
			// setAge
			String birth_day = userjson.getString("birthday");
			String age;
			// 生日缺失或格式不对时使用默认日期
			if (birth_day == null) {
				birth_day = "1995-05-01";
			} else if(birth_day.equals("null")) {
				birth_day = "1995-05-01";
			} else if (birth_day.length() == 0) {
				birth_day = "1995-05-01";
			} else if (!birth_day.contains("-")) {
				birth_day = "1995-05-01";
			}
			// Age is the current calendar year minus the text before the first hyphen. Month and
			// day are ignored, so the age can be one year higher than the exact age before the
			// birthday.
			String year = birth_day.split("-")[0];
			int age_int = Integer.parseInt(year);
			Calendar calendar = Calendar.getInstance();   
			int nowAge = calendar.get(Calendar.YEAR);   
			age = nowAge - age_int + "";
			nearby_people.setAge(age);

			// setNewTime：没有记录时用昨天的时间
			String newTime = userjson.getString("last_show_time");
			if (newTime == null) {
				// The fallback timestamp is the current time minus 86,400,000 ms, which is exactly
				// 24 hours, formatted as yyyy-MM-dd HH:mm:ss.
				Date newDate = new Date(System.currentTimeMillis()-24 * 60 * 60 * 1000);
				SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String newTime_new =sf.format(newDate);
				nearby_people.setNewTime(newTime_new);
			}else if (newTime.length() == 0) {
				Date newDate = new Date(System.currentTimeMillis()-24 * 60 * 60 * 1000);
				SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String newTime_new =sf.format(newDate);
				nearby_people.setNewTime(newTime_new);
			} else if(newTime.equals("null")){
				Date newDate = new Date(System.currentTimeMillis()-24 * 60 * 60 * 1000);
				SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String newTime_new =sf.format(newDate);
				nearby_people.setNewTime(newTime_new);
			} else if(newTime!=null&&newTime.length()!=0){
				nearby_people.setNewTime(newTime);
			}

			nearby_people.setName(userjson.getString("show_name"));

			nearby_people.setTheme(userjson.getString("signature"));
			
			
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
		
		// Unlike getUser, the VIP state here is the string "vip" or null rather than a boolean,
		// and no VipModel is kept.
		JSONObject vipJSON= null;
				try {
					vipJSON = userjson.getJSONObject("vip");
					if(vipJSON != null && !LYStringUtil.isNULL(vipJSON.toString())){
						String vip_expired_at = vipJSON.getString("vip_expired_at");
						if(vip_expired_at!=null&&vip_expired_at.length()>4){
														
							String substring = vip_expired_at.substring(0, 10);
							String substring2 = vip_expired_at.substring(11, 19);
							vip_expired_at = substring+" "+substring2;
							// The same timestamp rebuild as in getUser is applied, and only a
							// negative day count sets "vip".
							int days = LYTimeUtil.daysBetween(vip_expired_at);
							if(days<0){//超期未成立
								nearby_people.setVip("vip");
							}else{
								nearby_people.setVip(null);
							}
						}else{
							nearby_people.setVip(null);
						}
					}else{
						nearby_people.setVip(null);
					}
				} catch (JSONException e) {
					
				}
		// A JSONException in the VIP block is ignored, so the entry is still returned with its VIP
		// field left unset.
		return nearby_people;
	}
}

/*
 * Turns one activity JSON object from the server into a NearbyActivity or an Activities model. It
 * fills the fields, prefixes image and avatar paths with the file host, and builds a User list
 * from activity_users. Both methods derive a display stage from status and end_at with the same
 * priority: "break" first, then an end time already past, then the status codes "1" and "2", else
 * in progress. Keys are read in order, so a missing key stops parsing part way; the error is
 * printed and the half-filled model is still returned, leaving later fields unset.
 */
package com.alvetia.travel.JSON;

import com.alvetia.baidumap.BaiduLoc;
import com.alvetia.travel.model.Activities;
import com.alvetia.travel.model.HotelModel;
import com.alvetia.travel.model.NearbyActivity;
import com.alvetia.travel.model.User;
import com.alvetia.travel.util.DefaultDate;
import com.alvetia.travel.util.DeviceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonToActivities {

	/**
	 * Copies the flat activity fields onto NearbyActivity setters; id and sponsor are kept as
	 * given, and is_public stays a boolean.
	 */
	public static NearbyActivity jsonToNearbyActivities(JSONObject json) {

		NearbyActivity act = new NearbyActivity();
		

		try {
			act.setStatus(json.getString("status"));
			act.setaCost(json.getString("a_cost"));
			act.setaType(json.getString("a_type"));
			act.setStartAt(json.getString("start_at"));
			act.setImage(

			"https://files.example" + json.getString("image")

			);
			act.setSponsor(json.getString("sponsor"));
			act.setId(json.getString("id"));
			act.setTitle(json.getString("title"));
			act.setEndAt(json.getString("end_at"));
			act.setActivityNo(json.getString("activity_no"));
			act.setIsPublic(json.getBoolean("is_public"));
			act.setaDesc(json.getString("a_desc"));

			// end_at must match yyyy-MM-dd HH:mm:ss; otherwise the parse error is printed and date
			// stays null, so the past-end branch is skipped and the stage comes from the status
			// checks alone.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = null;
			try {
				date = sdf.parse(act.getEndAt());
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// Stage examples: status "break" gives 已解散 even when the end is still ahead; "1" with
			// a future end gives 正常已结束; "3" with a future end sets no stage, since only "1" and
			// "2" match; "pending", the text "null" or null gives 进行中.
			if (act.getStatus() != null && act.getStatus().equals("break")) {

				act.setStage("已解散");

			}
			
			else if (date != null && date.getTime() < new Date().getTime()) {
				
				act.setStage("已结束");
			} else {
				if (act.getStatus() != null && !act.getStatus().equals("null") && !act.getStatus().equals("pending")) {
					if (act.getStatus().equals("1")) {
						act.setStage("正常已结束");
					} else if (act.getStatus().equals("2")) {
						act.setStage("已结束");
					}
				} else {
					act.setStage("进行中");
				}

			}
			// Coordinates fall back to 0 when the value is empty or the text "null", which
			// getString yields for a JSON null; any other text is parsed with Double.valueOf.
			JSONObject position = json.getJSONObject("activity_location");
			act.setLongitude(//
					(position.getString("longitude") != null && !position.getString("longitude").equals("null") && position.getString("longitude")
							.length() != 0) ? (Double.valueOf(position.getString("longitude"))) : 0);
			act.setLatitude(//
					(position.getString("latitude") != null && !position.getString("latitude").equals("null") && position.getString("latitude")
							.length() != 0) ? (Double.valueOf(position.getString("latitude"))) : 0);

			act.setAddress(position.getString("address"));
			// distance must be readable as an int; if it is not, the JSONException ends parsing
			// before the hotel and users are set.
			act.setDistance(DeviceUtil.getDistance(json.getInt("distance")));

			JSONObject hotel = json.getJSONObject("activity_hotel");
			act.setHotelId(hotel.getString("hotel_id"));
			act.setHotelName(hotel.getString("hotel_name"));

			JSONArray usersAry = json.getJSONArray("activity_users");

			ArrayList<User> users = new ArrayList<User>();

			// Users keep the array's order, and each avatar path gets the same host prefix as the
			// activity image.
			for (int j = 0; j < usersAry.length(); j++) {
				JSONObject userObj = (JSONObject) usersAry.get(j);

				User user = new User();
				user.setUserId(userObj.getString("id"));
				user.setAvatarUrl(
						//
						"https://files.example" + userObj.getString("avatar_url")//

				);
				user.setUserName(userObj.getString("show_name"));

				users.add(user);

			}
			act.setUsers(users);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return act;

	}

	/**
	 * Builds the fuller Activities model: cost, type and visibility are kept as codes and also
	 * resolved to display values through the DefaultDate tables. Unlike the nearby variant it
	 * catches every Exception, so a malformed coordinate also ends parsing and the partial model
	 * is returned.
	 */
	public static Activities jsonToActivities(JSONObject json) {
		Activities act = new Activities();
		try {

			String startDate = json.getString("start_at");
			act.setDate(startDate);

			String endDate = json.getString("end_at");
			act.setEndDate(endDate);

			String stage = json.getString("status");

			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = null;
			try {
				date = sdf.parse(act.getEndDate());
			} catch (ParseException e) {
				e.printStackTrace();
			}

			if (stage != null && stage.equals("break")) {

				act.setStage("已解散");

			}
			
			else if (date != null && date.getTime() < new Date().getTime()) {
				
				act.setStage("已结束");
			} else {
				if (stage != null && !stage.equals("null") && !stage.equals("pending")) {
					if (stage.equals("1")) {
						act.setStage("正常已结束");
					} else if (stage.equals("2")) {
						act.setStage("已结束");
					}
				} else {
					act.setStage("进行中");
				}

			}

			String cost = json.getString("a_cost");
			act.setChargeCode(cost);

			String type = json.getString("a_type");
			act.setTypeCode(type);

			String imageUrl = json.getString("image");
			act.setUrl("https://files.example" + imageUrl);

			JSONObject hotel = json.getJSONObject("activity_hotel");
			act.setHotelId(hotel.getString("hotel_id"));
			act.setHotelName(hotel.getString("hotel_name"));
			// 处理自定义酒店
			HotelModel hotelModel = new HotelModel();
			hotelModel.setId(hotel.getString("hotel_id"));
			hotelModel.setHotelName(hotel.getString("hotel_name"));
			act.setHotel(hotelModel);

			String userId = json.getString("sponsor");
			act.setUserId(userId);

			String title = json.getString("title");
			act.setTitle(title);

			// The model's id comes from activity_no, not from the JSON id field.
			String id = json.getString("activity_no");
			act.setId(id);

			boolean is_public = json.getBoolean("is_public");

			// is_public true maps to range code "0" and false to "1"; these codes are the keys
			// looked up in DefaultDate.activityRange below.
			if (is_public) {
				act.setRangeCode("0");
			} else {
				act.setRangeCode("1");
			}

			String desc = json.getString("a_desc");
			act.setContent(desc);

			// Each display value is looked up by the code stored above, so these three lines must
			// stay after the code setters.
			act.setCharge(DefaultDate.activityCharge.get(act.getChargeCode()));
			act.setType(DefaultDate.activityType.get(act.getTypeCode()));
			act.setRange(DefaultDate.activityRange.get(act.getRangeCode()));

			JSONObject jo = json.getJSONObject("activity_location");
			act.setLongitude((jo.getString("longitude") != null && !jo.getString("longitude").equals("null") && jo.getString("longitude").length() != 0) ? (Double
					.valueOf(jo.getString("longitude"))) : 0);
			act.setLatitude((jo.getString("latitude") != null && !jo.getString("latitude").equals("null") && jo.getString("latitude").length() != 0) ? (Double
					.valueOf(jo.getString("latitude"))) : 0);
			act.setAddress(jo.getString("address"));
			
			if (BaiduLoc.getLontitude() != 0) {
				BaiduLoc.getLontitude();
			}
			if (BaiduLoc.getLatitude() != 0) {
				BaiduLoc.getLatitude();
			}

			act.setDistance(DeviceUtil.getDistance(json.getInt("distance")));

			JSONArray users = json.getJSONArray("activity_users");

			ArrayList<User> userArrayList = new ArrayList<User>();

			// getJSONObject(j) throws for an entry that is not an object; the broad catch then
			// leaves the user list unset.
			for (int j = 0; j < users.length(); j++) {
				JSONObject u = users.getJSONObject(j);

				User user = new User();

				user.setUserId(u.getString("id"));
				user.setAvatarUrl("https://files.example" + u.getString("avatar_url"));
				user.setUserName(u.getString("show_name"));

				userArrayList.add(user);

			}
			act.setUserUrl(userArrayList);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return act;

	}

}

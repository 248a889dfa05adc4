/*
 * Converts server JSON into hotel, room, nightly-rate, hotel-order and membership-order model
 * objects. Each converter creates a new model, reads fields with org.json getters and always
 * returns the model: when a JSONException occurs it is printed, and any fields set before it keep
 * their values. The hotel converters share a lookup that goes from district to city to province in
 * the ReadData tables to build a location string, and they pass the server's integer distance
 * through DeviceUtil.getDistance. jsonToHotelDetail runs jsonToRoom for each room and jsonToHotel
 * for the hotel fields, and the two list converters hand each array element to the single-order
 * converters.
 */
package com.alvetia.travel.JSON;

import android.util.Log;

import com.alvetia.baidumap.BaiduLoc;
import com.alvetia.baidumap.LYDistanceUtile;
import com.alvetia.travel.model.AmenitiesModel;
import com.alvetia.travel.model.HotelModel;
import com.alvetia.travel.model.HotelOrderModel;
import com.alvetia.travel.model.HotelRoomModel;
import com.alvetia.travel.model.PayOrderModel;
import com.alvetia.travel.model.RoomPriceModel;
import com.alvetia.travel.model.User;
import com.alvetia.travel.util.DeviceUtil;
import com.alvetia.travel.util.ReadData;
import com.dalsanex.arocklite.utils.LYStringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @title 将JSONObject转为模型对象
 * 
 */
public class JsonToHotel {

    /**
     * Log tag for the diagnostic output written while parsing hotel details and hotel images.
     */
    private static final String TAG = "JsonToHotel";

    /** 将JSONObject转为HotelModel模型对象 */
    public static HotelModel jsonToListHotel(JSONObject jsonObject) {
        // Builds a hotel summary for list entries: text fields, coordinates, location name, server
        // distance and guest avatars. Fields are set in order, so a missing key leaves all later
        // fields at the model defaults while the earlier ones stay set.
        HotelModel hotel = new HotelModel();
        try {
            // org.json getString throws JSONException when the key is absent, which jumps to the
            // outer catch and returns the partly filled hotel.
            hotel.setId(jsonObject.getString("id"));
            hotel.setHotelCode(jsonObject.getString("hotel_code"));
            hotel.setLowestPrice(jsonObject.getString("lowest_price"));
            hotel.setRating(jsonObject.getString("rating"));
            hotel.setHotelName(jsonObject.getString("hotel_name"));
            hotel.setShortDesc(jsonObject.getString("short_desc"));
            hotel.setStreet(jsonObject.getString("address"));
            JSONObject jo = jsonObject.getJSONObject("hotel_location");
            // A JSON null comes back from getString as the text "null", so null, "null" and empty
            // all map to 0. Any other text is parsed, and non-numeric text throws
            // NumberFormatException, which the JSONException handlers here do not catch.
            hotel.setLontitude(jo.getString("longtitude") == null
                    || jo.getString("longtitude").equals("null")
                    || jo.getString("longtitude").length() == 0 ? 0 : Double
                    .valueOf(jo.getString("longtitude")));
            // Latitude follows the same rule: null, "null" or empty gives 0.
            hotel.setLatitude(jo.getString("latitude") == null
                    || jo.getString("latitude").equals("null")
                    || jo.getString("latitude").length() == 0 ? 0 : Double
                    .valueOf(jo.getString("latitude")));

            // A missing district_code key throws here and skips everything after it, including
            // distance and avatars.
            String district_code = jo.getString("district_code");

            // The location is looked up only when LYStringUtil.isNULL reports a district code
            // present; otherwise no location is set by this method.
            if (!LYStringUtil.isNULL(district_code)) {
                // Integer.parseInt throws NumberFormatException on non-digit text. The code is
                // then turned back into a string for the lookup, so leading zeros are dropped:
                // "0123" is searched as "123".
                hotel.setDistrictCode(Integer.parseInt(district_code));

                // Location Name
                String districtCode = String.valueOf(hotel.getDistrictCode());
                // CityCode and districtName start empty and stay empty when no district row
                // matches, so the later lookups then search for an empty code.
                String CityCode = "", districtName = "";
                // Linear scan of the district table; break keeps the first row whose location ID
                // equals the code.
                for (int i = 0; i < ReadData.getCountryDistrict().size(); i++) {
                    if (ReadData.getCountryDistrict().get(i).getLocationID()
                            .equals(districtCode)) {
                        CityCode = ReadData.getCountryDistrict().get(i)
                                .getLocationCity(); // Find city code
                        districtName = ReadData.getCountryDistrict().get(i)
                                .getLocationName();
                        break;
                    }
                }

                // Second step: the city code found above selects the city row, which gives the
                // province code and the city's display name.
                String PrivinceCode = "", CityName = "";
                for (int i = 0; i < ReadData.getCountryCity().size(); i++) {
                    if (ReadData.getCountryCity().get(i).getCity()
                            .equals(CityCode)) {
                        PrivinceCode = ReadData.getCountryCity().get(i)
                                .getProvince(); // Find privince code
                        CityName = ReadData.getCountryCity().get(i)
                                .getCityName();
                        break;
                    }
                }
                String PrivinceName = "", location;
                // Only these four exact city names skip the province step. Example: district D in
                // city C gives C+D when C is one of them; otherwise the result is P+C+D with P
                // being the province name.
                if (CityName.equals("北京") || CityName.equals("上海")
                        || CityName.equals("重庆") || CityName.equals("天津")) {
                    // 直辖市不查省名，直接用城市名加区名
                    location = CityName + districtName;
                } else {
                    // Third step: province code to province name. If no row matches, PrivinceName
                    // stays empty and the location starts with the city name.
                    for (int i = 0; i < ReadData.getCountryPrivince().size(); i++) {
                        if (ReadData.getCountryPrivince().get(i)
                                .getProvinceID().equals(PrivinceCode)) {
                            PrivinceName = ReadData.getCountryPrivince().get(i)
                                    .getProvinceName(); // Find privince name
                            break;
                        }
                    }
                    location = PrivinceName + CityName + districtName;
                }
                hotel.setLocation(location);
            }

            // BaiduLoc supplies the device position; a value of exactly 0 is treated as unknown
            // and replaced by fixed fallback coordinates.
            double mlongitude = BaiduLoc.getLontitude();
            double mlatitude = BaiduLoc.getLatitude();
            if (mlongitude==0)
                mlongitude = 114.025969;
            if (mlatitude==0)
                mlatitude = 22.546050;
        	
			LYDistanceUtile.distance(mlatitude, mlongitude, hotel.getLatitude(), hotel.getLontitude());

            // 距离使用服务端返回的值
            hotel.setDistance(DeviceUtil.getDistance(jsonObject
                    .getInt("distance")));

            /** 酒店用户头像 */
            JSONArray usersAry = jsonObject.getJSONArray("hotel_users");
            ArrayList<User> users = new ArrayList<User>();

            for (int j = 0; j < usersAry.length(); j++) {
                // Each hotel_users element must be a JSON object, otherwise the cast throws
                // ClassCastException.
                JSONObject userObj = (JSONObject) usersAry.get(j);
                User user = new User();
                user.setUserId(userObj.getString("user_id"));
                // The avatar URL is a fixed host prefix joined to the relative avatar_url path
                // sent by the server.
                user.setAvatarUrl("https://files.example"
                        + userObj.getString("avatar_url"));
                users.add(user);
            }
            // The users list is attached only after every entry has parsed; a failure inside the
            // loop leaves users unset.
            hotel.setUsers(users);

            // hotel_image has its own try block, so if it is missing the error is only logged and
            // the hotel is returned with all fields above.
            try {
                hotel.setHotelPicUrl(jsonObject.getString("hotel_image"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hotel;
    }

    /**
     * 将hotel details JSONObject转为对象，dayNum为入住天数，跳过rates总数小于入住天数的房型
     */
    public static HotelModel jsonToHotelDetail(JSONObject jsonObject, int dayNum) {
        // Builds the full hotel detail for a stay of dayNum nights. Rooms are parsed first, then
        // jsonToHotel supplies the hotel fields and the room list is attached to that result.
        HotelModel hotel = new HotelModel();

        try {
            // If rooms or any room's rates array is missing, the catch returns this empty
            // HotelModel, because jsonToHotel runs only after the loop.
            JSONArray roomJsonAry = jsonObject.getJSONArray("rooms");
            ArrayList<HotelRoomModel> rooms = new ArrayList<HotelRoomModel>();

            for (int i = 0; i < roomJsonAry.length(); i++) {
                JSONObject roomJsonObj = roomJsonAry.getJSONObject(i);
                Log.i(TAG, "" + roomJsonObj.toString());
                // Rooms with fewer rate entries than nights are dropped entirely. Example: with
                // dayNum 3, a room with 2 rates never reaches the list.
                if (roomJsonObj.getJSONArray("rates").length() >= dayNum) {
                    HotelRoomModel r = jsonToRoom(roomJsonObj, dayNum);
                    // Both flags start false and are raised only from the parsed rates below.
                    r.setIsInstantConfirm(false);
                    r.setAvailable(false);
                    // jsonToRoom skips rates whose pay_type is 501, 502 or empty, so the kept list
                    // can be shorter than the JSON array. Example: dayNum 2, three rates, the
                    // first with pay_type 501: one rate is kept, 1 < 2, and the room is listed but
                    // unavailable.
                    if (r.getRates().size()>=dayNum) {
						r.setAvailable(true);
						for (int j = 0; j < r.getRates().size(); j++) {
							// Instant confirm becomes true if any kept night has
							// is_instant_confirm text equal to "true"; null or any other text
							// leaves the flag as it is.
							if (r.getRates().get(j).getIsInstantConfirm()!=null&&r.getRates().get(j).getIsInstantConfirm().equals("true")) {
								r.setIsInstantConfirm(true);
							}
						}
					}
                    // Every room that passes the length filter is added, whether it is available
                    // or not.
                    rooms.add(r);
                }
            }
            // This replaces the empty hotel created above. jsonToHotel catches its own errors, so
            // setRooms still runs on whatever it returns.
            hotel = jsonToHotel(jsonObject);
            hotel.setRooms(rooms);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hotel;
    }

    /** 将JSONObject转为HotelModel模型对象 */
    public static HotelModel jsonToHotel(JSONObject jsonObject) {
        // Builds the detail-page hotel: image gallery, amenities, coordinates, location text,
        // distance, prices and city. As in the other converters, a JSONException ends parsing and
        // keeps the fields set so far.
        HotelModel hotel = new HotelModel();
        try {
            hotel.setId(jsonObject.getString("id"));

            ArrayList<String> images = new ArrayList<String>();
            String url;
            // hotel_images is required; if the array is missing, the method throws before any
            // field other than id is set.
            JSONArray jo = jsonObject.getJSONArray("hotel_images");
            Log.i(TAG, "" + jo.toString());
            Log.i(TAG, jo != null ? String.valueOf(jo.length()) : "null");

            // The first image URL is also used as the main picture. With an empty array no picture
            // is set and images stays an empty list.
            if (jo.length() > 0) {
                JSONObject joImage = jo.getJSONObject(0);
                hotel.setHotelPicUrl(joImage.getString("url"));

                for (int i = 0; i < jo.length(); i++) {
                    JSONObject j = jo.getJSONObject(i);
                    url = j.getString("url");
                    images.add(url);
                }
            }
            hotel.setImages(images);

            hotel.setSegmentCategory(jsonObject.getString("segment_category"));
            hotel.setHotelCode(jsonObject.getString("hotel_code"));
            hotel.setScore(jsonObject.getString("score"));

            /** 酒店设施 */
            ArrayList<AmenitiesModel> hotelAmenities = new ArrayList<AmenitiesModel>();
            JSONArray jsonArrayAmenities = jsonObject
                    .getJSONArray("hotel_amenities");
            // Each amenity element needs both code and name. If either is missing, parsing stops,
            // leaving the amenity list and every later field unset.
            if (jsonArrayAmenities.length() > 0) {
                for (int i = 0; i < jsonArrayAmenities.length(); i++) {
                    AmenitiesModel amenitiesModel = new AmenitiesModel();
                    JSONObject j = jsonArrayAmenities.getJSONObject(i);
                    amenitiesModel.setCode(j.getString("code"));
                    amenitiesModel.setName(j.getString("name"));
                    hotelAmenities.add(amenitiesModel);
                }
            }
            hotel.setHotelAmenities(hotelAmenities);

            hotel.setStreet(jsonObject.getString("address"));
            JSONObject jo1 = jsonObject.getJSONObject("hotel_location");

            Log.d(TAG, jo1.getString("longtitude") + "       "
                    + jo1.getString("latitude"));

            // Longitude and latitude use the same rule as in jsonToListHotel: null, "null" or
            // empty gives 0.
            hotel.setLontitude(jo1.getString("longtitude") == null
                    || jo1.getString("longtitude").equals("null")
                    || jo1.getString("longtitude").length() == 0 ? 0 : Double
                    .valueOf(jo1.getString("longtitude")));
            hotel.setLatitude(jo1.getString("latitude") == null
                    || jo1.getString("latitude").equals("null")
                    || jo1.getString("latitude").length() == 0 ? 0 : Double
                    .valueOf(jo1.getString("latitude")));

            Log.d(TAG, hotel.getLontitude() + "   ******    "
                    + hotel.getLatitude());

            String district_code = jo1.getString("district_code");

            // The district code is stored only when present; the lookup below tests the same
            // condition.
            if (!LYStringUtil.isNULL(district_code))
                hotel.setDistrictCode(Integer.parseInt(district_code));

            // province, city and district are read before the branch, so all three keys must exist
            // even when the district code is used instead.
            String province = jo1.getString("province");
            String city = jo1.getString("city");
            String district = jo1.getString("district");

            // With a district code, the location comes from the ReadData tables in the same three
            // steps as in jsonToListHotel. Without one, it is built from the province, city and
            // district text sent by the server.
            if (!LYStringUtil.isNULL(district_code)) {

                // Location Name
                String districtCode = String.valueOf(hotel.getDistrictCode());
                String CityCode = "", districtName = "";
                for (int i = 0; i < ReadData.getCountryDistrict().size(); i++) {
                    if (ReadData.getCountryDistrict().get(i).getLocationID()
                            .equals(districtCode)) {
                        CityCode = ReadData.getCountryDistrict().get(i)
                                .getLocationCity(); // Find city code
                        districtName = ReadData.getCountryDistrict().get(i)
                                .getLocationName();
                        break;
                    }
                }

                String PrivinceCode = "", CityName = "";
                for (int i = 0; i < ReadData.getCountryCity().size(); i++) {
                    if (ReadData.getCountryCity().get(i).getCity()
                            .equals(CityCode)) {
                        PrivinceCode = ReadData.getCountryCity().get(i)
                                .getProvince(); // Find privince code
                        CityName = ReadData.getCountryCity().get(i)
                                .getCityName();
                        break;
                    }
                }

                String PrivinceName = "", location;
                if (CityName.equals("北京") || CityName.equals("上海")
                        || CityName.equals("重庆") || CityName.equals("天津")) {
                    // 直辖市不查省名，直接用城市名加区名
                    location = CityName + districtName;
                } else {
                    for (int i = 0; i < ReadData.getCountryPrivince().size(); i++) {
                        if (ReadData.getCountryPrivince().get(i)
                                .getProvinceID().equals(PrivinceCode)) {
                            PrivinceName = ReadData.getCountryPrivince().get(i)
                                    .getProvinceName(); // Find privince name
                            break;
                        }
                    }
                    location = PrivinceName + CityName + districtName;
                }
                hotel.setLocation(location);
            } else {
                // Parts that isNULL reports empty are left out. Example: province P, empty city
                // and district D give P+D.
                String location = "";
                location += LYStringUtil.isNULL(province) ? "" : province;
                location += LYStringUtil.isNULL(city) ? "" : city;
                location += LYStringUtil.isNULL(district) ? "" : district;

                hotel.setLocation(location);
            }

            double mlongitude = BaiduLoc.getLontitude();
            double mlatitude = BaiduLoc.getLatitude();

            // 距离使用服务端返回的值
            hotel.setDistance(DeviceUtil.getDistance(jsonObject
                    .getInt("distance")));
            // These fields are set after the distance, so a missing distance key leaves price,
            // rating, name and description unset.
            hotel.setLowestPrice(jsonObject.getString("lowest_price"));
            hotel.setRating(jsonObject.getString("rating"));
            hotel.setHotelName(jsonObject.getString("hotel_name"));
            hotel.setShortDesc(jsonObject.getString("short_desc"));

            // The city name is written only when the server sent one; an empty city keeps the
            // model default.
            if (!LYStringUtil.isNULL(city)) {
                hotel.setCityName(city);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hotel;
    }

    /**
     * 将JSONObject转为HotelRoomModel模型对象，rates总数小于入住天数时不取价格
     */
    public static HotelRoomModel jsonToRoom(JSONObject jsonObject, int dayNum) {
        // Converts one room and its nightly rates for a stay of dayNum nights, and derives a
        // breakfast summary from the rates it keeps.
        HotelRoomModel room = new HotelRoomModel();
        try {
        	
        	// These defaults apply when a nullable field is reported empty. A missing key still
        	// throws from getString before any of them are replaced.
        	boolean non_smoking = false;
        	String bed_type_code = "";
        	String floor = "";
        	String room_invblock_code ="";
        	int has_window = 0;
        	String quantity = "";
        	String standard_occupancy = "";
        	String room_type_name ="";
        	String room_type_code = "";
        	String room_size = "";
        	
        		// non_smoking is first read as text, so a value that isNULL reports empty becomes
        		// false without reaching getBoolean. getBoolean accepts only a boolean or the text
        		// true/false.
        		if (LYStringUtil.isNULL(jsonObject.getString("non_smoking"))) {
        			non_smoking = false;
				}else{
					non_smoking = jsonObject
	                        .getBoolean("non_smoking");
				}
                bed_type_code = jsonObject
                        .getString("bed_type_code");
                floor = jsonObject
                        .getString("floor");
                room_invblock_code = jsonObject
                        .getString("room_invblock_code");

                // has_window follows the same pattern with 0 as the empty default; getInt also
                // accepts numeric text.
                if (LYStringUtil.isNULL(jsonObject.getString("has_window"))) {
					has_window = 0;
				}else{
					has_window = jsonObject
                            .getInt("has_window");
				}
                quantity = jsonObject
                        .getString("quantity");
                standard_occupancy = jsonObject
                        .getString("standard_occupancy");

                room_type_name = jsonObject
                        .getString("room_type_name");
                room_type_code = jsonObject
                        .getString("room_type_code");
                room_size = jsonObject
                        .getString("room_size");
        	
            // All room fields are set together after the reads, so a missing key among them leaves
            // the room with none of these fields.
            room.setNonSmoking(non_smoking);
            room.setStandardOccupancy(standard_occupancy);
            room.setRoomTypeName(room_type_name);
            room.setBedTypeCode(bed_type_code);
            room.setHasWindow(has_window);
            room.setFloor(floor);
            room.setRoomInvblockCode(room_invblock_code);
            room.setQuantity(quantity);
            room.setRoomTypeCode(room_type_code);
            room.setRoomSize(room_size);

            /** 房型图片 */
            try {
                // room_images is optional: a missing object or url is only logged, and the room is
                // left without a picture.
                JSONObject jsonObjectImg = jsonObject.getJSONObject("room_images");
                room.setRoomPicUrl(jsonObjectImg.getString("url"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            /** 房间设施 */
            ArrayList<AmenitiesModel> roomAmenities = new ArrayList<AmenitiesModel>();
            // room_amenities is required; if it is missing, parsing stops before rates are read,
            // leaving rates and the breakfast text unset.
            JSONArray jsonArrayAmenities = jsonObject
                    .getJSONArray("room_amenities");
            if (jsonArrayAmenities.length() > 0) {
                for (int i = 0; i < jsonArrayAmenities.length(); i++) {
                    AmenitiesModel amenitiesModel = new AmenitiesModel();
                    JSONObject j = jsonArrayAmenities
                            .getJSONObject(i);
                    amenitiesModel.setCode(j.getString("code"));
                    amenitiesModel.setName(j.getString("name"));
                    roomAmenities.add(amenitiesModel);
                }
            }
            room.setRoomAmenities(roomAmenities);
            JSONArray ratesJsonRates = jsonObject.getJSONArray("rates");
            ArrayList<RoomPriceModel> rates = new ArrayList<RoomPriceModel>();
            // ispay marks a rate to skip and is reset for every night.
            boolean ispay = false;
            int breakfastnum = 0;
            /** rates总数小于入住天数时不取价格 */
            if (ratesJsonRates.length() >= dayNum) {

                // Only the first dayNum entries are examined, one per night; any extra entries are
                // ignored.
                for (int i = 0; i < dayNum; i++) {
                    RoomPriceModel roomPrice = new RoomPriceModel();
                    JSONObject j = ratesJsonRates.getJSONObject(i);
                    // 判断payType，501和502的价格跳过
                    String payType = j.getString("pay_type");
                    ispay = false;
                    // A rate is skipped when pay_type is 501 or 502, and also when it is null,
                    // "null" or empty. Example: pay types ["X", "502"] with dayNum 2 keep only the
                    // X rate.
                    if (payType != null && !payType.equals("null")
                            && payType.length() != 0) {
                        if (payType.equals("501") || payType.equals("502")) {
                            ispay = true;
                        }
                    } else {
                        // 判断为空
                        ispay = true;
                    }
                    if (!ispay) {

                        roomPrice.setCancelPenaltyEnd(j
                                .getString("cancel_penalty_end"));
                        roomPrice.setHoldTime(j
                                .getString("hold_time"));
                        roomPrice
                                .setAmountBeforeTax(j
                                        .getString("amount_before_tax"));
                        roomPrice
                                .setCancelPenaltyAmount(j
                                        .getString("cancel_penalty_amount"));
                        roomPrice.setPayType(j
                                .getString("pay_type"));
                        roomPrice.setStatus(j
                                .getString("status"));
                        // A breakfast value that is null, "null" or empty counts as false. Any
                        // other value goes to getBoolean, which throws unless it is a boolean or
                        // true/false.
                        roomPrice
                                .setBreakfast(
                                        j.getString("breakfast") == null
                                                || j.getString(
                                                        "breakfast").equals(
                                                        "null")
                                                || j.getString(
                                                        "breakfast")
                                                        .length() == 0 ? false
                                                : j
                                                        .getBoolean("breakfast"));
                        roomPrice
                                .setCancelPenaltyStart(j
                                        .getString("cancel_penalty_start"));
                        roomPrice.setGuaranteeCode(j
                                .getString("guarantee_code"));
                        roomPrice
                                .setCheckedDate(j
                                        .getString("checked_date"));
                        roomPrice
                                .setIsInstantConfirm(j
                                        .getString("is_instant_confirm"));
                        roomPrice
                                .setNumberOfGuests(j
                                        .getString("number_of_guests"));
                        rates.add(roomPrice);
                        // Breakfast nights are counted only among kept rates, so the count is
                        // compared against rates.size() below.
                        if (roomPrice.isBreakfast()) { // 判断早餐
                            breakfastnum++;
                        }
                    }
                }
            }
            String roomDescript;
            // Picks one of three texts: every kept night has breakfast, no night has it, or some
            // nights have it. Example: 3 kept rates with 2 breakfasts give the mixed text.
            if (breakfastnum == rates.size()) {
                roomDescript = "早餐";
            } else if (breakfastnum == 0) {
                roomDescript = "无早餐";
            } else {
                roomDescript = "有时有早餐";
            }
            room.setBreakfast(roomDescript);
            room.setRates(rates);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return room;
    }

    /**
     * Builds a hotel entry that carries a heat value, taking its location and area text directly
     * from zone_name. As elsewhere, a JSONException keeps the fields set before it.
     */
    public static HotelModel jsonToHotHotel(JSONObject jsonObject) {
        HotelModel hotel = new HotelModel();
        try {
            hotel.setId(jsonObject.getString("id"));
            hotel.setHotelCode(jsonObject.getString("hotel_code"));
            hotel.setStreet(jsonObject.getString("address"));
            // zone_name fills both location and area; the table lookup below runs only when this
            // value is empty.
            hotel.setLocation(jsonObject.getString("zone_name"));
            hotel.setAreaLocation(jsonObject.getString("zone_name"));
            String lowestPrice = jsonObject.getString("lowest_price");
            hotel.setLowestPrice(lowestPrice); // 最低价格
            hotel.setRating(jsonObject.getString("rating"));
            hotel.setHotelName(jsonObject.getString("hotel_name"));
            hotel.setShortDesc(jsonObject.getString("short_desc"));
            hotel.setHotDegree(jsonObject.getString("heat")); // 热度
            // hotel_image is required here. A missing key skips coordinates, district code and
            // distance.
            hotel.setHotelPicUrl(jsonObject.getString("hotel_image"));
            JSONObject jo = jsonObject.getJSONObject("hotel_location");

            hotel.setLontitude(jo.getString("longtitude") == null
                    || jo.getString("longtitude").equals("null")
                    || jo.getString("longtitude").length() == 0 ? 0 : Double
                    .valueOf(jo.getString("longtitude")));
            hotel.setLatitude(jo.getString("latitude") == null
                    || jo.getString("latitude").equals("null")
                    || jo.getString("latitude").length() == 0 ? 0 : Double
                    .valueOf(jo.getString("latitude")));

            String district_code = jo.getString("district_code");

            if (!LYStringUtil.isNULL(district_code))
                hotel.setDistrictCode(Integer.parseInt(district_code));

            // Fallback lookup, run only when zone_name gave no location and a district code
            // exists; its steps are the same as in jsonToListHotel.
            if (LYStringUtil.isNULL(hotel.getLocation())
                    && !LYStringUtil.isNULL(district_code)) {
                String districtCode = String.valueOf(hotel.getDistrictCode());
                String CityCode = "", districtName = "";
                for (int i = 0; i < ReadData.getCountryDistrict().size(); i++) {
                    if (ReadData.getCountryDistrict().get(i).getLocationID()
                            .equals(districtCode)) {
                        CityCode = ReadData.getCountryDistrict().get(i)
                                .getLocationCity(); // Find city code
                        districtName = ReadData.getCountryDistrict().get(i)
                                .getLocationName();
                        break;
                    }
                }

                String PrivinceCode = "", CityName = "";
                for (int i = 0; i < ReadData.getCountryCity().size(); i++) {
                    if (ReadData.getCountryCity().get(i).getCity()
                            .equals(CityCode)) {
                        PrivinceCode = ReadData.getCountryCity().get(i)
                                .getProvince(); // Find privince code
                        CityName = ReadData.getCountryCity().get(i)
                                .getCityName();
                        break;
                    }
                }
                String PrivinceName = "", location;
                if (CityName.equals("北京") || CityName.equals("上海")
                        || CityName.equals("重庆") || CityName.equals("天津")) {
                    // 直辖市不查省名，直接用城市名加区名
                    location = CityName + districtName;
                } else {
                    for (int i = 0; i < ReadData.getCountryPrivince().size(); i++) {
                        if (ReadData.getCountryPrivince().get(i)
                                .getProvinceID().equals(PrivinceCode)) {
                            PrivinceName = ReadData.getCountryPrivince().get(i)
                                    .getProvinceName(); // Find privince name
                            break;
                        }
                    }
                    location = PrivinceName + CityName + districtName;
                }
                hotel.setLocation(location);
            }

            double mlongitude = BaiduLoc.getLontitude();
            double mlatitude = BaiduLoc.getLatitude();

            // 距离使用服务端返回的值
            hotel.setDistance(DeviceUtil.getDistance(jsonObject
                    .getInt("distance")));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hotel;
    }

    /**
     * 将JSONObject转为HotelModel模型对象
     */
    public static HotelModel jsonToSelectHotel(JSONObject jsonObject,
            double latitude, double longitude) {
        // Builds a hotel for a selection list with the same location lookup as jsonToListHotel,
        // but hotel_image is read without its own try and there are no user avatars.
        HotelModel hotel = new HotelModel();
        try {
            hotel.setId(jsonObject.getString("id"));
            hotel.setHotelCode(jsonObject.getString("hotel_code"));
            hotel.setLowestPrice(jsonObject.getString("lowest_price"));
            hotel.setRating(jsonObject.getString("rating"));
            hotel.setHotelName(jsonObject.getString("hotel_name"));
            hotel.setShortDesc(jsonObject.getString("short_desc"));
            hotel.setHotelPicUrl(jsonObject.getString("hotel_image"));
            hotel.setStreet(jsonObject.getString("address"));
            JSONObject jo = jsonObject.getJSONObject("hotel_location");
            hotel.setLontitude(jo.getString("longtitude") == null
                    || jo.getString("longtitude").equals("null")
                    || jo.getString("longtitude").length() == 0 ? 0 : Double
                    .valueOf(jo.getString("longtitude")));
            hotel.setLatitude(jo.getString("latitude") == null
                    || jo.getString("latitude").equals("null")
                    || jo.getString("latitude").length() == 0 ? 0 : Double
                    .valueOf(jo.getString("latitude")));

            String district_code = jo.getString("district_code");

            if (!LYStringUtil.isNULL(district_code)) {
                hotel.setDistrictCode(Integer.parseInt(district_code));

                // Location Name
                String districtCode = String.valueOf(hotel.getDistrictCode());
                String CityCode = "", districtName = "";
                for (int i = 0; i < ReadData.getCountryDistrict().size(); i++) {
                    if (ReadData.getCountryDistrict().get(i).getLocationID()
                            .equals(districtCode)) {
                        CityCode = ReadData.getCountryDistrict().get(i)
                                .getLocationCity(); // Find city code
                        districtName = ReadData.getCountryDistrict().get(i)
                                .getLocationName();
                        break;
                    }
                }

                String PrivinceCode = "", CityName = "";
                for (int i = 0; i < ReadData.getCountryCity().size(); i++) {
                    if (ReadData.getCountryCity().get(i).getCity()
                            .equals(CityCode)) {
                        PrivinceCode = ReadData.getCountryCity().get(i)
                                .getProvince(); // Find privince code
                        CityName = ReadData.getCountryCity().get(i)
                                .getCityName();
                        break;
                    }
                }
                String PrivinceName = "", location;
                if (CityName.equals("北京") || CityName.equals("上海")
                        || CityName.equals("重庆") || CityName.equals("天津")) {
                    // 直辖市不查省名，直接用城市名加区名
                    location = CityName + districtName;
                } else {
                    for (int i = 0; i < ReadData.getCountryPrivince().size(); i++) {
                        if (ReadData.getCountryPrivince().get(i)
                                .getProvinceID().equals(PrivinceCode)) {
                            PrivinceName = ReadData.getCountryPrivince().get(i)
                                    .getProvinceName(); // Find privince name
                            break;
                        }
                    }
                    location = PrivinceName + CityName + districtName;
                }
                hotel.setLocation(location);
            }

            // 距离使用服务端返回的值
            Log.e("distance", jsonObject.getInt("distance") + "");
            // The distance is logged before conversion, so a missing distance key already throws
            // at the log call and the distance is never set.
            hotel.setDistance(DeviceUtil.getDistance(jsonObject
                    .getInt("distance")));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hotel;
    }

    /**
     * 将JSONObject转为HotelOrderModel模型对象
     */
    public static HotelOrderModel jsonToHotelOrder(JSONObject jsonObject) {
        // Builds one hotel order with its nightly rates and a breakfast summary. Every top-level
        // field is read before any setter runs, so one missing key returns an order with no fields
        // set.
        HotelOrderModel hotelOrder = new HotelOrderModel();
        try {
        	 String ctripOrderStatus = jsonObject.getString("ctrip_order_status");
             String amountBeforeTax = jsonObject
                     .getString("amount_before_tax");
             String cancelPenaltyAmount = jsonObject
                     .getString("cancel_penalty_amount");
             String lateArrivalTime = jsonObject
                     .getString("late_arrival_time");
             jsonObject.getString("person_name");
             String cancelPenaltyStart = jsonObject
                     .getString("cancel_penalty_start");
             String roomTypeName = jsonObject
                     .getString("room_type_name");
             String hotelName = jsonObject
                     .getString("hotel_name");
             String localOrderStatus = jsonObject
                     .getString("local_order_status");
             String ctripOrderId = jsonObject
                     .getString("ctrip_order_id");
             String hotelOrderNo = jsonObject
                     .getString("hotel_order_no");
             String cancelPenaltyEnd = jsonObject
                     .getString("cancel_penalty_end");
             String id = jsonObject.getString("id");
             String guestCount = jsonObject
                     .getString("guest_count");

             String ctripResStatus = jsonObject
                     .getString("ctrip_res_status");
             // is_deleted must be a boolean or the text true/false; otherwise getBoolean throws
             // and the order stays blank.
             boolean isDeleted = jsonObject
                     .getBoolean("is_deleted");
             // Only the text before the first "T" is kept, so a timestamp written as a date, then
             // T, then a time keeps just the date. Text without a T is kept whole, and a leading T
             // gives an empty string.
             String endDate = jsonObject.getString("end_date");
             // 获取“T”所在的位置
             int beginIndex = endDate.indexOf("T");

             // 只保留到天
             if (beginIndex > -1) {
                 endDate = endDate.substring(0, beginIndex);
             }
             String numberOfUnits = jsonObject
                     .getString("number_of_units");
             String ctripOrderType = jsonObject
                     .getString("ctrip_order_type");
             String startDate = jsonObject
                     .getString("start_date");
             // Start date is trimmed at its first "T" in the same way.
             beginIndex = startDate.indexOf("T");
             if (beginIndex > -1) {
                 startDate = startDate.substring(0, beginIndex);
             }

             hotelOrder.setCtripOrderStatus(ctripOrderStatus);
             hotelOrder.setAmountBeforeTax(amountBeforeTax);
             hotelOrder.setCancelPenaltyAmount(cancelPenaltyAmount);
             hotelOrder.setCancelPenaltyEnd(cancelPenaltyEnd);
             hotelOrder.setCancelPenaltyStart(cancelPenaltyStart);
             hotelOrder.setLateArrivalTime(lateArrivalTime);

             hotelOrder.setRoomTypeName(roomTypeName);
             hotelOrder.setHotelName(hotelName);

             hotelOrder.setLocalOrderStatus(localOrderStatus);
             hotelOrder.setCtripOrderId(ctripOrderId);
             hotelOrder.setHotelOrderNo(hotelOrderNo);
             hotelOrder.setId(id);
             hotelOrder.setGuestCount(guestCount);
             hotelOrder.setCtripResStatus(ctripResStatus);
             hotelOrder.setIsDeleted(isDeleted);
             hotelOrder.setEndDate(endDate);
             hotelOrder.setNumberOfUnits(numberOfUnits);
             hotelOrder.setCtripOrderType(ctripOrderType);
             hotelOrder.setStartDate(startDate);
                // The contact fields sit in their own try block, so a missing phone, address or
                // hotel phone leaves only these unset and rates are still parsed. All three are
                // read before any of them is set.
                try {
                    String phoneNumber = jsonObject
                            .getString("phone_number");
                    String hotelAddress = jsonObject
                            .getString("hotel_address");
                    String hotelPhoneNumber = jsonObject
                            .getString("hotel_phone_number");
                    hotelOrder.setLocation(hotelAddress);
                    hotelOrder.setHotelPhoneNumber(hotelPhoneNumber);
                    hotelOrder.setPhoneNumber(phoneNumber);
                    // contacts_name is stored as null when isNULL reports it empty; otherwise its
                    // text is stored.
                    hotelOrder.setContactsName(LYStringUtil
                            .isNULL(jsonObject
                                    .getString("contacts_name")) ? null
                            : jsonObject
                                    .getString("contacts_name"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            // Rates also have their own try block; a failure here leaves rates and breakfast unset
            // but keeps the order fields.
            try {
            	 JSONArray ratesJsonRates = jsonObject.getJSONArray("rates");
                
                int breakfastnum = 0;
                ArrayList<RoomPriceModel> rates = new ArrayList<RoomPriceModel>();

                    // Unlike jsonToRoom, every rate is kept: there is no pay type filter and no
                    // night count.
                    for (int i = 0; i < ratesJsonRates.length(); i++) {
                        RoomPriceModel roomPrice = new RoomPriceModel();
                        JSONObject j = ratesJsonRates.getJSONObject(i);

                        roomPrice.setCancelPenaltyEnd(j
                                .getString("cancel_penalty_end"));
                        roomPrice.setHoldTime(j.getString("hold_time"));
                        roomPrice.setAmountBeforeTax(j
                                .getString("amount_before_tax"));
                        roomPrice.setCancelPenaltyAmount(j
                                .getString("cancel_penalty_amount"));
                        roomPrice.setPayType(j.getString("pay_type"));
                        roomPrice.setStatus(j.getString("status"));
                        roomPrice.setBreakfast(j.getString("breakfast") == null
                                || j.getString("breakfast").equals("null")
                                || j.getString("breakfast").length() == 0 ? false
                                : j.getBoolean("breakfast"));
                        roomPrice
                                .setCancelPenaltyStart(j
                                        .getString("cancel_penalty_start"));
                        roomPrice.setGuaranteeCode(j
                                .getString("guarantee_code"));
                        roomPrice.setCheckedDate(j.getString("checked_date"));
                        roomPrice.setIsInstantConfirm(j
                                .getString("is_instant_confirm"));
                        roomPrice.setNumberOfGuests(j
                                .getString("number_of_guests"));
                        // A rate is added only after all its fields are read, so a failing entry
                        // stops the loop and the list is never attached.
                        rates.add(roomPrice);
                        if (roomPrice.isBreakfast()) { // 判断早餐
                            breakfastnum++;
                        }
                    }

                String roomDescript;
                // Same three-way breakfast text as in jsonToRoom; an empty rates array takes the
                // first branch.
                if (breakfastnum == rates.size()) {
                    roomDescript = "早餐";
                } else if (breakfastnum == 0) {
                    roomDescript = "无早餐";
                } else {
                    roomDescript = "有时有早餐";
                }
                hotelOrder.setBreakfast(roomDescript);

                hotelOrder.setRates(rates);

            } catch (JSONException e1) {
            	e1.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return hotelOrder;
    }

    /**
     * 将JSONObject转为PayOrderModel模型对象
     */
    public static PayOrderModel jsonToPayOrder(JSONObject jsonObject) {
        // Builds a membership payment order. Fields are set one at a time, so a missing key keeps
        // only the fields set before it.
        PayOrderModel hotelOrder = new PayOrderModel();
        try {
            String id = jsonObject.getString("id");
            hotelOrder.setOrderId(id);
            String totalAmount = jsonObject.getString("amount");
            hotelOrder.setTotalAmount(totalAmount);
            String orderStatus = jsonObject.getString("order_status");
            hotelOrder.setOrderStatus(orderStatus);
            String memberTime = jsonObject.getString("vip_desc");
            hotelOrder.setMemberTime(memberTime);
            String outTradeNo = jsonObject.getString("order_no");
            hotelOrder.setOutTradeNo(outTradeNo);
            String level = jsonObject.getString("vip_level");
            hotelOrder.setLevel(level);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return hotelOrder;
    }

    /**
     * 将JSONObject转为HotelOrderModel对象列表
     */
    public static ArrayList<HotelOrderModel> jsonToHotelOrders(
            JSONObject response) {
        // Returns null when success is false or any JSONException occurs, an empty list when
        // hotel_orders is empty, and otherwise one order for each element.
        ArrayList<HotelOrderModel> list;
        HotelOrderModel hotelOrder;
        try {
            boolean status = response.getBoolean("success");
            if (status) {
                list = new ArrayList<HotelOrderModel>();
                JSONArray jsonArray = response.getJSONArray("hotel_orders");
                JSONObject jsonObj;
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObj = jsonArray.getJSONObject(i);
                        // jsonToHotelOrder catches its own errors, so a malformed order still adds
                        // an entry, possibly blank. Only a non-object element throws here, and
                        // that turns the whole result into null.
                        hotelOrder = jsonToHotelOrder(jsonObj);
                        list.add(hotelOrder);
                    }
                }
            } else {
                list = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * 将JSONObject转为PayOrderModel对象列表
     */
    public static ArrayList<PayOrderModel> jsonToPayOrders(JSONObject response) {
        // Works like jsonToHotelOrders, but reads vip_orders and converts each element with
        // jsonToPayOrder.
        ArrayList<PayOrderModel> list;
        PayOrderModel hotelOrder;
        try {
            boolean status = response.getBoolean("success");
            if (status) {
                list = new ArrayList<PayOrderModel>();
                JSONArray jsonArray = response.getJSONArray("vip_orders");
                JSONObject jsonObj;
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObj = jsonArray.getJSONObject(i);
                        // Each payment order is added even when it is only partly parsed, because
                        // jsonToPayOrder returns its model after an error.
                        hotelOrder = jsonToPayOrder(jsonObj);
                        list.add(hotelOrder);
                    }
                }
            } else {
                list = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }
}

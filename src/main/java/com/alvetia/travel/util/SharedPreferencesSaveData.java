/*
 * Caches app lists on the device by turning them into JSON array text and reading them back. Each
 * save method builds a JSONArray with one object per model, or one string per guest name, and
 * writes its text under a fixed key. The matching get method parses that text and rebuilds new
 * model objects from the same key names, so each pair must agree on every key. Guest names and
 * card history go into their own SharedPreferences files under the key "data", while nearby
 * people, activities and recommended hotels go through LYPreferencesUtils under MAIN_DATA_* keys.
 * Every get method catches JSONException outside its loop and returns whatever it had built by
 * then, so bad or missing data gives a shorter or empty list rather than an error.
 */
package com.alvetia.travel.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alvetia.travel.model.HotelModel;
import com.alvetia.travel.model.NearbyActivity;
import com.alvetia.travel.model.NearbyPeople;
import com.alvetia.travel.model.PayCardModel;
import com.alvetia.travel.model.User;
import com.dalsanex.arocklite.utils.LYPreferencesUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用sharedpreferences保存json话的数据
 *
 */
public class SharedPreferencesSaveData {
    /**
     * 获取保存的入住人列表
     *
     * @param mContext
     * @return
     */
    public static ArrayList<String> getRoomer(Context mContext) {
        // Mode 0 is Context.MODE_PRIVATE. saveRoomer writes this same file and key, so the two
        // methods share one stored list.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                "ROOMER", 0);
        // Before anything is saved this yields "", which the JSONArray constructor rejects with
        // JSONException. The catch then turns a first call into an empty list.
        String data = sharedPreferences.getString("data", "");
        ArrayList<String> roomer = new ArrayList<String>();
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                // If one element can't be read, the catch ends the loop, but names already added
                // are still returned.
                roomer.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return roomer;
    }

    /**
     * 保存入住人列表
     *
     * @param mContext
     * @param roomer
     */
    public static void saveRoomer(Context mContext, ArrayList<String> roomer) {
        // The new array replaces the whole stored value, so callers must pass the full list and
        // not only new names. A null list throws before anything is written.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < roomer.size(); i++) {
            String name = roomer.get(i);
            jsonArray.put(name);
        }
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                "ROOMER", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("data", jsonArray.toString());
        // commit writes synchronously on the calling thread, and its boolean success result is
        // ignored here.
        editor.commit();
    }

    /**
     * 获取支付过的信用卡记录
     *
     * @param mContext
     * @return
     */
    public static ArrayList<PayCardModel> getCreditCardHistory(Context mContext) {
        // This is the same file and key that saveCreditCardHistory writes. An empty or unparsable
        // value ends up as an empty list through the catch below.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                "CREDIT_HISTORY", 0);
        String data = sharedPreferences.getString("data", "");
        ArrayList<PayCardModel> payCards = new ArrayList<PayCardModel>();
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                PayCardModel payCard = new PayCardModel();
                // getString throws when a key is missing, so the first card lacking any of these
                // ten keys ends the loop. Cards before it are kept, and it and every later card
                // are dropped.
                payCard.setCardType(jsonObj.getString("card_type"));
                payCard.setCardNumber(jsonObj.getString("card_number"));
                payCard.setSeriesCode(jsonObj.getString("series_code"));
                payCard.setEffectiveDate(jsonObj.getString("effective_date"));
                payCard.setExpireDate(jsonObj.getString("expire_date"));
                payCard.setCardHolderName(jsonObj.getString("card_holder_name"));
                payCard.setCardHolderIdCard(jsonObj
                        .getString("card_holder_id_card"));
                payCard.setCardBankId(jsonObj.getString("card_bank_id"));

                payCard.setMobilePhone(jsonObj.getString("mobile_phone"));
                payCard.setAmount(jsonObj.getString("amount"));
                payCards.add(payCard);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payCards;
    }

    /**
     * 保存支付过的信用卡记录
     *
     * @param mContext
     * @param payCards
     */
    public static void saveCreditCardHistory(Context mContext,
                                             ArrayList<PayCardModel> payCards) {
        // Each card becomes one object whose keys must match the ones getCreditCardHistory reads,
        // spelled exactly the same.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < payCards.size(); i++) {
            JSONObject jsonObj = new JSONObject();
            PayCardModel payCard = payCards.get(i);
            // The try sits inside the loop, so a card that fails to serialize is left out of the
            // array while the other cards are still saved.
            try {
                // With org.json, putting a null value removes the key. A card with any null field
                // is therefore saved without that key, and getCreditCardHistory stops reading at
                // that card.
                jsonObj.put("card_type", payCard.getCardType());
                jsonObj.put("card_number", payCard.getCardNumber());
                jsonObj.put("series_code", payCard.getSeriesCode());
                jsonObj.put("effective_date", payCard.getEffectiveDate());
                jsonObj.put("expire_date", payCard.getExpireDate());
                jsonObj.put("card_holder_name", payCard.getCardHolderName());
                jsonObj.put("card_holder_id_card",
                        payCard.getCardHolderIdCard());
                jsonObj.put("card_bank_id", payCard.getCardBankId());
                jsonObj.put("mobile_phone", payCard.getMobilePhone());
                jsonObj.put("amount", payCard.getAmount());
                jsonArray.put(jsonObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                "CREDIT_HISTORY", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("data", jsonArray.toString());
        editor.commit();
    }

    /**
     * 获取保存在本地的外面的人
     *
     * @param mContext
     * @return
     */
    public static ArrayList<NearbyPeople> getLocalPeople(Context mContext) {
        // Reads the text that saveLocalPeople stores under MAIN_DATA_PEOPLES. Text that isn't a
        // JSON array leaves the list empty through the catch.
        String jsonStr = LYPreferencesUtils.getSharePreStr(mContext,
                "MAIN_DATA_PEOPLES");
        ArrayList<NearbyPeople> nearbyPeoples = new ArrayList<NearbyPeople>();
        try {
            JSONArray ja = new JSONArray(jsonStr);
            for (int i = 0; i < ja.length(); i++) {
                NearbyPeople nearbyPeople = new NearbyPeople();
                JSONObject userJson = ja.getJSONObject(i);
                // optString gives "" for a missing key, so entries with absent fields still become
                // people. Only an element that isn't an object ends the loop. Keys map to fields
                // as in saveLocalPeople: avatar to url, show_name to name, signature to theme,
                // level to vip, last_show_time to newTime.
                nearbyPeople.setId(userJson.optString("id"));
                nearbyPeople.setUrl(userJson.optString("avatar"));
                nearbyPeople.setName(userJson.optString("show_name"));
                nearbyPeople.setSex(userJson.optString("sex"));
                nearbyPeople.setDistance(userJson.optString("distance"));
                nearbyPeople.setTheme(userJson.optString("signature"));
                nearbyPeople.setAge(userJson.optString("age"));
                nearbyPeople.setVip(userJson.optString("level"));
                nearbyPeople.setNewTime(userJson.optString("last_show_time"));
                nearbyPeoples.add(nearbyPeople);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nearbyPeoples;
    }

    /**
     * 保存获取到外面的人的历史
     *
     * @param mContext
     * @param nearbyPeoples
     */
    public static void saveLocalPeople(Context mContext,
                                       ArrayList<NearbyPeople> nearbyPeoples) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < nearbyPeoples.size(); i++) {
            JSONObject jsonObj = new JSONObject();
            NearbyPeople nearbyPeople = nearbyPeoples.get(i);
            try {
                // Key names must stay in step with getLocalPeople, which reads them back with
                // optString.
                jsonObj.put("id", nearbyPeople.getId());
                jsonObj.put("avatar", nearbyPeople.getUrl());
                jsonObj.put("show_name", nearbyPeople.getName());
                jsonObj.put("sex", nearbyPeople.getSex());
                jsonObj.put("distance", nearbyPeople.getDistance());
                jsonObj.put("signature", nearbyPeople.getTheme());
                jsonObj.put("age", nearbyPeople.getAge());
                jsonObj.put("level", nearbyPeople.getVip());
                jsonObj.put("last_show_time", nearbyPeople.getNewTime());
                // As with the card history, the try inside the loop means one failing person is
                // skipped instead of aborting the whole save.
                jsonArray.put(jsonObj);
            } catch (JSONException e) {

                e.printStackTrace();
            }

        }
        // The whole cached list is overwritten in one write under the key that getLocalPeople
        // reads.
        LYPreferencesUtils.putSharePre(mContext,
                "MAIN_DATA_PEOPLES", jsonArray.toString());
    }

    /**
     * 获取到外面的活动
     *
     * @param mContext
     * @return
     */
    public static ArrayList<NearbyActivity> getLocalActivities(Context mContext) {
        // Reads the text that saveLocalActivities writes under MAIN_DATA_ACTIVITIES.
        String jsonStr = LYPreferencesUtils.getSharePreStr(mContext,
                "MAIN_DATA_ACTIVITIES");
        ArrayList<NearbyActivity> activities = new ArrayList<NearbyActivity>();
        try {
            JSONArray ja = new JSONArray(jsonStr);
            for (int i = 0; i < ja.length(); i++) {

                NearbyActivity act = new NearbyActivity();
                JSONObject json = ja.getJSONObject(i);
                // Unlike the people and hotel readers, this one uses getString, getBoolean and
                // getDouble, which throw on a missing or unconvertible key. One incomplete
                // activity therefore ends the loop, dropping it and every activity after it.
                act.setId(json.getString("id"));
                act.setTitle(json.getString("title"));
                act.setStage(json.getString("stage"));
                act.setStatus(json.getString("status"));
                act.setaCost(json.getString("aCost"));
                act.setaType(json.getString("aType"));
                act.setStartAt(json.getString("startAt"));
                act.setImage(json.getString("image"));
                act.setSponsor(json.getString("sponsor"));
                act.setId(json.getString("id"));
                act.setEndAt(json.getString("endAt"));
                act.setActivityNo(json.getString("activityNo"));
                act.setIsPublic(json.getBoolean("isPublic"));
                act.setaDesc(json.getString("aDesc"));
                act.setLongitude(json.getDouble("longitude"));
                act.setLatitude(json.getDouble("latitude"));
                act.setDistance(json.getString("distance"));
                act.setHotelId(json.getString("hotelId"));
                act.setHotelName(json.getString("hotelName"));
                act.setAddress(json.getString("address"));

                // userList is required. Each member keeps only its id and icon, which are restored
                // as the user id and avatar URL.
                JSONArray jsonUser = json.getJSONArray("userList");
                ArrayList<User> users = new ArrayList<User>();
                for (int j = 0; j < jsonUser.length(); j++) {
                    JSONObject userObjJson = jsonUser.getJSONObject(j);
                    String userId = userObjJson.getString("id");
                    String avator_url = userObjJson.getString("icon");
                    User user = new User();
                    user.setUserId(userId);
                    user.setAvatarUrl(avator_url);
                    users.add(user);
                }
                act.setUsers(users);
                activities.add(act);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return activities;
    }

    /**
     * 保存获取外面的活动
     *
     * @param mContext
     * @param activities
     */
    public static void saveLocalActivities(Context mContext,
                                           ArrayList<NearbyActivity> activities) {

        // Every activity must come out with all the keys getLocalActivities reads with its strict
        // getters, or reading stops at that activity.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < activities.size(); i++) {
            JSONObject jsonObj = new JSONObject();
            NearbyActivity activity = activities.get(i);
            try {
                jsonObj.put("address", activity.getAddress());
                // Longitude and latitude are stored as JSON numbers so that getDouble can read
                // them back directly.
                jsonObj.put("longitude", activity.getLongitude());
                jsonObj.put("latitude", activity.getLatitude());
                jsonObj.put("distance", activity.getDistance());
                jsonObj.put("status", activity.getStatus());
                jsonObj.put("aCost", activity.getaCost());
                jsonObj.put("aType", activity.getaType());
                jsonObj.put("startAt", activity.getStartAt());
                jsonObj.put("image", activity.getImage());
                jsonObj.put("hotelId", activity.getHotelId());
                jsonObj.put("hotelName", activity.getHotelName());
                jsonObj.put("sponsor", activity.getSponsor());
                jsonObj.put("id", activity.getId());
                jsonObj.put("title", activity.getTitle());
                jsonObj.put("endAt", activity.getEndAt());
                jsonObj.put("activityNo", activity.getActivityNo());
                jsonObj.put("isPublic", activity.isPublic());
                jsonObj.put("User", activity.getUsers());
                jsonObj.put("aDesc", activity.getaDesc());
                jsonObj.put("stage", activity.getStage());
                // Participants are nested as id/icon pairs under userList, the shape the reader
                // expects. getUsers must return a list, since the loop calls size on it.
                JSONArray ja = new JSONArray();
                ArrayList<User> users = activity.getUsers();
                for (int j = 0; j < users.size(); j++) {
                    JSONObject userObjJson = new JSONObject();
                    // The id written here comes from getRealUserId, while getLocalActivities
                    // stores it back through setUserId.
                    userObjJson.put("id", users.get(j).getRealUserId());
                    userObjJson.put("icon", users.get(j).getAvatarUrl());
                    ja.put(userObjJson);
                }
                jsonObj.put("userList", ja);
                jsonArray.put(jsonObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Replaces the whole cached activity list under the key getLocalActivities reads.
        LYPreferencesUtils.putSharePre(mContext,
                "MAIN_DATA_ACTIVITIES", jsonArray.toString());
    }

    /**
     * 获取主页推荐酒店数据
     *
     * @param mContext
     * @return
     */
    public static ArrayList<HotelModel> getHotHotels(Context mContext) {
        // Reads the text that saveHotHotels writes under MAIN_DATA_HOT_HOTEL.
        String jsonStr = LYPreferencesUtils.getSharePreStr(mContext,
                "MAIN_DATA_HOT_HOTEL");
        ArrayList<HotelModel> hotels = new ArrayList<HotelModel>();
        try {
            JSONArray ja = new JSONArray(jsonStr);
            for (int i = 0; i < ja.length(); i++) {
                HotelModel hotel = new HotelModel();
                JSONObject jsonObject = ja.getJSONObject(i);
                hotel.setId(jsonObject.optString("id"));
                hotel.setHotelName(jsonObject.optString("hotel_name"));
                hotel.setHotelCode(jsonObject.optString("hotel_code"));
                // A missing city_name makes optString return "". Either branch then leaves the
                // hotel with a non-null city name.
                if (!TextUtils.isEmpty(jsonObject.optString("city_name"))) {
                    hotel.setCityName(jsonObject.optString("city_name"));
                } else {
                    hotel.setCityName("");
                }
                hotel.setSegmentCategory(jsonObject.optString("segment_category"));
                hotel.setLowestPrice(jsonObject.optString("lowest_price"));
                hotel.setShortDesc(jsonObject.optString("short_desc"));
                hotel.setRating(jsonObject.optString("rating"));
                hotel.setScore(jsonObject.optString("score"));
                hotel.setThemeCategory(jsonObject.optString("theme_category"));
                hotel.setStreet(jsonObject.optString("street"));
                // optInt converts a stored number to int and gives 0 when the key is absent. A
                // saved 121.47 would read back as 121, and the same conversion applies to
                // district_code.
                hotel.setLontitude(jsonObject.optInt("position_longitude"));
                hotel.setLatitude(jsonObject.optInt("position_latitude"));
                hotel.setDistrictCode(jsonObject.optInt("district_code"));
                hotel.setLocation(jsonObject.optString("location"));
                hotel.setAreaLocation(jsonObject.optString("zone_name"));
                hotel.setHotDegree(jsonObject.optString("hot_level"));
                hotel.setDistance(jsonObject.optString("distance"));
                hotel.setHotelPicUrl(jsonObject.optString("url"));

                ArrayList<String> images = new ArrayList<String>();
                // getJSONArray is strict, unlike the optString calls above. A hotel without an
                // images array throws, ending the loop and dropping that hotel and every later
                // one.
                JSONArray jsonArray = jsonObject.getJSONArray("images");
                if (jsonArray.length() > 0) {
                    for (int j = 0; j < jsonArray.length(); j++) {
                        // Each image is an object whose url field holds the address, the shape
                        // saveHotHotels writes. A missing url adds "".
                        String url = jsonArray.getJSONObject(j).optString("url");
                        images.add(url);
                    }
                }
                hotel.setImages(images);
                hotels.add(hotel);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hotels;
    }

    /**
     * 保存获取主页推荐酒店的数据
     *
     * @param mContext
     * @param hotels
     */
    public static void saveHotHotels(Context mContext,
                                     ArrayList<HotelModel> hotels) {
        // Keys mirror getHotHotels, including the nested images array it requires.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < hotels.size(); i++) {
            JSONObject jsonObj = new JSONObject();
            HotelModel hotel = hotels.get(i);
            try {
                jsonObj.put("id", hotel.getId());
                jsonObj.put("hotel_name", hotel.getHotelName());
                jsonObj.put("hotel_code", hotel.getHotelCode());
                jsonObj.put("city_name", hotel.getCityName());
                jsonObj.put("segment_category", hotel.getSegmentCategory());
                jsonObj.put("lowest_price", hotel.getLowestPrice());
                jsonObj.put("short_desc", hotel.getShortDesc());
                jsonObj.put("rating", hotel.getRating());
                jsonObj.put("score", hotel.getScore());
                jsonObj.put("theme_category", hotel.getThemeCategory());
                jsonObj.put("street", hotel.getStreet());
                // Whatever numbers are stored here, getHotHotels reads the two position values
                // back with optInt.
                jsonObj.put("position_longitude", hotel.getLontitude());
                jsonObj.put("position_latitude", hotel.getLatitude());
                jsonObj.put("district_code", hotel.getDistrictCode());
                jsonObj.put("location", hotel.getLocation());
                jsonObj.put("zone_name", hotel.getAreaLocation());
                jsonObj.put("hot_level", hotel.getHotDegree());
                jsonObj.put("distance", hotel.getDistance());
                jsonObj.put("url", hotel.getHotelPicUrl());

                // getImages must not be null, since its size is read. Each address is wrapped as
                // an object with a url field so getHotHotels can unwrap it.
                ArrayList<String> images = hotel.getImages();
                JSONArray ja = new JSONArray();
                for (int j = 0; j < images.size(); j++) {
                    JSONObject jo = new JSONObject();
                    jo.put("url", images.get(j));
                    ja.put(jo);
                }
                // Even a hotel with no images gets an empty array here. getHotHotels needs the key
                // present, or it stops reading at that hotel.
                jsonObj.put("images", ja);
                jsonArray.put(jsonObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // The whole recommended-hotel list is overwritten in one write under the key getHotHotels
        // reads.
        LYPreferencesUtils.putSharePre(mContext,
                "MAIN_DATA_HOT_HOTEL", jsonArray.toString());
    }
}

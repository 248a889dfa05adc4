/*
 * Sends the hotel requests to one JSON API and turns the replies into model objects, which it
 * hands to a LYOnResponseDataListener through responseData or onFailure. Each method builds its
 * request from its arguments, from the screening model or from the current BaiduLoc position. It
 * sends the request through LYHttpClientUtil or LYHttpUtil, and the callback converts each hotel
 * or room JSON with a JsonToHotel mapper. The detail and room lookups can request again after a
 * two-second pause, and a requestCount argument limits this to one extra request. The only shared
 * state is the log tag.
 */
package com.alvetia.travel.httpsend;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alvetia.baidumap.BaiduLoc;
import com.alvetia.travel.JSON.JsonToHotel;
import com.alvetia.travel.model.ChoiceModel;
import com.alvetia.travel.model.HotelCity;
import com.alvetia.travel.model.HotelModel;
import com.alvetia.travel.model.HotelRoomModel;
import com.alvetia.travel.model.HotelScreeningConditionsModel;
import com.alvetia.travel.model.RoomPriceModel;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalsanex.arocklite.network.LYHttpClientUtil;
import com.dalsanex.arocklite.network.LYHttpUtil;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.dalsanex.arocklite.utils.LYTimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotelHttpSendUtil {
    private final static String TAG = "HotelHttpSendUtil";

    /**
     * 搜索酒店的http请求
     *
     * @param mContext              mContext
     * @param hotelScreening        筛选条件
     * @param onResponseDataListener 回调接口
     */
    public static void searchHotel(final Context mContext, final HotelScreeningConditionsModel hotelScreening, final int page, final LYOnResponseDataListener onResponseDataListener) {

        //获取筛选页返回的数据进行筛选条件填充
        String beginDate = hotelScreening.getBiginTIme();
        // Both dates are passed through as the screening model holds them; nothing here checks or
        // reformats them.
        String endDate = hotelScreening.getEndTIme();

        ArrayList<ChoiceModel> starLevels = hotelScreening.getStarLevels();//星级

        ChoiceModel prices = hotelScreening.getPrices();//价格

        HotelCity choiceCity = hotelScreening.getCity();//城市

        ArrayList<ChoiceModel> district = hotelScreening.getDistrict();//商圈

        hotelScreening.getPayWay();//付款方式

        String searchKey = hotelScreening.getSearchKey();//搜索关键字

        ArrayList<ChoiceModel> services = hotelScreening.getService();//服务筛选

        ChoiceModel score = hotelScreening.getScore();


        /*服务器参数说明
            city_code            城市编码
            start_date          入住时间
            end_date            离店时间
            hotel_name           酒店名称
            min_price               最低价
            max_price               最高价
            district_codes          商圈编号列表
            ratings                     星级列表
            amenity_codes           服务设施代码列表
            score                          评分
            */

        JSONObject params = new JSONObject();
        // Any put below can throw JSONException. The outer catch only prints the trace, so no
        // request is sent and the listener is never called.
        try {
            //入住城市编码
            params.put("city_code", choiceCity.getCity());

            //入住时间
            params.put("start_date", beginDate);

            //离店时间
            params.put("end_date", endDate);

            //查询酒店名字
            if (searchKey != null && searchKey.trim().length() > 0) {
                // A key is sent only if it has a non-space character, and it is sent untrimmed: "
                // Inn " goes as it is, while "   " adds no hotel_name field.
                params.put("hotel_name", searchKey);
            }

            //商圈列表
            if (district != null) {
                Log.i(TAG, district.toString());
                // Every district id in the list is sent, whether or not its choice flag is set,
                // unlike stars and services below. An empty list still sends an empty array.
                JSONArray districts = new JSONArray();
                for (int i = 0; i < district.size(); ++i) {
                    districts.put(district.get(i).getId());
                }
                params.put("district_codes", districts);
            }
            //星级列表
            if (starLevels != null) {
                Log.i(TAG, starLevels.toString());
                // Only chosen options are kept, and the "不限" (no limit) option is skipped even
                // when chosen, so choosing only it sends an empty ratings array.
                JSONArray rating = new JSONArray();
                for (int i = 0; i < starLevels.size(); ++i) {
                    if (starLevels.get(i).isChoice() && !starLevels.get(i).getName().equals("不限")) {
                        rating.put(starLevels.get(i).getId());
                    }
                }
                params.put("ratings", rating);
            }

            //价格
            if (prices != null) {
                // Both bounds come from the single price choice: getSmall is sent as the minimum
                // and getBig as the maximum.
                params.put("min_price", prices.getSmall());
                params.put("max_price", prices.getBig());
            }

            //酒店服务设置
            if (services != null) {
                Log.i(TAG, services.toString());

                // Amenity codes follow the same chosen-and-not-"不限" rule as the star ratings.
                JSONArray amenityCodes = new JSONArray();
                for (int i = 0; i < services.size(); ++i) {
                    if (services.get(i).isChoice() && !services.get(i).getName().equals("不限")) {
                        String ids = services.get(i).getId();
                        // An id that joins several codes with underscores is split, so "a_b" adds
                        // the two codes "a" and "b"; an id without an underscore is added whole.
                        if (ids.contains("_")) {
                            String[] idAry = ids.split("_");
                            for (int j = 0; j < idAry.length; j++) {
                                amenityCodes.put(idAry[j]);
                            }
                        } else {
                            amenityCodes.put(ids);
                        }
                    }
                }
                params.put("amenity_codes", amenityCodes);
            }

            // Only the lower bound of the chosen score range is sent, as score.
            if (score != null) {
                params.put("score", score.getSmall());
            }

            /**
             * filter筛选条件
             * page//page参数
             */
            JSONObject param = new JSONObject();
            // The request body wraps the filter with the page number, as {"filter": {...}, "page":
            // n}.
            param.put("filter", params);
            param.put("page", page);

            Log.i(TAG, param.toString());
            // Success is decided by the reply's own success flag and a non-empty hotels array, not
            // only by the HTTP status.
            LYHttpClientUtil.post(mContext, "https://api.hotelbooking.example/api/v1/hotels/query.json", param, new LYHttpClientUtil.OnRequestSuccess() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            Log.i(TAG, response.toString());

                            try {
                                boolean success = response.getBoolean("success");
                                if (success) {
                                    JSONArray hotelsJSON = response.getJSONArray("hotels");
                                    // An empty hotels array is reported through onFailure with the
                                    // HTTP status, plus a toast saying no hotel matches. The
                                    // listener alone cannot tell this apart from a server-side
                                    // failure.
                                    if(hotelsJSON.length()>0) {
                                        //将返回的数据转成列表
                                        ArrayList<HotelModel> hotels = new ArrayList<HotelModel>();
                                        for( int i = 0; i < hotelsJSON.length(); i++){
                                            JSONObject jsonObject = (JSONObject)hotelsJSON.get(i);
                                            Log.i("HotelHttpSendUtil", "one hotel => " + jsonObject.toString());
                                            // Each entry goes through the list-view mapper, and
                                            // the whole list is delivered in one responseData
                                            // call.
                                            HotelModel hotel = JsonToHotel.jsonToListHotel(jsonObject);
                                            hotels.add(hotel);
                                        }
                                        onResponseDataListener.responseData(hotels);
                                    }else{
                                        onResponseDataListener.onFailure(statusCode);
                                        Toast.makeText(mContext, "暂时还没有符合您条件的酒店,请重置搜索", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // A false success flag fails without a toast, and so does a
                                    // missing success or hotels key, through the catch below.
                                    onResponseDataListener.onFailure(statusCode);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                onResponseDataListener.onFailure(statusCode);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
                            super.onFailure(statusCode, headers, throwable);
                            // Transport and HTTP errors notify the listener and show a
                            // network-error toast.
                            onResponseDataListener.onFailure(statusCode);
                            Toast.makeText(mContext, "网络不给力，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }

            );
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取酒店详情页http请求
     */

    public static void getHotelDetail(Context mContext, final String hotelId, final HotelScreeningConditionsModel hotelScreening, final int dayNum, final int requestCount, final LYOnResponseDataListener onResponseDataListener){
        // Fetches one hotel for the screening dates and delivers it. If the server marks the data
        // dirty, it requests once more.
        Log.i(TAG, "search hotel detail => requestCount");
        // The hotelId goes into the path and both dates are appended unencoded as query
        // parameters.
        String url = "https://api.hotelbooking.example/api/v1/hotels/"+hotelId+".json"+"?start_date="+hotelScreening.getBiginTIme()+"&end_date="+hotelScreening.getEndTIme();
        LYHttpClientUtil.get(mContext, url,new LYHttpClientUtil.OnRequestSuccess(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.i(TAG, "search hotel detail => "+response.toString());
                try {
                    boolean flag=response.getBoolean("success");
                    if (flag) {
                        JSONObject hotelJson=response.getJSONObject("hotel");
                        // dayNum is passed through to the detail mapper unchanged.
                        final HotelModel hotel=JsonToHotel.jsonToHotelDetail(hotelJson, dayNum);
                        // A missing dirty key throws after the hotel has been mapped but before it
                        // is delivered, so the listener gets onFailure instead.
                        boolean dirty=response.getBoolean("dirty");
                        hotel.setDirty(dirty);
                        // The hotel is delivered before the dirty check. With dirty true and
                        // requestCount 0, the listener therefore receives responseData twice: now,
                        // and again after the repeat.
                        onResponseDataListener.responseData(hotel);
                        // requestCount limits the repeats: a first call with 0 may make one repeat
                        // with 1, and that repeat does not request again even if the data is still
                        // dirty.
                        if (requestCount < 1) {
                            Log.i(TAG, "search hotel detail => dirty: "+dirty);
                            if (dirty) {
                                try {
                                    // Blocks the thread running this callback for two seconds
                                    // before the repeat request is issued.
                                    Thread.sleep(2 * 1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                getHotelDetail(mContext, hotelId, hotelScreening, dayNum, requestCount + 1, onResponseDataListener);
                            }
                        }
                    } else {
                        onResponseDataListener.onFailure(statusCode);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    onResponseDataListener.onFailure(statusCode);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
                super.onFailure(statusCode, headers, throwable);
                Log.i(TAG, "search hotel detail  error => "+statusCode);
                onResponseDataListener.onFailure(statusCode);
            }
        });
    }


    //获取某个酒店中的房间
    public static void getHotelInfo(final int requestCount, final String hotel_id, final String beginDate, final String endDate,final LYOnResponseDataListener onResponseDataListener){

        // hotel_id, beginDate and endDate are joined unencoded into the URL.
        final String url="https://api.hotelbooking.example/api/v1/hotels/"
                +hotel_id+".json?start_date="+beginDate+"&end_date="+endDate;
        Log.d(TAG, "search hotel room => "+url);

        // If the stay length cannot be computed, dayNum stays 0, and the rate-count checks below
        // then let every room through.
        int num=0;
        try{
            num=LYTimeUtil.getDayNum(beginDate, endDate);

        }catch(Exception e){
            e.printStackTrace();
        }
        final int dayNum=num;

        // Uses LYHttpUtil with a plain JsonHttpResponseHandler, so no Context is involved and both
        // failure overloads are overridden below.
        LYHttpUtil.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "search hotel room 1 => "+response.toString());
                try {
                    // A call with requestCount 0 waits two seconds and fetches the same URL again
                    // with 1, and its own response is not parsed. Only a call with requestCount 1
                    // parses and delivers rooms, so a call started at 2 or more delivers nothing.
                    if (requestCount < 1) {
                            try {
                                Thread.sleep(2 * 1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        getHotelInfo(requestCount + 1, hotel_id, beginDate, endDate,onResponseDataListener);
                    }

                    if (requestCount == 1) {
                        ArrayList<HotelRoomModel> rooms = new  ArrayList<HotelRoomModel>();
                        // The reply's success flag is not checked here; a missing rooms array
                        // fails through the catch.
                        JSONArray roomJsonAry=response.getJSONArray("rooms");

                        for(int i=0;i<roomJsonAry.length();i++){
                            JSONObject roomJsonObj=roomJsonAry.getJSONObject(i);
                            //如果时间段内没有房间不显示
                            if (roomJsonObj.getJSONArray("rates").length() >= dayNum) {
                                //除去付款类型为501、502的房间

                                if (roomJsonObj.getString("pay_type") == null ||
                                        roomJsonObj.getString("pay_type").equals("null") ||
                                        !roomJsonObj.getString("pay_type").equals("501") && !roomJsonObj.getString("pay_type").equals("502")) {
                                    // Reached unless pay_type is "501" or "502". A JSON null reads
                                    // as the string "null" and is kept, while a missing pay_type
                                    // throws and ends the whole parse in onFailure.
                                    HotelRoomModel room=JsonToHotel.jsonToRoom(roomJsonObj, dayNum);
                                    // Both flags start false. The room becomes available only if
                                    // the mapped room still has at least dayNum rates, and it
                                    // becomes instant-confirm if any of its rates holds the string
                                    // "true".
                                    room.setIsInstantConfirm(false);
                                    room.setAvailable(false);
                                    if (room.getRates().size() >= dayNum) {
                                        room.setAvailable(true);
                                        for (int j = 0; j < room.getRates().size(); j++) {
                                            // Each rate is read as RoomPriceModel, and a null
                                            // instant-confirm value is skipped rather than
                                            // compared.
                                            if (((RoomPriceModel) room.getRates().get(j)).getIsInstantConfirm() != null) {
                                                if (((RoomPriceModel) room.getRates().get(j)).getIsInstantConfirm().equals("true")) {
                                                    room.setIsInstantConfirm(true);
                                                }
                                            }
                                        }
                                    }

                                    // Unavailable rooms are dropped, so a room whose mapped rates
                                    // fall below dayNum is left out even though its JSON passed
                                    // the first check.
                                    if (room.isAvailable()) {
                                        rooms.add(room);
                                    }
                                }
                            }
                        }
                        // The hotel is mapped from the whole response, and then the filtered room
                        // list is set on it before delivery.
                        HotelModel hotel=JsonToHotel.jsonToHotel(response);
                        hotel.setRooms(rooms);
                        onResponseDataListener.responseData(hotel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onResponseDataListener.onFailure(statusCode);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Both failure overloads, one for a JSON error body and one for a string body,
                // report only the status code.
                onResponseDataListener.onFailure(statusCode);
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                onResponseDataListener.onFailure(statusCode);

            }


        });
    }

    /**
     * 获取热门酒店
     * @param requestCount  默认填0
     * @param onResponseDataListener  接口
     */
    public static void getHotHotel(final Context context,final int requestCount,final int page,final LYOnResponseDataListener onResponseDataListener){
        // Fetches hot hotels near the current position for the given page and delivers them as a
        // list.
        double longitude;
        double latitude;
        //避免定位失败，指定一个城市坐标
        if(BaiduLoc.getLontitude()==0){
            // A reading of exactly 0 counts as no fix, and a fixed fallback coordinate is used
            // instead. Each axis is checked on its own, so a fix with only one zero axis mixes a
            // real value with a fallback one.
            longitude=114.025969;
        }else{
            longitude=BaiduLoc.getLontitude();
        }
        if(BaiduLoc.getLatitude()==0){
            latitude=22.54605;
        }else{
            latitude=BaiduLoc.getLatitude();
        }


        // The position and page number are sent as query parameters.
        String url="https://api.hotelbooking.example/api/v1/hot_hotels.json"+
                "?longitude="+Double.toString(longitude)+"&latitude="+Double.toString(latitude)+"&page="+page;
        Log.i(TAG, "getRequestHotHotel url => "+url);
        LYHttpClientUtil.get(context, url, new LYHttpClientUtil.OnRequestSuccess(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.i(TAG, "getRequestHotHotel => "+response.toString());

                try {
                    // A false success flag or an unparsable reply delivers responseData(null)
                    // rather than onFailure, so listeners must handle a null list. Only transport
                    // errors call onFailure.
                    boolean flag=response.getBoolean("success");
                    if (flag) {
                        // An empty hotels array yields an empty list, not a failure.
                        ArrayList<HotelModel> hotHotels = new  ArrayList<HotelModel>();
                        JSONArray hotelsJSON=response.getJSONArray("hotels");
                        for(int i=0;i<hotelsJSON.length();i++){
                            JSONObject hotelJson=hotelsJSON.getJSONObject(i);
                            HotelModel hotHotel=JsonToHotel.jsonToHotHotel(hotelJson);
                            hotHotels.add(hotHotel);
                        }
                        onResponseDataListener.responseData(hotHotels);
                    } else {
                        onResponseDataListener.responseData(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onResponseDataListener.responseData(null);
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
                super.onFailure(statusCode, headers, throwable);
                Log.d(TAG,"getRequestHotHotel 更新失败，连接后台错误 "+statusCode);
                onResponseDataListener.onFailure(statusCode);
            }
        });
    }

    /**
     * Builds the same request and handles the reply the same way as the overload above, but sends
     * it through LYHttpClientUtil.getThread with the caller's sleep value and also logs each hotel
     * JSON.
     */
    public static void getHotHotel(final Context context,final int page,final LYOnResponseDataListener onResponseDataListener,final int sleep){
        double longitude;
        double latitude;
        //避免定位失败，指定一个城市坐标
        if(BaiduLoc.getLontitude()==0){
            // Uses the same zero-means-no-fix fallback, checked per axis, as the overload above.
            longitude=114.025969;
        }else{
            longitude=BaiduLoc.getLontitude();
        }
        if(BaiduLoc.getLatitude()==0){
            latitude=22.54605;
        }else{
            latitude=BaiduLoc.getLatitude();
        }


        String url="https://api.hotelbooking.example/api/v1/hot_hotels.json"+
                "?longitude="+Double.toString(longitude)+"&latitude="+Double.toString(latitude)+"&page="+page;
        Log.i(TAG, "getRequestHotHotel url => "+url);
        LYHttpClientUtil.getThread(context, url, new LYHttpClientUtil.OnRequestSuccess(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.i(TAG, "getRequestHotHotel => "+response.toString());

                try {
                    boolean flag=response.getBoolean("success");
                    if (flag) {
                        ArrayList<HotelModel> hotHotels = new  ArrayList<HotelModel>();
                        JSONArray hotelsJSON=response.getJSONArray("hotels");
                        for(int i=0;i<hotelsJSON.length();i++){
                            JSONObject hotelJson=hotelsJSON.getJSONObject(i);
                            Log.i(TAG, "getRequestHotHotel hotelJson => "+hotelJson.toString());
                            HotelModel hotHotel=JsonToHotel.jsonToHotHotel(hotelJson);
                            hotHotels.add(hotHotel);
                        }
                        onResponseDataListener.responseData(hotHotels);
                    } else {
                        onResponseDataListener.responseData(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onResponseDataListener.responseData(null);
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
                super.onFailure(statusCode, headers, throwable);
                Log.d(TAG,"getRequestHotHotel 更新失败，连接后台错误 "+statusCode);
                onResponseDataListener.onFailure(statusCode);
            }
        },sleep);
    }



    /*
     * 根据city_code获取该城市的酒店
     */
    public static void getHotelListByCityCode(final Context context,String code, int page,final double lat,final double lng,final LYOnResponseDataListener onResponseDataListener) {
        Log.i(TAG,"附近酒店---111----");
        // The filter carries the city code and the BaiduLoc position at call time, not the lat and
        // lng arguments; those are only handed to the mapper for each hotel.
        Map<String,Object> map=new HashMap<String,Object>();
        map.put("city_code", code);
        map.put("latitude", BaiduLoc.getLatitude());
        map.put("longitude", BaiduLoc.getLontitude());
        // The filter map and page are sent as loopj RequestParams to the same query endpoint as
        // searchHotel, rather than as a JSON body.
        RequestParams params=new RequestParams();
        params.put("filter",map);
        params.put("page",page);
        LYHttpClientUtil.post(context, "https://api.hotelbooking.example/api/v1/hotels/query.json",params, new LYHttpClientUtil.OnRequestSuccess(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.i(TAG, response.toString());

                try {
                    boolean success = response.getBoolean("success");
                    if (success) {
                        JSONArray hotelsJSON = response.getJSONArray("hotels");
                        // Follows the same outcome rules as searchHotel: an empty list fails with
                        // a toast, while a false flag or a parse error fails without one.
                        if(hotelsJSON.length()>0) {
                            //将返回的数据转成列表
                            ArrayList<HotelModel> hotels = new ArrayList<HotelModel>();
                            for( int i = 0; i < hotelsJSON.length(); i++){
                                JSONObject jsonObject = (JSONObject)hotelsJSON.get(i);
                                Log.i("HotelHttpSendUtil", "one hotel => " + jsonObject.toString());
                                HotelModel hotel = JsonToHotel.jsonToSelectHotel(jsonObject,lat,lng);
                                Log.i("HotelHttpSendUtil", "hotel.toString() => " + hotel.toString());
                                hotels.add(hotel);
                            }
                            onResponseDataListener.responseData(hotels);
                        }else{
                            onResponseDataListener.onFailure(statusCode);
                            Toast.makeText(context, "暂时还没有符合您条件的酒店,请重置搜索", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        onResponseDataListener.onFailure(statusCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onResponseDataListener.onFailure(statusCode);
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable) {
                super.onFailure(statusCode, headers, throwable);
                // The listener is notified first; the rest only logs the status, and the headers
                // and throwable when they are present.
                onResponseDataListener.onFailure(statusCode);
                Log.e("DevTrace", "HotelHttpSendUtil onFailure statusCode= "+statusCode);
                if(null != headers){
                    Log.e("DevTrace", "HotelHttpSendUtil onFailure headers= "+headers);
                }
                if(null != throwable ){
                    Log.e("DevTrace", "HotelHttpSendUtil onFailure throwable= "+throwable);
                }

            }
        });
    }


}

/*
 * Wraps the app's server calls for travel activities: creating, listing, showing, joining,
 * leaving, deleting and commenting on them, plus a nearby-activities search and a distance
 * formatter. Each public method builds a URL and, where needed, RequestParams, then hands them to
 * LYHttpClientUtil with an anonymous OnRequestSuccess callback. The success callback reads the
 * JSON "success" flag, turns the payload into model objects and passes them to the caller's
 * LYOnResponseDataListener. Results therefore arrive only through that listener; getDistance is
 * the one method that returns a value directly. The static sharedPreferencesHelper is the only
 * shared state, and each getNearbyActivitiesList call replaces it before reading the user id from
 * it.
 */
package com.alvetia.travel.httpsend;

import android.content.Context;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.alvetia.baidumap.BaiduLoc;
import com.alvetia.baidumap.LYDistanceUtile;
import com.alvetia.travel.JSON.JsonToActivities;
import com.alvetia.travel.application.TripApplication;
import com.alvetia.travel.model.Activities;
import com.alvetia.travel.model.CommentModel;
import com.alvetia.travel.model.NearbyActivity;
import com.alvetia.travel.model.PublicActivitesModel;
import com.alvetia.travel.model.ServerKey;
import com.alvetia.travel.model.User;
import com.alvetia.travel.util.SharedPreferencesHelper;
import com.loopj.android.http.RequestParams;
import com.dalsanex.arocklite.network.LYHttpClientUtil;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so callers use the class directly and never need an instance; TAG labels
 * every log line written here.
 */
public class ActivitiesHttpSendUtil {

    /**
     * Both getNearbyActivitiesList overloads reassign this from their context argument and then
     * read the user id from it. Calls made with different contexts therefore overwrite each
     * other's helper.
     */
    private static SharedPreferencesHelper sharedPreferencesHelper;
    private static final String TAG = "ActivitiesHttpSendUtil";

    /**
     * 创建一个新活动并上传服务器
     *
     * @param activities
     * @param onResponseDataListener
     */
    public static void upLoadActivities(Context context, Activities activities, final LYOnResponseDataListener onResponseDataListener) {
        // Logs the latitude before anything else, so a missing location shows up in the log even
        // if building the request fails.
        Log.i(TAG, "创建活动---------111" + activities.getLatitude());
        // Hashtable rejects null values with a NullPointerException. If the activity has no
        // address or hotel id, this method throws before any request is sent, and the listener
        // gets no callback.
        Map<String, Object> activity_location = new Hashtable<String, Object>();
        activity_location.put("latitude", activities.getLatitude());
        activity_location.put("longitude", activities.getLongitude());
        activity_location.put("address", activities.getAddress());
        // The hotel id is sent twice: as a flat "hotel_id" field and nested under "hotel". The
        // location fields are likewise sent flat and nested under "location".
        Map<String, Object> activity_hotel = new Hashtable<String, Object>();
        activity_hotel.put("hotel_id", activities.getHotelId());

        // loopj RequestParams sends the Map values put below as nested keys under "location" and
        // "hotel", next to the flat fields.
        RequestParams requestparams = new RequestParams();
        requestparams.put("latitude", activities.getLatitude());
        requestparams.put("longitude", activities.getLongitude());
        requestparams.put("address", activities.getAddress());
        requestparams.put("title", activities.getTitle());
        requestparams.put("start_at", activities.getDate());
        requestparams.put("end_at", activities.getEndDate());
        requestparams.put("a_desc", activities.getContent());
        requestparams.put("hotel_id", activities.getHotelId());
        // A null charge code is replaced by the fixed code 2. Any non-null code is sent as given,
        // without checks.
        if (activities.getChargeCode() == null) { //未选择费用时使用默认费用代码
            requestparams.put("a_cost", 2);
        }else {
            requestparams.put("a_cost", activities.getChargeCode());
        }
        requestparams.put("a_type", activities.getTypeCode());
        requestparams.put("is_public", activities.getRangeCode());
        requestparams.put("location", activity_location);
        requestparams.put("hotel", activity_hotel);
        // RequestParams.put with a File throws if the file does not exist, and new File throws on
        // a null path. Either exception is caught here, so the activity is still posted, just
        // without an image.
        try {
            requestparams.put("image", new File(activities.getUrl()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The create call posts to the same collection resource that getNewActivitiesList reads
        // with GET.
        String url = "https://travel-api.example/api/v1/activities.json";
        Log.e("DevTrace", "发布活动 params = " + requestparams);
        // The listener receives either responseData(Boolean.TRUE) or onFailure(statusCode); it
        // never receives data objects from this call.
        LYHttpClientUtil.post(context, url, requestparams, new LYHttpClientUtil.OnRequestSuccess() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.i(TAG, "创建活动------222---成功=="+response.toString());
                try {
                    // These reads throw JSONException if "activity", its "id" or its "image" is
                    // missing. The catch below then reports onFailure, even when the server also
                    // sent success=true.
                    JSONObject activityObject = response.getJSONObject("activity");
                    String activityId = activityObject.getString("id");
                    String activityUrl = activityObject.getString("image");
                    // With success=false the HTTP status, which may itself indicate success, goes
                    // to onFailure. The caller cannot tell a server-side rejection from a
                    // transport error by this code alone.
                    boolean isSuccess = response.getBoolean("success");
                    if(isSuccess){
                        onResponseDataListener.responseData(isSuccess);
                    }else{
                        onResponseDataListener.onFailure(statusCode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse error is reported with the HTTP status the server returned, not
                    // with a separate error code.
                    onResponseDataListener.onFailure(statusCode);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
                super.onFailure(statusCode, headers, throwable);
                Log.i(TAG,"创建活动------222---失败");
                // Transport failures reach the caller here, unlike joinActivities,
                // deleteActivities and sendComments, which only log them.
                onResponseDataListener.onFailure(statusCode);
            }
        });
    }

    /**
     * 获取最新的活动列表
     *
     * @param Page                   页数
     * @param onResponseDataListener
     */
    public static void getNewActivitiesList(Context context, int Page, final LYOnResponseDataListener onResponseDataListener) {
        // The page number is appended to the query string as given; no bounds check is made, so
        // zero or a negative page goes to the server unchanged.
        String url = "https://travel-api.example/api/v1/activities.json?page=" + Page;

        // The listener gets onFailure for transport errors, and responseData(null) for
        // success=false or malformed JSON. It gets responseData(ArrayList<Activities>), possibly
        // empty, for a good reply.
        LYHttpClientUtil.get(context, url, new LYHttpClientUtil.OnRequestSuccess() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
                super.onFailure(statusCode, headers, throwable);
                onResponseDataListener.onFailure(statusCode);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.i(TAG, "getNewActivitiesList response => " + response.toString());
                try {
                    // A missing "success" key throws JSONException and lands in the catch, giving
                    // responseData(null) rather than onFailure.
                    boolean isSuccess = response.getBoolean("success");
                    if (isSuccess) {
                        ArrayList<Activities> activitiesList = new ArrayList<Activities>();
                        JSONArray activitiesJSON = response.getJSONArray("activities");
                        // Entries are converted in server order. For example, three entries where
                        // the converter returns null for the second yield a two-element list.
                        for(int i = 0; i < activitiesJSON.length(); i++) {
                            JSONObject json = activitiesJSON.getJSONObject(i);
                            Activities act = JsonToActivities.jsonToActivities(json);
                            if (act!=null) {
                                activitiesList.add(act);
                            }
                        }
                        onResponseDataListener.responseData(activitiesList);
                    }else {
                        onResponseDataListener.responseData(null);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    onResponseDataListener.responseData(null);
                }
            }
        });
    }

    /**
     * 获取我的活动列表
     *
     * @param Page                   页数
     * @param onResponseDataListener
     */
    public static void getMinePublishActivities(Context context, int Page, final LYOnResponseDataListener onResponseDataListener) {
        // Same request and parsing flow as getNewActivitiesList, against the current user's
        // published-activities resource.
        String url = "https://travel-api.example/api/v1/activities/mine.json?page=" + Page;

        LYHttpClientUtil.get(context, url, new LYHttpClientUtil.OnRequestSuccess() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
                super.onFailure(statusCode, headers, throwable);
                onResponseDataListener.onFailure(statusCode);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.i(TAG, "getMinePublishActivities response => " + response.toString());
                try {
                    // The contract matches the latest-list method: null means failure or
                    // success=false, and an empty list means the user has published nothing on
                    // that page.
                    boolean isSuccess = response.getBoolean("success");
                    if (isSuccess) {
                        ArrayList<Activities> activitiesList = new ArrayList<Activities>();
                        JSONArray activitiesJSON = response.getJSONArray("activities");
                        for(int i = 0; i < activitiesJSON.length(); i++) {
                            JSONObject json = activitiesJSON.getJSONObject(i);
                            Activities act = JsonToActivities.jsonToActivities(json);
                            if (act != null) {
                                activitiesList.add(act);
                            }
                        }
                        onResponseDataListener.responseData(activitiesList);
                    }else {
                        onResponseDataListener.responseData(null);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    onResponseDataListener.responseData(null);
                }
            }
        });

    }


    /**
     * 获取我的参加活动列表
     *
     * @param onResponseDataListener
     */
    public static void getMineJoinActivities(Context context,final LYOnResponseDataListener onResponseDataListener) {
        // Unlike the other list calls this one takes no page, so it asks for a single unpaged
        // result.
        String url = "https://travel-api.example/api/v1/activities/joined.json";
        Log.i(TAG, "getMineJoinActivities response => " + url);

        LYHttpClientUtil.get(context, url, new LYHttpClientUtil.OnRequestSuccess() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
                super.onFailure(statusCode, headers, throwable);
                // This is the only list method whose failure path logs after notifying the
                // listener, so the log line appears even if the listener throws.
                onResponseDataListener.onFailure(statusCode);
                Log.i(TAG, "getMineJoinActivities response => " + "----onfailure");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.i(TAG, "getMineJoinActivities response => " + response.toString());
                try {
                    // The parsing is identical to the other list methods, so a change to the
                    // response shape must be applied to all three.
                    boolean isSuccess = response.getBoolean("success");
                    if (isSuccess) {
                        ArrayList<Activities> activitiesList = new ArrayList<Activities>();
                        JSONArray activitiesJSON = response.getJSONArray("activities");
                        for(int i = 0; i < activitiesJSON.length(); i++) {
                            JSONObject json = activitiesJSON.getJSONObject(i);
                            Activities act = JsonToActivities.jsonToActivities(json);
                            if (act != null) {
                                activitiesList.add(act);
                            }
                        }
                        onResponseDataListener.responseData(activitiesList);
                    }else {
                        onResponseDataListener.responseData(null);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    onResponseDataListener.responseData(null);
                }
            }
        });

    }

    /**
     * 获取活动主题列表
     *
     * @param onResponseDataListener
     */
    public static void getActivitiesThemeList(Context context, final LYOnResponseDataListener onResponseDataListener) {
        // The theme list builds PublicActivitesModel objects inline instead of using
        // JsonToActivities.
        String url = "https://travel-api.example/api/v1/activity_types.json?";
        LYHttpClientUtil.get(context, url, new LYHttpClientUtil.OnRequestSuccess() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
                super.onFailure(statusCode, headers, throwable);
                onResponseDataListener.onFailure(statusCode);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    boolean isSuccess = response.getBoolean("success");
                    if (isSuccess) {
                        List<PublicActivitesModel> activitiesList = new ArrayList<PublicActivitesModel>();
                        // Every field read below is mandatory. One missing key, such as "sort_no"
                        // in any element, throws JSONException and turns the whole result into
                        // responseData(null), not a shorter list.
                        JSONArray activitiesJSON = response.getJSONArray("activity_types");
                        for(int i = 0; i < activitiesJSON.length(); i++) {
                            JSONObject json = activitiesJSON.getJSONObject(i);
                            PublicActivitesModel act = new PublicActivitesModel();
                            act.setId(json.getInt("id"));
                            act.setType_name(json.getString("type_name"));
                            act.setType_code(json.getString("type_code"));
                            // The server returns an image path relative to the API host, so the
                            // host is prepended. For example, "/uploads/t.png" becomes the host
                            // followed by "/uploads/t.png".
                            act.setUrl("https://travel-api.example" + json.getJSONObject("image").getString("url"));
                            act.setSort_no(json.getInt("sort_no"));
                            act.setIs_vaild(json.getBoolean("is_vaild"));
                            act.setIs_deleted(json.getBoolean("is_deleted"));
                            act.setCreated_at(json.getString("created_at"));
                            act.setUpdated_at(json.getString("updated_at"));
                            if (act != null) {
                                activitiesList.add(act);
                            }
                        }
                        onResponseDataListener.responseData(activitiesList);
                    }else {
                        onResponseDataListener.responseData(null);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    onResponseDataListener.responseData(null);
                }
            }
        });

    }


    /**
     * 删除活动
     *
     * @param activitiesId
     * @param onResponseDataListener
     */
    public static void deleteActivities(Context context,String activitiesId,final LYOnResponseDataListener onResponseDataListener) {
        Log.i(TAG, "解散活动-------11111");
        // The id is concatenated into the path without encoding, so it must already be a plain
        // path segment.
        String url = "https://travel-api.example/api/v1/activities/" + activitiesId + ".json";
        //暂时无参数
        RequestParams requestparams = new RequestParams();
        // This overload of delete is called without request parameters.
        LYHttpClientUtil.delete(context, url, new LYHttpClientUtil.OnRequestSuccess() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.i(TAG, "解散活动----2222---成功="+response.toString());
                try {
                    // The listener receives the Boolean success flag. If "success" is missing, the
                    // exception is only printed and the listener is never called.
                    boolean isSuccess = response.getBoolean("success");
                    onResponseDataListener.responseData(isSuccess);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
                super.onFailure(statusCode, headers, throwable);
                // Transport failures are only logged here; the caller's listener gets no callback,
                // so a UI waiting for a result must not rely on one.
                Log.i(TAG, "解散活动----2222---失败");
            }
        });

    }


    /**
     * 参加活动
     *
     * @param activitiesId
     * @param onResponseDataListener
     */
    public static void joinActivities(Context context,String activitiesId,final LYOnResponseDataListener onResponseDataListener) {
        Log.i(TAG, "参与活动----111---");
        // Joining posts to the membership collection rather than to the activity itself.
        String url = "https://travel-api.example/api/v1/activity_users.json";
        RequestParams requestparams = new RequestParams();
        // The activity number is wrapped in an "activity" map, so it is sent as a nested key under
        // "activity".
        Map<String, Object> activity = new HashMap<String, Object>();
        activity.put("activity_no", activitiesId);
        requestparams.put("activity", activity);
        LYHttpClientUtil.post(context,url,requestparams, new LYHttpClientUtil.OnRequestSuccess() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.i(TAG, "参与活动---2222----成功="+response.toString());
                try {
                    // Boxed Boolean is passed through unchanged. As with deleteActivities, a
                    // missing "success" key or a transport failure produces no listener callback.
                    Boolean isSuccess = response.getBoolean("success");
                    onResponseDataListener.responseData(isSuccess);
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
                super.onFailure(statusCode, headers, throwable);
                Log.i(TAG, "参与活动---2222-失败---");
            }
        });

    }


    /**
     * 退出活动
     *
     * @param activitiesId
     * @param onResponseDataListener
     */
    public static void unJoinActivities(Context context,String activitiesId,final LYOnResponseDataListener onResponseDataListener) {
        Log.i(TAG, "退出活动---111---");
        // Leaving addresses the membership resource by the activity number in the path. The same
        // number is also sent as the flat "activity_no" parameter.
        String url = "https://travel-api.example/api/v1/activity_users/" + activitiesId + ".json";
        RequestParams requestparams = new RequestParams();
        requestparams.put("activity_no", activitiesId);

        // Unlike deleteActivities, this delete call sends RequestParams.
        LYHttpClientUtil.delete(context, url, requestparams, new LYHttpClientUtil.OnRequestSuccess() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.i(TAG, "退出活动---2222----成功="+response.toString());
                try {
                    Boolean isSuccess = response.getBoolean("success");
                    onResponseDataListener.responseData(isSuccess);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
                super.onFailure(statusCode, headers, throwable);
                // Only logged; the listener is not told about a transport failure.
                Log.i(TAG, "退出活动---2222----失败");

            }
        });
    }


    /**
     * 获取活动详情
     *
     * @param onResponseDataListener
     */
    public static void getActivitiesDetail(Context context,String activitiesId,final LYOnResponseDataListener onResponseDataListener) {
        // The detail call parses the full nested activity, its hotel, members, location and
        // comments, into one Activities object.
        Log.i(TAG, "活动详情---111----id=="+activitiesId);
        String url = "https://travel-api.example/api/v1/activities/" + activitiesId +".json";

        // Passes 0 as the final int argument, the same slot into which the second
        // getNearbyActivitiesList overload forwards its sleep value.
        LYHttpClientUtil.getThread(context, url, new LYHttpClientUtil.OnRequestSuccess() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
                super.onFailure(statusCode, headers, throwable);
                Log.i(TAG, "活动详情---222----失败 "+statusCode);
                // A transport failure goes to onFailure, while any parsing problem below is
                // reported as responseData(null).
                onResponseDataListener.onFailure(statusCode);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.i(TAG, "活动详情---222----成功==" + response.toString());
                try {

                    Activities activities = new Activities();

                    JSONObject activityJSON = response.getJSONObject("activity");
                    // Two identifiers are kept: setId stores "activity_no", which the join, leave
                    // and comment calls use, and setRealId stores the numeric "id".
                    activities.setId(activityJSON.getString("activity_no"));
                    activities.setRealId(activityJSON.getString("id"));
                    // "activity_hotel", "activity_users", "activity_location" and
                    // "activity_comments" are all required. If any one is missing, the catch-all
                    // below discards the whole detail.
                    JSONObject activity_hotel = activityJSON.getJSONObject("activity_hotel");
                    activities.setHotelId(activity_hotel.getString("id"));
                    activities.setHotelName(activity_hotel.getString("hotel_name"));
                    JSONArray activity_users = activityJSON.getJSONArray("activity_users");
                    ArrayList<User> userUrls = new ArrayList<User>();
                    for (int i=0;i<activity_users.length();i++) {
                        JSONObject userJSON = activity_users.getJSONObject(i);
                        User user = new User();
                        user.setUserId(userJSON.getString("id"));
                        // Avatar paths are relative to the API host, so the host is prepended, as
                        // for the theme images.
                        user.setAvatarUrl("https://travel-api.example" + userJSON.getString("avatar_url"));
                        user.setUserName(userJSON.getString("show_name"));
                        userUrls.add(user);
                    }
                    activities.setUserUrl(userUrls);
                    JSONObject activity_location = activityJSON.getJSONObject("activity_location");
                    activities.setAddress(activity_location.getString("address"));
                    // Coordinates arrive as strings and are parsed with Double.valueOf. A
                    // non-numeric value throws NumberFormatException, which the generic catch
                    // turns into responseData(null).
                    activities.setLongitude(Double.valueOf(activity_location.getString("longitude")));
                    activities.setLatitude(Double.valueOf(activity_location.getString("latitude")));

                    JSONArray activity_comments = activityJSON.getJSONArray("activity_comments");
                    ArrayList<CommentModel> comments = new ArrayList<CommentModel>();
                    for (int j=0;j<activity_comments.length();j++) {
                        JSONObject commentJSON = activity_comments.getJSONObject(j);
                        CommentModel comment = new CommentModel();
                        comment.setUserId(commentJSON.getString("commentor_id"));
                        comment.setUserUrl("https://travel-api.example" + commentJSON.getString("commentor_avatar_url"));
                        comment.setUserName(commentJSON.getString("commentor_show_name"));
                        comment.setContent(commentJSON.getString("content"));
                        // The comment date is read from the key "create_at", not "created_at".
                        comment.setDate(commentJSON.getString("create_at"));
                        comments.add(comment);
                    }
                    activities.setCommList(comments);
                    onResponseDataListener.responseData(activities);
                } catch (Exception e) {
                    e.printStackTrace();
                    onResponseDataListener.responseData(null);
                }
            }
        },0);
    }



    /**
     * 参加活动的用户列表
     *
     * @param activitiesId
     * @param onResponseDataListener
     */
    public static void getJoinUserList(final Context context,String activitiesId,final LYOnResponseDataListener onResponseDataListener) {
        Log.i(TAG, "报名用户---111---"+activitiesId);
        // The activity number goes into the query string without encoding.
        String url = "https://travel-api.example/api/v1/activity_users.json?activity_no=" + activitiesId;

        LYHttpClientUtil.get(context, url, new LYHttpClientUtil.OnRequestSuccess() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.i(TAG, "报名用户---222----成功=="+response.toString());
                // The raw response JSONObject is passed on unparsed and without checking
                // "success", so the caller must read the user list and flag itself.
                onResponseDataListener.responseData(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
                super.onFailure(statusCode, headers, throwable);
                // Only logged; the listener gets no callback on a transport failure.
                Log.i(TAG, "报名用户---222----失败==");
            }
        });
    }


    /**
     * 发表评论
     *
     * @param comment
     * @param onResponseDataListener
     */
    public static void sendComments(Context context,CommentModel comment,final LYOnResponseDataListener onResponseDataListener) {
        Log.i(TAG, "发表评论---111----");
        String url = "https://travel-api.example/api/v1/activity_comments.json";

        RequestParams requestparams = new RequestParams();
        // The comment is sent nested under "activity_comment" with the activity number from
        // getActId() and the text. Other CommentModel fields are not sent.
        Map<String, Object> activity_comment = new HashMap<String, Object>();
        activity_comment.put("activity_no", comment.getActId());
        activity_comment.put("content", comment.getContent());
        requestparams.put("activity_comment", activity_comment);

        LYHttpClientUtil.post(context,url,requestparams, new LYHttpClientUtil.OnRequestSuccess() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
                super.onFailure(statusCode, headers, throwable);
                Log.i(TAG, "发表评论---222----失败");

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.i(TAG, "发表评论---222----成功==" + response.toString());
                try {
                    // As with join and leave, the listener receives only the Boolean flag, and
                    // both failure paths stay silent toward the caller.
                    Boolean isSuccess = response.getBoolean("success");
                    onResponseDataListener.responseData(isSuccess);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
    /*
     *计算指定坐标与当前用户位置的距离
     */

    public static String getDistance(double lng, double lat) {

        //LatLng来自百度中的类
        LatLng startPoint = null,endPoint = null;
        // The arguments are taken as (lng, lat) but LatLng wants (lat, lng), so this order is
        // swapped on purpose. The start point is the given coordinate and the end point is the
        // current location reported by BaiduLoc. Unlike the nearby methods, no fallback is applied
        // when the current location is 0, so the distance is then measured from (0, 0).
        startPoint = new LatLng(lat, lng);
        endPoint = new LatLng(BaiduLoc.getLatitude(),BaiduLoc.getLontitude());
        // Logs both points so that swapped or empty coordinates can be spotted.
        Log.i(TAG, "用户经纬度"+startPoint+"---"+endPoint);
        //工具类中的方法，获取起点和终点的距离
        double distanceNum = DistanceUtil.getDistance(startPoint, endPoint);
        //格式化距离
        String distanceStr = LYDistanceUtile.getDistance(distanceNum);

        // The Baidu DistanceUtil result is formatted into display text by LYDistanceUtile before
        // it is returned.
        return distanceStr;
    }

    /**
     * 获取附近活动
     *
     * @param onResponseDataListener
     */

    public static void getNearbyActivitiesList(final Context context, int requestCount, int page, final LYOnResponseDataListener onResponseDataListener) {

        // Longitude and latitude fall back to fixed coordinates one at a time. For example, a
        // longitude of 0 with a latitude of 30 sends the fallback longitude and latitude 30. Only
        // an exact 0 triggers the fallback.
        double lon;
        double lat;

        //定位不可用时使用默认坐标
        if (BaiduLoc.getLontitude() == 0) {
            lon = 114.025969;
        } else {
            lon = BaiduLoc.getLontitude();
        }
        if (BaiduLoc.getLatitude() == 0) {
            lat = 22.546050;
        } else {
            lat = BaiduLoc.getLatitude();
        }

        // Replaces the shared static helper so that the user id below is read from this context's
        // USER_INFO preferences.
        sharedPreferencesHelper =SharedPreferencesHelper.getInstance(context,ServerKey.USER_INFO);


        // The coordinates are sent as decimal strings from Double.toString and the page as a
        // number, all nested under "filter". The requestCount argument does not enter the request.
        Map<String, Object> filter = new HashMap<String, Object>();
        filter.put("longitude", Double.toString(lon));
        filter.put("latitude", Double.toString(lat));
        filter.put("page", page);

        RequestParams requestparams = new RequestParams();
        requestparams.put("filter", filter);

        // setupLoginUser runs before the user id is read for the URL.
        TripApplication.getInstance().setupLoginUser(context);
        // The user id is concatenated into the path as stored in preferences.
        String url = "https://travel-api.example/api/v1/users/"+ sharedPreferencesHelper.getStringValue(ServerKey.USER_ID) +"/around_activities.json";
        Log.i(TAG,"getNearbyActivitiesList url  => " + url);
        Log.i(TAG,"getNearbyActivitiesList requestparams  => " + requestparams.toString());
        // The nearby search is a POST even though it only reads, because the filter travels as
        // form parameters.
        LYHttpClientUtil.post(context, url, requestparams,new LYHttpClientUtil.OnRequestSuccess() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.i(TAG,"getNearbyActivitiesList response  => " + response.toString());

                try {
                    boolean isSuccess = response.getBoolean("success");
                    if (isSuccess) {
                        List<NearbyActivity> activities = new ArrayList<NearbyActivity>();
                        // Results come from the "arounds" array and are converted by
                        // jsonToNearbyActivities in server order.
                        JSONArray activities_json = response.getJSONArray("arounds");
                        for (int i=0;i<activities_json.length();i++) {
                            JSONObject json = activities_json.getJSONObject(i);
                            NearbyActivity act = JsonToActivities.jsonToNearbyActivities(json);
                            if (activities != null) {
                                activities.add(act);
                            }
                        }
                        // The listener receives List<NearbyActivity>, possibly empty, or null for
                        // success=false or malformed JSON. Transport errors go to onFailure below.
                        onResponseDataListener.responseData(activities);
                    }else {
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
                Log.d(TAG,"更新失败，连接后台错误");
                onResponseDataListener.onFailure(statusCode);
            }
        });
    }




    /**
     * Same request as the overload above, minus requestCount. It uses postThread and forwards the
     * extra sleep int as the final argument.
     */
    public static void getNearbyActivitiesList(final Context context, int page, final LYOnResponseDataListener onResponseDataListener,int sleep) {

        double lon;
        double lat;

        //定位不可用时使用默认坐标
        if (BaiduLoc.getLontitude() == 0) {
            lon = 114.025969;
        } else {
            lon = BaiduLoc.getLontitude();
        }
        if (BaiduLoc.getLatitude() == 0) {
            lat = 22.546050;
        } else {
            lat = BaiduLoc.getLatitude();
        }

        // This overload also reassigns the shared helper, so it races with the other overload in
        // the same way.
        sharedPreferencesHelper =SharedPreferencesHelper.getInstance(context,ServerKey.USER_INFO);


        Map<String, Object> filter = new HashMap<String, Object>();
        filter.put("longitude", Double.toString(lon));
        filter.put("latitude", Double.toString(lat));
        filter.put("page", page);

        RequestParams requestparams = new RequestParams();
        requestparams.put("filter", filter);

        TripApplication.getInstance().setupLoginUser(context);
        // The URL and filter are built exactly as in the first overload; a change to one must be
        // made in both.
        String url = "https://travel-api.example/api/v1/users/"+ sharedPreferencesHelper.getStringValue(ServerKey.USER_ID) +"/around_activities.json";
        Log.i(TAG,"getNearbyActivitiesList url  => " + url);
        Log.i(TAG,"getNearbyActivitiesList requestparams  => " + requestparams.toString());
        LYHttpClientUtil.postThread(context, url, requestparams, new LYHttpClientUtil.OnRequestSuccess() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.i(TAG,"getNearbyActivitiesList response  => " + response.toString());

                try {
                    boolean isSuccess = response.getBoolean("success");
                    if (isSuccess) {
                        List<NearbyActivity> activities = new ArrayList<NearbyActivity>();
                        JSONArray activities_json = response.getJSONArray("arounds");
                        for (int i=0;i<activities_json.length();i++) {
                            JSONObject json = activities_json.getJSONObject(i);
                            // Logs each raw entry and whether its conversion returned null, which
                            // helps tie a bad list item to the JSON that produced it.
                            Log.i(TAG,"getNearbyActivitiesList activities_json one => " + json.toString());
                            NearbyActivity act = JsonToActivities.jsonToNearbyActivities(json);
                            Log.i(TAG,"getNearbyActivitiesList activities one  => " + (act == null));
                            if (activities != null) {
                                activities.add(act);
                            }
                        }
                        onResponseDataListener.responseData(activities);
                    }else {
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
                // The failure log includes the status code, and the listener is told through
                // onFailure, as in the first overload.
                Log.d(TAG,"getNearbyActivitiesList 更新失败，连接后台错误 " + statusCode);
                onResponseDataListener.onFailure(statusCode);
            }
        },sleep);

    }

}

/*
 * Wraps the travel API's endpoints for posts ("dynamics"): loading a post, its comments and its
 * likes, loading the post list, and posting or deleting comments, likes and posts. Each public
 * static method builds its request and starts an asynchronous GET, POST or DELETE through
 * LYHttpClientUtil. It then returns at once, and an anonymous OnRequestSuccess callback handles
 * the reply later. On success the callback checks the response's "success" flag, maps the JSON
 * into model objects and hands the result to the caller's LYOnResponseDataListener as an Object;
 * transport failures go to the listener's onFailure with the status code. Relative image and
 * avatar paths from the server are made absolute by prefixing the API host, and text fields are
 * URL-decoded as UTF-8.
 */
package com.alvetia.travel.httpsend;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alvetia.baidumap.BaiduLoc;
import com.alvetia.travel.model.DynamicCommentModel;
import com.alvetia.travel.model.DynamicDetailsModel;
import com.alvetia.travel.model.DynamicListModel;
import com.alvetia.travel.model.DynamicPraiseModel;
import com.alvetia.travel.model.ServerKey;
import com.alvetia.travel.util.SharedPreferencesHelper;
import com.loopj.android.http.RequestParams;
import com.dalsanex.arocklite.network.LYHttpClientUtil;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态详情网络请求
 *
 */
public class DynamicHttpSendUtil {

	private static final String TAG = "DynamicHttpSendUtil";
	/**
	 * 获取动态详情
	 */
	public static void getDetailsData(final Context context,int dynamicId,final LYOnResponseDataListener onResponseDataListener ){
		// The post id is placed in the path, and the callback runs only once the request
		// completes, so callers must wait for the listener rather than read anything after this
		// call returns.
		LYHttpClientUtil.get(context, "https://api.travel.example/api/v1/dynamics/" + dynamicId + ".json", new LYHttpClientUtil.OnRequestSuccess() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					// getBoolean throws JSONException when the key is missing or not a boolean,
					// which jumps to the catch below and reports null.
					boolean flag = response.getBoolean("success");
					if(flag){
						DynamicDetailsModel model = new DynamicDetailsModel();
						JSONObject jsonObj = response.getJSONObject("activity");
						Log.e("TravelDebug","DynamicHttpSendUtil response = "+response.toString());
						DynamicDetailsModel dynamicDetailsModel = new DynamicDetailsModel();
						// Every field is read with a throwing getter, so one missing or mistyped
						// field abandons the whole parse and the listener gets null instead of a
						// partly filled model.
						dynamicDetailsModel.setId(jsonObj.getInt("id"));
						dynamicDetailsModel.setLikes_count(jsonObj.getInt("likes_count"));
						dynamicDetailsModel.setComments_count(jsonObj.getInt("comments_count"));
						try {
							// Content arrives URL-encoded, matching the URLEncoder step in
							// postCommentData; for example "hello+world%21" decodes to "hello
							// world!". UTF-8 is a charset every Java platform must support, and if
							// the catch ever ran, content would simply stay unset.
							dynamicDetailsModel.setContent(URLDecoder.decode(jsonObj.getString("content"),"UTF-8"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						dynamicDetailsModel.setLongitude(jsonObj.getDouble("longitude"));
						dynamicDetailsModel.setLatitude(jsonObj.getDouble("latitude"));
						dynamicDetailsModel.setCreated_at(jsonObj.getString("created_at"));
						dynamicDetailsModel.setIs_likes(jsonObj.getBoolean("is_likes"));
						JSONArray jsonArrayImage = jsonObj.getJSONArray("imgs");
						List<DynamicDetailsModel.Image> ImageList = new ArrayList<DynamicDetailsModel.Image>();
						for(int i=0;i<jsonArrayImage.length();i++){
							// Image is an inner (non-static) class, so each instance needs an
							// enclosing DynamicDetailsModel; a throwaway one is created per
							// element just to satisfy that.
							DynamicDetailsModel.Image image = new DynamicDetailsModel().new Image();
							// The server sends a host-relative path such as "/uploads/a.jpg", and
							// prefixing the host turns it into a loadable absolute URL; an empty
							// "imgs" array yields an empty list.
							image.setUrl("https://api.travel.example"+jsonArrayImage.getJSONObject(i).getString("img"));
							ImageList.add(image);
						}
						dynamicDetailsModel.setImgs(ImageList);
						// Sponsors come as an array here and are all kept in a list, unlike the
						// list endpoint, which stores one sponsor per post.
						JSONArray jsonArraySponsor = jsonObj.getJSONArray("sponsor");
						List<DynamicDetailsModel.Sponsor> sponsorList = new ArrayList<DynamicDetailsModel.Sponsor>();
						for(int i=0;i<jsonArraySponsor.length();i++){
							DynamicDetailsModel.Sponsor sponsor = new DynamicDetailsModel().new Sponsor();
							sponsor.setId(jsonArraySponsor.getJSONObject(i).getInt("id"));
							sponsor.setShow_name(jsonArraySponsor.getJSONObject(i).getString("show_name"));
							sponsor.setAvatar_url("https://api.travel.example"+jsonArraySponsor.getJSONObject(i).getString("avatar_url"));
							sponsorList.add(sponsor);
						}
						dynamicDetailsModel.setSponsor(sponsorList);
						// The listener's parameter is untyped, so the caller must cast the result
						// back to DynamicDetailsModel.
						onResponseDataListener.responseData(dynamicDetailsModel);
					}else{
						// null signals that the server answered but refused; network-level
						// failures take the separate onFailure path below.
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
				Log.e("TravelDebug","DynamicHttpSendUtil onFailure statusCode= "+statusCode);
				// The listener is told of the failure before the diagnostic logging, so the caller
				// learns of it even if a log call misbehaves.
				onResponseDataListener.onFailure(statusCode);
				if(headers!=null){
					Log.e("TravelDebug","DynamicHttpSendUtil onFailure headers= "+headers);
				}
				if(throwable!=null)
					Log.e("TravelDebug","DynamicHttpSendUtil onFailure throwable= "+throwable);
			}
		});
	}
	/**
	 * 获取评论数据
	 */
	public static void getCommentData(final Context context,int dynamicId,final LYOnResponseDataListener onResponseDataListener ){
		// Filter values are nested in a map under "filter", which RequestParams sends as
		// filter[key] query pairs. Hashtable rejects null values, so every value placed in it must
		// be non-null.
		Map<String,Object> map = new Hashtable<String,Object>();
		map.put("dynamic_id", dynamicId);
		// The page is fixed at 0, so this method requests only the first page of comments; the
		// page_count parsed below tells the caller how many pages exist.
		map.put("page", 0);
		RequestParams paras = new RequestParams();
		paras.put("filter", map);
		LYHttpClientUtil.get(context, "https://api.travel.example/api/v1/dynamic_comments.json", paras, new LYHttpClientUtil.OnRequestSuccess() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					boolean flag = response.getBoolean("success");
					if(flag){
						// "comments" names both the wrapper object here and the array inside it
						// read below.
						JSONObject jsonObj = response.getJSONObject("comments");
						Log.e("TravelDebug","DynamicHttpSendUtil comments = "+jsonObj.toString());
						DynamicCommentModel model = new DynamicCommentModel();
						model.setComments_count(jsonObj.getInt("comments_count"));
						model.setPage_count(jsonObj.getInt("page_count"));
						JSONArray jsonArray = jsonObj.getJSONArray("comments");
						ArrayList<DynamicCommentModel.Comment> mComments = new ArrayList<DynamicCommentModel.Comment>();
						for(int i=0;i<jsonArray.length();i++){
							DynamicCommentModel.Comment comment = new DynamicCommentModel().new Comment();
							comment.setId(jsonArray.getJSONObject(i).getInt("id"));
							comment.setComment_user_id(jsonArray.getJSONObject(i).getInt("comment_user_id"));
							comment.setComment_user_name(jsonArray.getJSONObject(i).getString("comment_user_name"));
							// Avatar paths are relative like image paths and get the same host
							// prefix.
							comment.setComment_user_avater_Url("https://api.travel.example"+jsonArray.getJSONObject(i).getString("comment_user_avatar_url"));
							try {
								comment.setContent(URLDecoder.decode(jsonArray.getJSONObject(i).getString("content"),"UTF-8"));
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							// The target fields describe the comment and user this comment replies
							// to.
							comment.setTarget_comment_id(jsonArray.getJSONObject(i).getInt("target_comment_id"));
							comment.setTarget_user_id(jsonArray.getJSONObject(i).getInt("target_user_id"));
							comment.setTarget_user_name(jsonArray.getJSONObject(i).getString("target_user_name"));
							comment.setTarget_user_avater_url("https://api.travel.example"+jsonArray.getJSONObject(i).getString("target_user_avatar_url"));
							mComments.add(comment);
						}
						model.setComments(mComments);
						onResponseDataListener.responseData(model);
					}else{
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
				Log.e("TravelDebug","DynamicHttpSendUtil onFailure statusCode= "+statusCode);
				onResponseDataListener.onFailure(statusCode);
				if(headers!=null){
					Log.e("TravelDebug","DynamicHttpSendUtil onFailure headers= "+headers);
				}
				if(throwable!=null)
					Log.e("TravelDebug","DynamicHttpSendUtil onFailure throwable= "+throwable);
			}
		});
	}
	/**
	 * 发表评论
	 */
	public static void postCommentData(final Context context,int dynamicId,int dynamic_comment_id,String content,final LYOnResponseDataListener onResponseDataListener ){
		// These parameters form the POST body.
		RequestParams paras = new RequestParams();
		paras.put("dynamic_id", dynamicId);
		// dynamic_comment_id names the comment being replied to; the server echoes it back as
		// dynamic_comment_id, stored below as target_comment_id.
		paras.put("dynamic_comment_id", dynamic_comment_id);
		try {
			// Content is URL-encoded before sending, so "a b" is sent as "a+b" and later decoded
			// by the readers. A null content throws NullPointerException here, before any request
			// is made.
			paras.put("content", URLEncoder.encode(content,"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		LYHttpClientUtil.post(context, "https://api.travel.example/api/v1/dynamic_comments.json", paras, new LYHttpClientUtil.OnRequestSuccess() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					boolean flag = response.getBoolean("success");
					if(flag){

						// Preferences holding the signed-in user's info supply fallbacks when the
						// server leaves the author fields blank. Because the callback reads
						// context, the parameter has to be final.
						SharedPreferencesHelper spf = SharedPreferencesHelper.getInstance(context,ServerKey.USER_INFO);
						Log.e("TravelDebug","DynamicHttpSendUtil 评论成功后 response = "+response.toString());
						JSONObject jsonObj = response.getJSONObject("dynamic_comment");
						DynamicCommentModel.Comment comment = new DynamicCommentModel().new Comment();
						comment.setId(jsonObj.getInt("id"));
						comment.setDynamic_id(jsonObj.getInt("dynamic_id"));
						comment.setTarget_comment_id(jsonObj.getInt("dynamic_comment_id"));

						// fall back to the locally stored user info when the server omits it
						if(jsonObj.getInt("comment_user_id")<0){
							// The stored USER_ID must be a decimal integer string, because
							// Integer.valueOf throws NumberFormatException otherwise, and the
							// catch below handles only JSONException.
							comment.setComment_user_id(Integer.valueOf(spf.getStringValue(ServerKey.USER_ID)));
						}else{
							comment.setComment_user_id(jsonObj.getInt("comment_user_id"));
						}

						// getString throws if the key is absent, so the stored name is used only
						// when the key is present but empty.
						if(TextUtils.isEmpty(jsonObj.getString("comment_user_name"))){
							comment.setComment_user_name(spf.getStringValue(ServerKey.USER_NAME));
						}else{
							comment.setComment_user_name(jsonObj.getString("comment_user_name"));
						}

						if(TextUtils.isEmpty(jsonObj.getString("comment_user_avatar_url"))){
							// The stored avatar URL is used as is, while the server's value on the
							// other branch is a relative path that needs the host prefix.
							comment.setComment_user_avater_Url(spf.getStringValue(ServerKey.AVATAR_URL));
						}else{
							comment.setComment_user_avater_Url("https://api.travel.example"+jsonObj.getString("comment_user_avatar_url"));
						}

						// In this response the target fields use target_comment_user_* keys, not
						// the target_user_* keys of the comment list.
						comment.setTarget_user_id(jsonObj.getInt("target_comment_user_id"));
						comment.setTarget_user_name(jsonObj.getString("target_comment_user_name"));
						comment.setTarget_user_avater_url("https://api.travel.example"+jsonObj.getString("target_comment_user_avatar_url"));
						try {
							comment.setContent(URLDecoder.decode(jsonObj.getString("content"),"UTF-8"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						// The listener receives a single Comment rather than a
						// DynamicCommentModel, ready for the caller to add to a displayed list.
						onResponseDataListener.responseData(comment);
					}else{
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
				Log.e("TravelDebug","DynamicHttpSendUtil onFailure statusCode= "+statusCode);
				onResponseDataListener.onFailure(statusCode);
				if(headers!=null){
					Log.e("TravelDebug","DynamicHttpSendUtil onFailure headers= "+headers);
				}
				if(throwable!=null)
					Log.e("TravelDebug","DynamicHttpSendUtil onFailure throwable= "+throwable);
			}
		});
	}
	/**
	 * 点赞
	 */
	public static void postPraiseData(final Context context,int dynamicId,final LYOnResponseDataListener onResponseDataListener ){
		RequestParams paras = new RequestParams();
		// The same POST is sent whatever the user's current like state, and the server's reply
		// decides the outcome.
		paras.put("dynamic_id", dynamicId);
		LYHttpClientUtil.post(context, "https://api.travel.example/api/v1/dynamic_likes.json", paras, new LYHttpClientUtil.OnRequestSuccess() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					boolean flag = response.getBoolean("success");
					if(flag){
						// like_type is passed to the listener unchanged as an Integer.
						int like_type = response.getInt("like_type");
						Log.e("TravelDebug","DynamicHttpSendUtil response = "+response.toString());
						onResponseDataListener.responseData(like_type);
					}else{
						// -1 stands for both a refused request and an unparsable reply, so callers
						// can't tell those cases apart from this value.
						onResponseDataListener.responseData(-1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					onResponseDataListener.responseData(-1);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  Throwable throwable) {
				super.onFailure(statusCode, headers, throwable);
				Log.e("TravelDebug","DynamicHttpSendUtil onFailure statusCode= "+statusCode);
				onResponseDataListener.onFailure(statusCode);
				if(headers!=null){
					Log.e("TravelDebug","DynamicHttpSendUtil onFailure headers= "+headers);
				}
				if(throwable!=null)
					Log.e("TravelDebug","DynamicHttpSendUtil onFailure throwable= "+throwable);
			}
		});
	}
	/**
	 * 获取点赞列表
	 */
	public static void getPraiseData(final Context context,int dynamicId,int page,int type,final LYOnResponseDataListener onResponseDataListener ){
		Map<String,Object> map = new Hashtable<String,Object>();
		map.put("dynamic_id", dynamicId);
		// Unlike getCommentData, the page here comes from the caller, so successive pages can be
		// loaded.
		map.put("page", page);
		RequestParams paras = new RequestParams();
		paras.put("filter", map);
		LYHttpClientUtil.get(context, "https://api.travel.example/api/v1/dynamic_likes.json", paras, new LYHttpClientUtil.OnRequestSuccess() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					boolean flag = response.getBoolean("success");
					if(flag){
						Log.e("TravelDebug","DynamicHttpSendUtil 点赞列表 response = "+response.toString());
						JSONObject jsonObject = response.getJSONObject("likes");
						DynamicPraiseModel model = new DynamicPraiseModel();
						// is_like sits on the "likes" wrapper object, not on each like entry.
						model.setIs_like(jsonObject.getBoolean("is_like"));
						JSONArray jsonArray = jsonObject.getJSONArray("likes");
						ArrayList<DynamicPraiseModel.Praise> mPraise = new ArrayList<DynamicPraiseModel.Praise>();
						for(int i=0;i<jsonArray.length();i++){
							DynamicPraiseModel.Praise praise = new DynamicPraiseModel().new Praise();
							praise.setId(jsonArray.getJSONObject(i).getInt("id"));
							praise.setLike_user_id(jsonArray.getJSONObject(i).getInt("like_user_id"));
							praise.setLike_user_name(jsonArray.getJSONObject(i).getString("like_user_name"));
							// The key is read exactly as "like_user_avater_Url", so it has to
							// match the server's spelling.
							praise.setLike_user_avater_Url("https://api.travel.example"+jsonArray.getJSONObject(i).getString("like_user_avater_Url"));
							mPraise.add(praise);
						}
						model.setLikes(mPraise);
						onResponseDataListener.responseData(model);
					}else{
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
				Log.e("TravelDebug","DynamicHttpSendUtil onFailure statusCode= "+statusCode);
				onResponseDataListener.onFailure(statusCode);
				if(headers!=null){
					Log.e("TravelDebug","DynamicHttpSendUtil onFailure headers= "+headers);
				}
				if(throwable!=null)
					Log.e("TravelDebug","DynamicHttpSendUtil onFailure throwable= "+throwable);
			}
		});
	}

	/**
	 * 获取动态列表
	 */
	public static void getDynamicListData(final Context context,int page,int user_id,final LYOnResponseDataListener onResponseDataListener ){
		Map<String,Object> map = new Hashtable<String,Object>();
		// The current coordinates from the location helper go out with each list request, next to
		// the page and the user id whose posts are listed.
		map.put("latitude",BaiduLoc.getLatitude());
		map.put("longitude", BaiduLoc.getLontitude());
		map.put("page", page);
		map.put("user_id", user_id);
		RequestParams paras = new RequestParams();
		paras.put("filter", map);
		LYHttpClientUtil.get(context, "https://api.travel.example/api/v1/dynamics.json", paras, new LYHttpClientUtil.OnRequestSuccess() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// The whole response is logged before the success flag is checked, so refused
				// replies are logged too.
				Log.e("TravelDebug","DynamicHttpSendUtil onSuccess = "+response.toString());
				// The list is created before parsing; on a false flag or a parse error it is
				// dropped and null is reported.
				ArrayList<DynamicListModel> list = new ArrayList<DynamicListModel>();
				try {
					boolean flag = response.getBoolean("success");
					if(flag){
						JSONArray json = response.getJSONArray("dynamics");
						for(int i=0;i<json.length();i++){
							DynamicListModel model = new DynamicListModel();
							// In this response, post and sponsor ids are read as strings, whereas
							// the details and comment parsers read ids as ints.
							model.setId(json.getJSONObject(i).getString("id"));
							try {
								model.setContent(URLDecoder.decode(json.getJSONObject(i).getString("content"),"UTF-8"));
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							model.setComments_count(json.getJSONObject(i).getInt("comments_count"));
							model.setLikes_count(json.getJSONObject(i).getInt("likes_count"));
							model.setDistance(json.getJSONObject(i).getDouble("distance"));
							model.setIs_like(json.getJSONObject(i).getBoolean("is_like"));
							// The image array key here is "imges", and the nested entries use
							// "img".
							JSONArray imagesJson = json.getJSONObject(i).getJSONArray("imges");
							ArrayList<DynamicListModel.imges> imges = new ArrayList<DynamicListModel.imges>();
							for(int x=0;x<imagesJson.length();x++){
								DynamicListModel.imges  image = new DynamicListModel().new imges();
								image.setImg("https://api.travel.example"+imagesJson.getJSONObject(x).getString("img"));
								imges.add(image);
							}
							model.setImages(imges);
							JSONArray sponsorJson = json.getJSONObject(i).getJSONArray("sponsor");
							// setSponsor is called once per element, so each entry replaces the
							// one before; with sponsors A then B the model keeps B, and an empty
							// array leaves the sponsor unset.
							for(int j=0;j<sponsorJson.length();j++){
								DynamicListModel.Sponsor sponsor = new DynamicListModel().new Sponsor();
								sponsor.setId(sponsorJson.getJSONObject(j).getString("id"));
								sponsor.setShow_name(sponsorJson.getJSONObject(j).getString("show_name"));
								sponsor.setAvatar_url("https://api.travel.example"+sponsorJson.getJSONObject(j).getString("avatar_url"));
								model.setSponsor(sponsor);
							}
							model.setTime(json.getJSONObject(i).getString("created_at"));
							list.add(model);
						}
						// An empty "dynamics" array produces an empty list, not null, so the
						// caller can tell "no more posts" apart from a failure.
						onResponseDataListener.responseData(list);
					}else{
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
				Log.e("TravelDebug","DynamicHttpSendUtil onFailure statusCode= "+statusCode);
				onResponseDataListener.onFailure(statusCode);
				if(headers!=null){
					Log.e("TravelDebug","DynamicHttpSendUtil onFailure headers= "+headers);
				}
				if(throwable!=null)
					Log.e("TravelDebug","DynamicHttpSendUtil onFailure throwable= "+throwable);
			}
		});
	}

	/**
	 * 删除评论
	 */
	public static void deleteComment(final Context context,final int commentId,final LYOnResponseDataListener onResponseDataListener ){
		// The full delete URL is logged with the comment id filled in.
		Log.e("TravelDebug","DynamicHttpSendUtil url = https://api.travel.example/api/v1/dynamic_comments/"+commentId+".json");
		LYHttpClientUtil.delete(context, "https://api.travel.example/api/v1/dynamic_comments/"+commentId+".json",new LYHttpClientUtil.OnRequestSuccess() {
			@Override
			public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Log.e("TravelDebug","DynamicHttpSendUtil 删除评论 response = "+response.toString());
				try {
					boolean flag = response.getBoolean("success");
					if(flag){
						// The deleted comment's id is echoed back, so the caller knows which entry
						// to remove; commentId has to be final to be read inside the anonymous
						// callback.
						onResponseDataListener.responseData(commentId);
					}else{
						// -1 tells the caller the server refused the delete.
						onResponseDataListener.responseData(-1);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable) {
				super.onFailure(statusCode, headers, throwable);
				Log.e("TravelDebug","DynamicHttpSendUtil onFailure statusCode= "+statusCode);
				onResponseDataListener.onFailure(statusCode);
				if(headers!=null){
					Log.e("TravelDebug","DynamicHttpSendUtil onFailure headers= "+headers);
				}
				if(throwable!=null)
					Log.e("TravelDebug","DynamicHttpSendUtil onFailure throwable= "+throwable);
			}
		});
	}

	/**
	 * 删除帖子
	 */
	public static void deleteDynamic(Context context,final int commentId,final LYOnResponseDataListener onResponseDataListener ){
		// The parameter named commentId is used here as the post's id in the dynamics path.
		LYHttpClientUtil.delete(context, "https://api.travel.example/api/v1/dynamics/"+commentId,new LYHttpClientUtil.OnRequestSuccess() {
			@Override
			public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Log.e("TravelDebug","DynamicHttpSendUtil 删除帖子 response = "+response.toString());
				try {
					boolean flag = response.getBoolean("success");
					if(flag){
						// The listener receives the Boolean true.
						onResponseDataListener.responseData(flag);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable) {
				super.onFailure(statusCode, headers, throwable);
				Log.e("TravelDebug","DynamicHttpSendUtil onFailure statusCode= "+statusCode);
				// Failures are reported the same way as in the other requests: the listener first,
				// then the logging.
				onResponseDataListener.onFailure(statusCode);
				if(headers!=null){
					Log.e("TravelDebug","DynamicHttpSendUtil onFailure headers= "+headers);
				}
				if(throwable!=null)
					Log.e("TravelDebug","DynamicHttpSendUtil onFailure throwable= "+throwable);
			}
		});
	}
}

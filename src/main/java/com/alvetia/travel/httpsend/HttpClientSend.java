/*
 * Sends the requests that are not about hotels: it uploads the logged-in user's position and
 * fetches banner data through LYHttpClientUtil callbacks. It also maps an HTTP status to its
 * reason phrase. The upload requires login state to be set up and a nonzero BaiduLoc position, and
 * its reply is only logged. The two banner methods differ only in calling get or getThread, and
 * both hand the map parsed by JsonToOthers to the listener.
 */
package com.alvetia.travel.httpsend;

import android.content.Context;
import android.util.Log;

import com.alvetia.baidumap.BaiduLoc;
import com.alvetia.travel.JSON.JsonToOthers;
import com.alvetia.travel.application.TripApplication;
import com.loopj.android.http.RequestParams;
import com.dalsanex.arocklite.network.LYHttpClientUtil;
import com.dalsanex.arocklite.scrollimg.BannerModel;
import com.dalsanex.arocklite.user.model.LoginUser;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpClientSend {
	private final static String TAG="HttpClientSend";

	//定位上传坐标参数
	public static void uploadBaiduCoordinate(final Context mContext) {
		// Login state is set up before LoginUser is read, so the check below sees the current
		// state.
		TripApplication.getInstance().setupLoginUser(mContext);

		Log.i("LocationApplication", "LoginUser.isHasLogin() => "+LoginUser.isHasLogin());


		// Nothing is sent unless a user is logged in and both coordinates are nonzero; a zero on
		// either axis counts as no fix.
		if(LoginUser.isHasLogin() && BaiduLoc.getLontitude() !=0 && BaiduLoc.getLatitude()!=0) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("longitude", String.valueOf(BaiduLoc.getLontitude()));
			params.put("latitude", String.valueOf(BaiduLoc.getLatitude()));
			params.put("address", BaiduLoc.getLocation());

			RequestParams userparams = new RequestParams();
			// The position map is nested under location, with the address text from BaiduLoc, and
			// the user id goes into the path.
			userparams.put("location", params);
			Log.i("LocationApplication","upload => "+userparams.toString());
			LYHttpClientUtil.post(mContext, "https://api.hotelbooking.example/api/v1/users/" + LoginUser.getUserId() + "/user_location.json", userparams, new LYHttpClientUtil.OnRequestSuccess() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					Log.d("LocationApplication", response.toString());
					try {
						response.getString("info");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
					// A failed upload is neither retried nor reported to any caller.
					super.onFailure(statusCode, headers, throwable);
				}
			});
		}
	}



	/**
	 * 获取广告横幅数据
	 * @param onResponseDataListener
	 */
	public static void getADS(Context mContext,final LYOnResponseDataListener onResponseDataListener){
		String url="https://api.hotelbooking.example/api/v1/banners.json";
		LYHttpClientUtil.get(mContext, url, new LYHttpClientUtil.OnRequestSuccess(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Log.i(TAG, "getADS response => "+response.toString());
				// A null map from the parser is reported through onFailure with the HTTP status,
				// even when the reply is a 200.
				Map<String, ArrayList<BannerModel>> ads=JsonToOthers.getADS(response);
				if(ads!=null){
					onResponseDataListener.responseData(ads);
				}else{
					onResponseDataListener.onFailure(statusCode);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
				super.onFailure(statusCode, headers, throwable);
				onResponseDataListener.onFailure(statusCode);
			}
		});
	}
	public static void getADSThread(Context mContext,final LYOnResponseDataListener onResponseDataListener){
		String url="https://api.hotelbooking.example/api/v1/banners.json";
		// Behaves like getADS but goes through getThread, with 0 passed as its last argument.
		LYHttpClientUtil.getThread(mContext, url, new LYHttpClientUtil.OnRequestSuccess() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Log.i(TAG, "getADS response => " + response.toString());
				Map<String, ArrayList<BannerModel>> ads = JsonToOthers.getADS(response);
				if (ads != null) {
					onResponseDataListener.responseData(ads);
				} else {
					onResponseDataListener.onFailure(statusCode);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
				super.onFailure(statusCode, headers, throwable);
				onResponseDataListener.onFailure(statusCode);
			}
		},0);
	}

	public static String errorMsg(int errorCode){
		// Any code not listed below, such as 302 or 502, returns the empty string.
		String msg="";
		switch (errorCode){
			case 200:
				msg="OK";
				break;
			case 400:
				msg="Bad Request";
				break;
			case 401:
				msg="Unauthorized";
				break;
			case 403:
				msg="Forbidden";
				break;
			case 404:
				msg="Not Found";
				break;
			case 500:
				msg="Internal Server Error";
				break;
		}
		return msg;
	}
}

/*
 * Static helpers that send group requests to the trip server through LYHttpClientUtil and hand the
 * results to a LYOnResponseDataListener. Each method builds a URL or request body, issues one
 * asynchronous request and reacts in callback overrides; failures are only logged and never reach
 * the listener. Listeners receive a different type per call: a list of Group, a Boolean success
 * flag or the raw response object.
 */
package com.alvetia.travel.httpsend;

import android.content.Context;
import android.util.Log;

import com.alvetia.travel.model.Group;
import com.alvetia.travel.model.User;
import com.loopj.android.http.RequestParams;
import com.dalsanex.arocklite.network.LYHttpClientUtil;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class ContactHttpSendUtil {
    private static final String TAG = "ContactHttpSendUtil";

	/**
	 * 根据用户ID获取群组
	 */
	public static void getGroupsById(final Context cxt, String user_id ,final LYOnResponseDataListener onResponseDataListener) {
		// A null user id sends no request and the listener is never called; the id is upper-cased
		// before it goes into the query string.
		if (user_id != null) {
			String url = "https://trip-server.example/api/v1/group_members.json?user_id="+user_id.toUpperCase() ;
			Log.i(TAG, "获取群组>>>>>>>>>url>>>>>>>>>>>>>"+url);
			LYHttpClientUtil.getRoom(cxt, url ,new LYHttpClientUtil.OnRequestSuccess() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					Log.e(TAG, "获取群组---json数据>>>>>>"+response.toString());
					try {
						ArrayList<Group> list = new ArrayList<Group>();
						// The listener is called only when success is true; a false flag returns
						// without notifying it.
						boolean success = response.getBoolean("success");
						if(success){
							JSONArray arr = response.getJSONArray("groups");
							for (int i = 0; i < arr.length(); i++) {
								JSONObject object = arr.getJSONObject(i);
								Group roomInfo = new Group();
								// getInt and getString throw when a field is missing, and the
								// catch below then drops the whole result, so one incomplete group
								// means the listener gets nothing.
								roomInfo.setRoomID(object.getInt("id"));
								roomInfo.setRommName(object.getString("name"));
								roomInfo.setRoomTitle(object.getString("title"));
								roomInfo.setRoomIconUrl(object.getString("icon_url"));
								list.add(roomInfo);
							}
							onResponseDataListener.responseData(list);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable error) {
					super.onFailure(statusCode, headers, error);
					Log.i(TAG, "获取群组------222--失败");
				}
			});
		}
	}

	/**
	 * 创建群组
	 * 
	 * @param cxt
	 * @param title
	 * @param name
	 * @param users
	 */
	public static void createGroups(final Context cxt, String title,String name,
			final ArrayList<User> users, final LYOnResponseDataListener onResponseDataListener) {
		try {
			String url = "https://trip-server.example/api/v1/groups.json";
			// The body has the shape {"group": {"title", "name", "group_members": [cellphones]}};
			// a null title or name is left out of the object rather than sent as null.
			JSONObject pa = new JSONObject();
			JSONObject group = new JSONObject();
			if (title != null) {
				group.put("title", title);
			}
			if (name != null) {
				group.put("name", name);
			}
			JSONArray array = new JSONArray();
			// Members are identified by cellphone number, sent in the order of users.
			for (int i = 0; i < users.size(); i++) {
				Log.i(TAG, "建立群组---------cellphone---"+users.get(i).getCellphone());
				array.put(users.get(i).getCellphone());
			}
			group.put("group_members",array);
			pa.put("group", group);
			Log.i(TAG, "建立群组---------json="+pa);
			LYHttpClientUtil.post(cxt, url, pa ,new LYHttpClientUtil.OnRequestSuccess() {
				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable error) {
					super.onFailure(statusCode, headers, error);
					Log.i(TAG, "建立群组------3333-----失败");
				}
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					Log.i(TAG, "建立群组------3333-----返回"+response.toString());
					try {
						// The listener receives the success flag as a Boolean; a response without
						// that key throws and the listener is not called.
						Boolean result = response.getBoolean("success");
						onResponseDataListener.responseData(result);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			// Errors while building the body, such as a null users list, are caught here and no
			// request is sent.
			e.printStackTrace();
		}
	}
	
	/**
	 * 群成员拉人入群
	 * 
	 * @param cxt
	 * @param groupId
	 * @param userId
	 */
	public static void addUserToGroup(final Context cxt, String groupId, String userId, final LYOnResponseDataListener onResponseDataListener) {
		Log.i(TAG, "拉人入群-----------groupId="+groupId+"---------userId="+userId);
		String url ="https://trip-server.example/api/v1/group_members.json";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", userId);
			jsonObject.put("group_id", groupId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The id pair is sent as a single form parameter named group_member rather than as a JSON
		// body.
		RequestParams params = new RequestParams();
		params.put("group_member", jsonObject);
		LYHttpClientUtil.post(cxt, url, params, new LYHttpClientUtil.OnRequestSuccess() {
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable error) {
				super.onFailure(statusCode, headers, error);
				Log.i(TAG, "拉人入群------3333-----失败");
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// Only logs the reply; the listener passed in is not called.
				Log.i(TAG, "拉人入群------3333-----返回"+response.toString());
			}
		});
	}
	/**
	 * 获取群成员
	 * @param cxt
	 * @param groupId
	 */
	public static void getGroupFriends(final Context cxt, final String groupId, final LYOnResponseDataListener onResponseDataListener) {
		Log.i(TAG, "群成员------111-----");
		String url = "https://trip-server.example/api/v1/groups/"+groupId+".json";
		LYHttpClientUtil.get(cxt, url, new LYHttpClientUtil.OnRequestSuccess() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable error) {
				super.onFailure(statusCode, headers, error);
				Log.i(TAG, "群成员------222-----失败");
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Log.i(TAG, "群成员------222-----成功=="+response.toString());
				// The raw response object is handed over unparsed, so callers must read its fields
				// themselves.
				onResponseDataListener.responseData(response);
			}
		});
	}

	/**
	 * 退群
	 * 
	 * @param cxt
	 * @param groupId
	 */
	public static void leaveGroup(final Context cxt, String groupId, final LYOnResponseDataListener onResponseDataListener) {
		Log.i(TAG, "退群------111-----");
		// A DELETE on the group_members path keyed by groupId; the listener then gets the server's
		// success flag as a boolean.
		String url ="https://trip-server.example/api/v1/group_members/"+groupId+".json";
		LYHttpClientUtil.delete(cxt, url, new LYHttpClientUtil.OnRequestSuccess() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Log.i(TAG, "退群------222-----成功="+response.toString());
				try {
					boolean result = response.getBoolean("success");
					onResponseDataListener.responseData(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,Throwable error) {
				super.onFailure(statusCode, headers, error);
				Log.i(TAG, "退群------222-----失败");
			}
		});
	}
}

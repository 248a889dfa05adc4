/*
 * Keeps one shared manager of user profiles, friends, groups, chat sessions and verification
 * requests, linking the local databases, the HTTP helpers and the XMPP service. Profile lookups
 * check the in-memory uCache first, fetch only the missing ids over HTTP, and report through a
 * UserManagerListener whose result carries the same taskId the call returned. The friend list is
 * filled by calling setUserId with cellphones and then upLoadFriendInfo, which replaces
 * friendList, uCache and the stored users and then broadcasts a refresh intent. Friend and group
 * lists are read from the database when they are empty, and every method uses the static context
 * that getInstance last received.
 */
package com.alvetia.db;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.alvetia.travel.application.TripApplication;
import com.alvetia.travel.httpsend.ContactHttpSendUtil;
import com.alvetia.travel.httpsend.UserHttpSendUtil;
import com.alvetia.travel.model.Group;
import com.alvetia.travel.model.NewContactsModel;
import com.alvetia.travel.model.ServerKey;
import com.alvetia.travel.model.User;
import com.alvetia.travel.util.SharedPreferencesHelper;
import com.alvetia.xmpp.service.XmppService;
import com.dalsanex.arocklite.user.model.VipModel;
import com.dalsanex.arocklite.user.view.LYOnResponseDataListener;
import com.dalsanex.arocklite.utils.LYImageUtil;
import com.dalsanex.arocklite.utils.LYPreferencesUtils;
import com.dalsanex.arocklite.utils.LYStringUtil;
import com.dalsanex.arocklite.utils.LYTimeUtil;
import com.dalsanex.axmpprock.database.LYDBHelper;
import com.dalsanex.axmpprock.model.LYSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 个人管理类
 */
public class UserManager {
	/** 单例模式 */
	private static UserManager instance = null;
	public static String TAG = "UserManager";
	/**
	 * Static and overwritten on every getInstance call, so database and HTTP calls use the most
	 * recently passed context rather than the one the instance was created with.
	 */
	private static Context context;
	/** 好友列表  */
	private ArrayList<User> friendList = new ArrayList<User>();
	/** 黑名单列表  */
	private ArrayList<User> blackList = new ArrayList<User>();
	/** 群组列表  */
	private ArrayList<Group> groupList = new ArrayList<Group>();
	/** 当前聊天人物Id */
	private String ChatTo = "";
	/**
	 * Set by the group-fetch callbacks in updateGroups and returned by that method as it stands
	 * when the method returns.
	 */
	private boolean isLoadGroiupSuccess = false;
	// 好友信息
	private ArrayList<String> list_cellphone = new ArrayList<String>();
	
	/**local info begin**/
	public Map<String, User> uCache = new HashMap<String, User>();
	/**
	 * Profiles keyed by cellphone in most writes; getUserById(UserManagerParams) stores under the
	 * requested uid, so a cache hit needs the looked-up id to equal that key exactly.
	 */
	public Map<String, Bitmap> map = new HashMap<String, Bitmap>();
	
	private String folderOfIcons;
	private Bitmap loginUserBitmap;
	/**local info end**/
	
	/**　
	 * 构造函数
	 * @param context
	 */
	private UserManager(Context context) {
		UserManager.context = context;
		// Read only once, when the first instance is built; later getInstance calls do not reload
		// it.
		folderOfIcons = LYPreferencesUtils.getSharePreStr(context,
				"userIconsLocalURL");
	}

	/**　
	 * 设置聊天对象Id
	 * @param chatTo 聊天对象Id
	 */
	public void setChatTo(String chatTo) {
		ChatTo = chatTo;
	}
	
	/**　
	 * 获取当前对象Id
	 * @return 聊天对象Id
	 */
	public String getChatTo() {
		return ChatTo;
	}
	
	/**　
	 * 替换单例实例
	 * @param um 管理类对象
	 */
	public void setUserManager(UserManager um) {
		// Replaces the shared static instance for every later getInstance caller.
		instance = um;
	}

	/**　
	 * 单例模式
	 * @param context Content
	 */
	public synchronized static UserManager getInstance(Context context) {
		// Lazy creation inside a synchronized static method, so concurrent first calls build only
		// one instance.
		if (instance == null) {
			instance = new UserManager(context);
		}
		UserManager.context = context;
		return instance;
	}
	/**
	 * 添加好友账号
	 */
	public void setUserId(ArrayList<String> user) {
		// Appends without removing duplicates; upLoadFriendInfo sends this whole accumulated list.
		list_cellphone.addAll(user);
		 Log.d(TAG,"UserManager>>>>>>>setUserId >>>>>>>>>user = "+ list_cellphone.toString());
		
	}

	/** 
	 * 更新好友信息到cache
	 * @param u 用户对象
	 */
	public void updateFriendInfo(User u) {
		// Replaces only users already cached; a user not yet in uCache is ignored instead of
		// added.
		if (uCache.containsKey(u.getCellphone())) {
			uCache.put(u.getCellphone(), u);
		}
	}
	
	/**
	 * 获取用户列表 根据IDs
	 * @return taskId
	 */
	public String getUserByIds(final UserManagerParams uParams) {
		
		// The id is stored on the params before any listener call, because the listener may run
		// synchronously, before this method returns the id.
		final String taskId = getTaskId();
		uParams.taskId = taskId;
		// With no ids the listener is never called; the caller only gets the taskId back.
		if (uParams.uids == null || uParams.uids.size() < 1) {
			return taskId;
		}
		
		final HashMap<String, User> resultUers = new HashMap<String, User>();
		ArrayList<String> notHaveU = new ArrayList<String>();
		// Splits the ids into cache hits and misses, for example ids [A, B] with only A cached
		// gives result {A} and fetches only [B].
		for (int i = 0; i < uParams.uids.size(); i++) {
			String tmpUid = uParams.uids.get(i);
			if (uCache.containsKey(tmpUid)) {
				resultUers.put(tmpUid, uCache.get(tmpUid));
			} else {
				notHaveU.add(tmpUid);
			}
		}
		// Remote path: fetched users are added to both uCache and the result map, which already
		// holds the cache hits.
		if (notHaveU.size() > 0) {
			UserHttpSendUtil.getUserInfo(context, notHaveU,
					new LYOnResponseDataListener() {
						@SuppressWarnings("unchecked")
						public void responseData(Object obj) {
							ArrayList<User> users = (ArrayList<User>) obj;
							if (users == null) {
								// A null response is handled as a failure with status 0, so the
								// listener still gets the cached hits with getRemoteUserFailed
								// true.
								onFailure(0);
								return;
							}
							for (int j = 0; j < users.size(); j++) {
								User tmpU = users.get(j);
								uCache.put(tmpU.getCellphone(), tmpU);
								resultUers.put(tmpU.getCellphone(), tmpU);
							}
							UserManagerResult uResult = new UserManagerResult();
							uResult.isFromRemote = true;
							uResult.taskId = taskId;
							uResult.backUsers = resultUers;
							uResult.getRemoteUserFailed = false;
							uParams.uListener.onReceiveUserResult(uResult);
						}

						@Override
						public void onFailure(int statusCode) {
							UserManagerResult uResult = new UserManagerResult();
							uResult.isFromRemote = true;
							uResult.taskId = taskId;
							uResult.backUsers = resultUers;
							uResult.getRemoteUserFailed = true;
							uParams.uListener.onReceiveUserResult(uResult);
						}

					});
		} else {
			// Every id was cached, so the listener is called synchronously with isFromRemote false
			// and no network request.
			UserManagerResult uResult = new UserManagerResult();
			uResult.isFromRemote = false;
			uResult.taskId = taskId;
			uResult.backUsers = resultUers;
			uParams.uListener.onReceiveUserResult(uResult);	
		}
		
		return taskId;
	}
	
	/**
	 * 获取一个用户 根据IDs中的第一个
	 * @return taskId
	 */
	public String getUserById(final UserManagerParams uParams) {
		
		final String taskId = getTaskId();
		uParams.taskId = taskId;
		if (uParams.uids == null || uParams.uids.size() < 1) {
			return taskId;
		}
		// Only the first id is looked up; any further ids in the list are ignored.
		final String uid = uParams.uids.get(0);
		if (uCache.containsKey(uid)) {
			UserManagerResult uResult = new UserManagerResult();
			uResult.isFromRemote = false;
			uResult.taskId = taskId;
			uResult.backUsers = new HashMap<String, User>();
			uResult.backUsers.put(uid, uCache.get(uid));
			uParams.uListener.onReceiveUserResult(uResult);
			
		} else {
			ArrayList<String> list = new ArrayList<String>();
			list.add(uid);
			UserHttpSendUtil.getUserInfo(context, list,
					new LYOnResponseDataListener() {
						@SuppressWarnings("unchecked")
						public void responseData(Object obj) {
							ArrayList<User> users = (ArrayList<User>) obj;
							// An empty or null response reports failure with backUsers left null,
							// unlike getUserByIds, which always returns a map.
							if (users == null || users.size() == 0) {
								UserManagerResult uResult = new UserManagerResult();
								uResult.isFromRemote = true;
								uResult.taskId = taskId;
								uResult.getRemoteUserFailed = true;
								uParams.uListener.onReceiveUserResult(uResult);
							} else {
								if (users.size() > 0) {
									User user = users.get(0);
									// Caches under the requested uid, not under the returned
									// user's cellphone.
									uCache.put(uid, user);
									UserManagerResult uResult = new UserManagerResult();
									uResult.isFromRemote = true;
									uResult.taskId = taskId;
									uResult.backUsers = new HashMap<String, User>();
									uResult.backUsers.put(uid, user);
									uResult.getRemoteUserFailed = false;
									uParams.uListener.onReceiveUserResult(uResult);
								}
							}
						}

						@Override
						public void onFailure(int statusCode) {
							UserManagerResult uResult = new UserManagerResult();
							uResult.isFromRemote = true;
							uResult.taskId = taskId;
							uResult.getRemoteUserFailed = true;
							uParams.uListener.onReceiveUserResult(uResult);	
						}
					});
		}
		return taskId;
	}
	
	
	private String getTaskId() {
		// Concatenates the nanosecond clock with a random 0–99, e.g. 123456789 and 0.42 give
		// "12345678942"; used only to match results to requests.
		return String.valueOf(System.nanoTime()) + (int)(Math.random() * 100);
	}
	
	/**表示一个结果*/
	public static class UserManagerResult implements Serializable {
		public boolean isFromRemote; //是否从远程获取
		public Map<String,User> backUsers;
		public String taskId; //和参数对应
		public boolean getRemoteUserFailed;
	}
	
	/** 有结果返回的监听器接口 */
	public interface UserManagerListener {
		public void onReceiveUserResult(UserManagerResult uResult);
	}
	
	/**参数类 */
	public static class UserManagerParams implements Serializable {
		/**
		 * Overwritten by getUserByIds or getUserById with the id of the latest request.
		 */
		public String taskId;
		public ArrayList<String> uids;
		public UserManagerListener uListener;
		public UserManagerParams(ArrayList<String> uids, UserManagerListener  uListener) {
			this.uListener = uListener;
			this.uids = uids;
		}
	}
	
	/**
	 * 根据用户ID获取用户对象
	 */
	public User getUserById(String userId) {
		// Reads the database helper only; uCache and the HTTP lookup are not used on this path.
		User user = DBHelper.getInstance(context).findOrCreateUserById(userId);
		Log.d(TAG,"UserManager>>>>>>>getUserById >>>>>>>>>user = "+user);
		ArrayList<User> usersFromDB = new ArrayList<User>();
		if(user!=null){
			if(user.getAvatarUrl() != null && user.getAvatarUrl().length() > 0){
				usersFromDB.add(user);
			}
		}
		
		return user;
	}
	
	/**
	 * 获取用户列表根据IDs
	 */
	public ArrayList<User> getUsersById(ArrayList<String> usersID) {
		Log.i(TAG, "getUsersById>>>>>>>>" + usersID.size());
		ArrayList<User> users = new ArrayList<User>();
		for (int i = 0; i < usersID.size(); i++) {
			// Each id is upper-cased before lookup, and ids that yield null are skipped, so the
			// result can be shorter than the input.
			User user = getUserById(usersID.get(i).toUpperCase());
			if (user != null) {
				users.add(user);
				Log.i(TAG, "getUsersById好友列表>>>>>>>users==" + usersID.get(i) + ">>" + users.size());
			}
		}
		return users;
	}
	
	/**保存一个Session
	 * 
	 * **/
	public void insertOrUpdateSession(LYSession session) {
		Log.d(TAG, "insert or update session:" + session.toString());
		LYSession sessionHistory;
		// A non-empty room selects a group session found by room; otherwise the session is found
		// by the upper-cased sender.
		if(session.getFromRoom() != null && !session.getFromRoom().equals("")){
			sessionHistory = LYDBHelper.getInstance(context).getSessionByFromRoom(session.getFromRoom());
		} else {
			sessionHistory = LYDBHelper.getInstance(context).getSessionByFromUser(session.getFromUser().toUpperCase(),session.getFromRoom());
		}
		if (sessionHistory == null) {
			Log.d(TAG, "sessionHistory == null");
			// The unread count counts this incoming message: a new session starts at 1, and an
			// existing count of 3 becomes 4.
			session.setUnReadAmount(1);
			LYDBHelper.getInstance(context).insertSession(session);
		} else {
			Log.d(TAG, "sessionHistory 不为空 "+null );
			session.setUnReadAmount(sessionHistory.getUnReadAmount() + 1);
			LYDBHelper.getInstance(context).updateSession(session);
		}
	}
	/**聊天到后清空未读消息 **/
	public void insertOrUpdateSession2(LYSession session) {
		Log.d(TAG, "insert or update session:" + session.toString());
		LYSession sessionHistory;
		if(session.getFromRoom() != null && !session.getFromRoom().equals("")){
			sessionHistory = LYDBHelper.getInstance(context).getSessionByFromRoom(session.getFromRoom());
		} else {
			sessionHistory = LYDBHelper.getInstance(context).getSessionByFromUser(session.getFromUser().toUpperCase(),session.getFromRoom());
		}
		if (sessionHistory == null) {
			Log.d(TAG, "sessionHistory == null");
			// Both new and existing sessions are saved with unread 0, since the chat is being
			// viewed.
			session.setUnReadAmount(0);
			LYDBHelper.getInstance(context).insertSession(session);
		} else {
			Log.d(TAG, "sessionHistory 不为空 "+null );
			session.setUnReadAmount(0);
			LYDBHelper.getInstance(context).updateSession(session);
		}
	}
	
	/**
	 * 删除一个session
	 */
	public void deleteSessionById(int sessionId){
		LYDBHelper.getInstance(context).deleteSessionById(sessionId);
	}
	
	public void updateFriendList(ArrayList<String> friList) {
		// Replaces the whole list with users read from the database for the given ids.
		friendList = getUsersById(friList);
		Log.i(TAG, "好友列表---------444------" + friendList.size());
	}
	
	public List<User> getFriendList() {
		// Lazy fallback: an empty in-memory list is reloaded from all stored users, so a truly
		// empty friend list reads the database on every call.
		if(friendList==null||friendList.size()==0)
			friendList = DBHelper.getInstance(context).getAllUser();
		Log.i(TAG, "UserManager>>>>getFriendList>>>>>>>friendList.size()====" + friendList.size());
		return friendList;
	}
	
	public void setFriendList(ArrayList<User> friendList) {
		this.friendList = friendList;
	}
	
	public ArrayList<Group> getGroupList() {
		// Same lazy database fallback as getFriendList; the lookups below read groupList directly,
		// so they see stored groups only after this or setGroupList has run.
		if(groupList==null||groupList.size()==0){
			groupList = DBHelper.getInstance(context).getGroups();
		}
		Log.d(TAG,"um get newGroupList:"+ groupList.toString());
		return groupList;
	}
	
	public void setGroupList(ArrayList<Group> newGroupList) {
		this.groupList = newGroupList;
		Log.d(TAG,"um set newGroupList:"+newGroupList.toString());
	}
	
	/**通过名称获群**/
	public Group getGroupByGroupName(String groupName) {
		for (Group group : groupList) {
			// Exact, case-sensitive match on the room name; groups with a null name are skipped.
			if (group.getRommName()!=null&&group.getRommName().equals(groupName))
				return group;
		}
		return null;
	}
	
	/**是否在群**/
	public boolean isInGroup(String groupName) {
		for (Group group : groupList) {
			if (group.getRommName()!=null&&group.getRommName().equals(groupName))
				return true;
		}
		return false;
	}
	
	/**
	 * 通过ID获取群
	 * @param id 群ID
	 */
	public Group getGroupById(String id) {
		for (Group group : groupList) {
			// Compares against the room id's string form, so "42" matches a room id of 42; a null
			// id argument throws.
			if (id.equals(group.getRoomID() + ""))
				return group;
		}
		return null;
	}
	
	public boolean isFriend(User user) {
		Log.d(TAG,"UserManager>>>>>>isFriend>>>>>>friendlist:"+friendList);
		for (User tar_user : friendList) {
			// Case-insensitive cellphone comparison against the in-memory friend list only.
			if (user.getCellphone().toUpperCase().equals(tar_user.getCellphone().toUpperCase()))
				return true;
		}
		return false;
	}
	
	public void updateBlackList() {
		UserHttpSendUtil.getDarkList(context, new LYOnResponseDataListener() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void responseData(Object obj) {
				if(obj!=null){
					ArrayList<User> darks = (ArrayList<User>) obj;
					Log.d(TAG,"黑名单Array:"+darks.toString());
					// Appends the server result, so repeated calls add the same users again;
					// isBlack reads the database list, not this field.
					blackList.addAll(darks);
				}
			}
			
			@Override
			public void onFailure(int statusCode) {
				Log.d(TAG,"黑名单错误信息:");
			}
		});
	}
	
	public int deleteFriend(User user) {
		// Returns 11002 when the user is not a friend, 10001 when the XMPP removal succeeded and
		// local entries were dropped, and 10002 when the XMPP call returned false.
		Log.i(TAG, "UserManager>>>>>>deleteFriend>>>开始删除好友>>>>>" + user.toString());
		//是不是好友
				if (!isFriend(user))
					return 11002;
				//通知删除好友
		if(XmppService.getInstance().deleteFriend(user.getCellphone())){
			for(int i=0;i<friendList.size();i++){
				User u = friendList.get(i);
				if(u.getCellphone().equals(user.getCellphone())){
					friendList.remove(i);
					// Keeps the cache consistent with the list so later lookups fetch a fresh
					// profile.
					uCache.remove(u.getCellphone());
				}
			}
			return 10001;
			
		}else{
			return 10002;
		}
		
	}
	
	/**
	 * 通知对方从好友列表删除自己
	 * @param username 对方的用户名
	 */
	public void sendRemoveMsg(String username){
		XmppService.getInstance().removeFriendMsg(username);
	}

	/**获取未读验证消息数量**/
	public int getUnreadVerificationNumber() {
		int number = 0;
		List<NewContactsModel> newContacts = DBHelper.getInstance(context).getAllVerification();
		// Counts stored verification entries not yet accepted; accepted ones are left out.
		for (NewContactsModel newContactsModel : newContacts) {
			if (!newContactsModel.isAccepted()) {
				number++;
			}
		}
		return number;
	}
	
	/**获取所有验证消息**/
	public List<NewContactsModel> getAllVerification() {
		List<NewContactsModel> newContacts = DBHelper.getInstance(context).getAllVerification();
		for (int i = 0;i<newContacts.size();i++) {
			// Removes later entries with the same user id, keeping the first; walking j from the
			// end means a removal never shifts an index not yet checked, e.g. [a, b, a, c, b]
			// becomes [a, b, c].
			for (int j = newContacts.size()-1;j>i;j--) {
				if (newContacts.get(i).getUserId().equals(newContacts.get(j).getUserId())) {
					newContacts.remove(j);
				}
			}
		}
		return newContacts;
	}
	
	public void updateVerificationToAccept(NewContactsModel newContactsModel) {
		DBHelper.getInstance(context).updateVerificationToAccept(newContactsModel);
	}
	public boolean updateGroups() {
		// 获得群组列表
		SharedPreferencesHelper preferencesHelper = SharedPreferencesHelper.getInstance(context,
				ServerKey.USER_INFO);
		// Prepares the login user before the stored user id is read.
		TripApplication.getInstance().setupLoginUser(context);
		String id = preferencesHelper.getStringValue(ServerKey.USER_ID);
		if (TextUtils.isEmpty(id)) {
			// Repeats the same preference read when the first returned empty.
			id = SharedPreferencesHelper.getInstance(context, ServerKey.USER_INFO).getStringValue(
					ServerKey.USER_ID);
		}
		if (TextUtils.isEmpty(id)) {
			// Without a logged-in user id, no request is sent and false is returned.
			return false;
		}else{
		ContactHttpSendUtil.getGroupsById(context, id,
				new LYOnResponseDataListener() {
					@SuppressWarnings("unchecked")
					@Override
					public void responseData(Object obj) {
						ArrayList<Group> groupsArray = (ArrayList<Group>) obj;
						Log.i(TAG, "updateGroups>>>>>>>>>>获取群组的数组大小>>>>>>"+ groupsArray.size());
						// On success the in-memory list, the stored groups and the joined XMPP
						// rooms are all taken from the same server array, with rooms passed by
						// name.
						setGroupList(groupsArray);
						DBHelper.getInstance(context).addGroups(groupsArray);
						ArrayList<String> roomNames = new ArrayList<String>();
						for(Group group:groupsArray)
							roomNames.add(group.getRommName());
						XmppService.getInstance().initRooms(roomNames);
						isLoadGroiupSuccess = true;
					}

					@Override
					public void onFailure(int statusCode) {
						Log.i(TAG, "updateGroups>>>>>>>>.获取群组------失败--");
						isLoadGroiupSuccess = false;
					}
				});
		// Returns the flag as it stands now; the callback above sets it true or false when the
		// request completes.
		return isLoadGroiupSuccess;
		}
		
	}
	
	/**获取黑名单列表**/
	public ArrayList<User> getBlackContacts() {
		// Returns a new list holding the stored blacklist, so callers can change it without
		// touching the database result.
		ArrayList<User> list = new ArrayList<User>();
		ArrayList<User> arr = DBHelper.getInstance(context).getBlackContacts();
		if (arr.size() > 0) {
			list.addAll(arr);
		}
		return list;
	}
	/**判断是不是黑名单**/
	public boolean isBlack(String username) {
		ArrayList<User> arr = getBlackContacts();
		if (arr.size() > 0) {
			Log.i(TAG, "有黑名单");
			for (User u : arr) {
				Log.i(TAG, "有黑名单----"+u.getCellphone());
				// Exact, case-sensitive cellphone match against the stored blacklist, re-read from
				// the database on each call.
				if (u.getCellphone().equals(username)) {
					return true;
				}
			}
			Log.i(TAG, "没有黑名单");
			return false;
		}
		Log.i(TAG, "没有黑名单");
		return false;
	}
	/**
	 * 更新好友信息
	 */
	public void upLoadFriendInfo() {
		Log.i(TAG, "upLoadFriendInfo>>>我的好友>>>>>list_cellphone>>>>"+(list_cellphone==null?"":list_cellphone.toString()));
		// Requests profiles for every cellphone gathered by setUserId; the response is a JSON
		// object with success and users fields.
		UserHttpSendUtil.getFriendsInfo(context, list_cellphone,
				new LYOnResponseDataListener() {
					@Override
					public void responseData(Object obj) {
						JSONObject result = (JSONObject) obj;
						Log.i(TAG, "upLoadFriendInfo>>>我的好友列表数据>>>>>responseData>>>>"+ result);
						ArrayList<User> users = new ArrayList<User>(); 
						try {
							boolean success = result.getBoolean("success");
							if (success) {
								JSONArray usersJSON = result.getJSONArray("users");
								
								for (int i = 0; i < usersJSON.length(); i++) {
									JSONObject userJson = usersJSON.getJSONObject(i);
									User user = new User();
									// getString throws when a key is missing, which the outer
									// catch handles, leaving friendList unchanged but keeping
									// cache and verification changes already made for earlier
									// users.
									String userId = userJson.getString("id");
									String avatar_url = userJson.getString("avatar_url");
									String username = userJson.getString("username");
									String cellphone = userJson.getString("cellphone");
									String show_name = userJson.getString("show_name");
									String birthday = userJson.getString("birthday");
									String occupation = userJson.getString("occupation");
									String sex = userJson.getString("sex");
									String blood_type = userJson.getString("blood_type");
									String hobbies = userJson.getString("hobbies");
									String frequent_place = userJson.getString("frequent_place");
									String email = userJson.getString("email");
									String signature = userJson.getString("signature");
									
									
									
									try {
										// A missing or unreadable vip object is caught here, so
										// the user is still added with vip set to null.
										JSONObject jsonVip = userJson.getJSONObject("vip");										
										if (jsonVip != null && !LYStringUtil.isNULL(jsonVip.toString())) {
											VipModel vip = new VipModel();
											String expired = jsonVip.getString("vip_expired_at");
											if (expired != null && expired.length() > 4) {
												// Rebuilds a value shaped like yyyy-MM-ddTHH:mm:ss
												// as "yyyy-MM-dd HH:mm:ss" from characters 0–9 and
												// 11–18 before comparing it with LYTimeUtil.
												String time1 = expired.substring(0, 10) + " " + expired.substring(11, 19);
												if (LYTimeUtil.daysBetween(time1) < 0) {
													// The user is marked VIP only when daysBetween
													// returns a negative number; otherwise the VIP flag
													// is left unset while the vip details are still
													// stored.
													user.setIsVip(true);
												}
											}
											String started = jsonVip.optString("vip_started_from");
											String level = jsonVip.optString("vip_level");
											String desc = jsonVip.optString("vip_desc");
											vip.setDesc(desc);
											vip.setExpired(expired);
											vip.setLevel(level);
											vip.setStarted(started);
											user.setVip(vip);
										} else {
											user.setVip(null);
										}
									} catch (JSONException e) {
										Log.i(TAG, ">>upLoadFriendInfo>>>>JSONException>>>>"	+ e.getMessage());
										user.setVip(null);
										e.printStackTrace();
									}
									user.setUserId(userId);
									user.setCellphone(cellphone);
									user.setAvatarUrl(avatar_url);
									// The server's show_name is stored as the user name and its
									// username as the name.
									user.setUserName(show_name);
									user.setName(username);
									user.setBirthday(birthday);
									user.setSignature(signature);
									user.setBloodType(blood_type);
									user.setSex(sex);
									user.setHobby(hobbies);
									user.setJob(occupation);
									user.setEmail(email);
									user.setLikePosition(frequent_place);
									users.add(user);
									uCache.put(user.getCellphone(), user);
									// A user now confirmed as a friend has its pending
									// verification removed by cellphone.
									DBHelper.getInstance(context).deleteVerificationById(cellphone);
								}
								// Replaces the friend list only after every entry parsed, then
								// stores the users and broadcasts the refresh so friend list
								// screens reload.
								setFriendList(users);
								DBHelper.getInstance(context).addUsers(users);
								Intent intent = new Intent(
										"com.dalsanex.atrip.refresh_friendlist");
								context.sendBroadcast(intent);
								
							}
						}
						catch (Exception e) {
							e.printStackTrace();
							Log.i(TAG, ">>upLoadFriendInfo>>>>Exception>>>>" + e.getMessage());
						}
					}
					@Override
					public void onFailure(int statusCode) {
						Log.i(TAG, "onFailure>>>>>>>" + statusCode);
					}
				});
	}
	
	/**
	 * 批准添加好友
	 * 
	 */
	public void acceptFriend(final String id) {
		Log.i(TAG, "acceptFriend>>>>>添加的好友的id===" + id);
		UserHttpSendUtil.getUserInfo(context, id,new LYOnResponseDataListener() {
			@Override
			public void responseData(Object obj) {
				User user = (User) obj;
				if (user != null) {
					Log.i(TAG, "acceptFriend>>>>>>添加好友--- load");
					// Appends without a duplicate check, then caches, saves to the database and
					// broadcasts the refresh.
					friendList.add(user);
					uCache.put(user.getCellphone(),user);
					DBHelper.getInstance(context).insertOrUpdateUser(user);
					Intent intent = new Intent("com.dalsanex.atrip.refresh_friendlist");
					context.sendBroadcast(intent);
				}
			}
			
			@Override
			public void onFailure(int statusCode) {
				Log.i(TAG, "acceptFriend>>>>>>>>>>添加好友----失败=");
			}
			
		});
	}
	
	/**
	 * 删除好友
	 */
	public void deleteFriend(final String id){
		Iterator<User> iterator = friendList.iterator();
		while (iterator.hasNext()) {
			User user = iterator.next();
			// The iterator removes every entry with this cellphone without skipping neighbours;
			// this changes local state only, not the XMPP roster.
			if (user.getCellphone().equals(id)) {
				iterator.remove();
				uCache.remove(user.getCellphone());
			}
		}
		// Broadcast even when no entry matched.
		Intent intent = new Intent("com.dalsanex.atrip.refresh_friendlist");
		context.sendBroadcast(intent);
	}
	
	/**下载登录用户图片**/
	public void loadLoginUserImage(final String url) {
		new Thread(new Runnable() {
			public void run() {
				// Runs on a background thread and sets the field only when the download ends, so
				// getLoginUserImage returns null or the previous bitmap until then.
				loginUserBitmap  = LYImageUtil.getBitmap(url,"https://images.example");
			}
		}).start();
	}
	
	/**获取登录用户图片**/
	public Bitmap getLoginUserImage() {
		return loginUserBitmap;
	}
	
}

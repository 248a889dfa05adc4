/*
 * Keeps one chat connection logged in for the current user as an Android background service, and
 * routes incoming messages through processMsg, whether they come live through the callback or as
 * offline messages fetched after login. processMsg drops blocked senders and handles friend and
 * room control types itself. It passes the rest to dealChatMsg, which stores them, broadcasts them
 * inside the app and raises status-bar notifications. onStartCommand reinitialises the per-user
 * databases on each start but launches the login thread once, guarded by isLoginStarted. The
 * public friend and room methods are thin wrappers over the shared lyXmpp, which that thread
 * assigns, and onDestroy tears down the alarm, receiver, player and connection.
 */
package com.alvetia.xmpp.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alvetia.db.DBHelper;
import com.alvetia.db.UserManager;
import com.alvetia.travel.R;
import com.alvetia.travel.application.TripApplication;
import com.alvetia.travel.model.Group;
import com.alvetia.travel.model.NewContactsModel;
import com.alvetia.travel.model.ServerKey;
import com.alvetia.travel.model.User;
import com.alvetia.travel.ui.contacts.NewContactsActivity;
import com.alvetia.travel.ui.msg.ChatActivity;
import com.alvetia.travel.util.SharedPreferencesHelper;
import com.dalsanex.arocklite.user.model.LoginUser;
import com.dalsanex.axmpprock.callback.LYChatRoomCallBack;
import com.dalsanex.axmpprock.callback.LYMsgCallBack;
import com.dalsanex.axmpprock.database.LYDBHelper;
import com.dalsanex.axmpprock.model.LYMsg;
import com.dalsanex.axmpprock.model.LYSession;
import com.dalsanex.axmpprock.vo.LYXmpp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.json.JSONObject;

public class XmppService extends Service {
	private final static String TAG = "XmppService";
	/**
	 * Assigned only in initXmpp, which runs on the login thread, so the wrapper methods below need
	 * onStartCommand's login thread to have started first or they hit a null reference.
	 */
	private LYXmpp lyXmpp;
	/**
	 * Registered for the ping action in registerAllReceiver after login succeeds and unregistered
	 * in onDestroy.
	 */
	private PingAlarmReceiver mPingAlarmReceiver;
	/**
	 * Built once in onCreate; the same object is scheduled after login and cancelled in onDestroy,
	 * so the cancel matches the alarm that was set.
	 */
	private PendingIntent mPingAlarmPendIntent;
	/**
	 * Obtained in onCreate; setmNotification posts every status-bar notice through it.
	 */
	public NotificationManager mNotificationManager;
	/**
	 * Reset at the start of each setmNotification call and set true only for a room the user
	 * belongs to; it decides whether the group-reminder switch gates sound and vibration.
	 */
	private boolean isGroupMessage;
	private boolean isConnect = true;
	/**
	 * Holds the reminder switches read below: vibration, sound, group reminders and whether
	 * message text is shown in notifications.
	 */
	private SharedPreferencesHelper sharedPreferencesHelper;
	/**
	 * Returned from onBind so clients in the same process can call getService and use this
	 * instance directly.
	 */
	private final IBinder mBinder = new LocalBinder();
	/**
	 * Its action must equal the IntentFilter string in registerAllReceiver, or the repeating alarm
	 * reaches no receiver.
	 */
	private Intent mPingAlarmIntent = new Intent("com.dalsanex.atrip.ping_alarm");
	/**
	 * Set in onCreate; many methods use it as their Context, so they rely on onCreate having run.
	 */
	private static XmppService mInstance;
	/**
	 * Created lazily by PlaySound and then reused for every later sound; released and cleared in
	 * onDestroy.
	 */
	private MediaPlayer mMediaPlayer = null;
	/**
	 * Result of the latest login attempt; the login loop repeats until it becomes true.
	 */
	private boolean isLogin = false;
	private boolean flag1 = true;
	/**
	 * Ensures a single login thread per service lifetime; the thread resets it to false when it
	 * throws, which lets a later start try again.
	 */
	private boolean isLoginStarted = false;
	/**
	 * 获取实例
	 */
	public static XmppService getInstance() {
		// Returns the most recently created service, or null before any onCreate.
		return mInstance;
	}

	/**
	 * 消息回调
	 */
	private LYMsgCallBack callBack = new LYMsgCallBack() {
		// Passed to lyXmpp's init, joinChatRoom, addListener and initRoom, so live single and room
		// messages handed to it all end in processMsg.
		@Override
		public void sendMsg(Object object) {
			// The object is cast without a check, so a non-LYMsg argument throws
			// ClassCastException.
			LYMsg msg = (LYMsg) object;
			TripApplication.getInstance().setupLoginUser(getApplicationContext());
			// Stamps the recipient as the current user; dealGroupChatMsg later uses this value as
			// the chat user for stored room messages.
			msg.setToUser(LoginUser.getCellphone());
			Log.d("callBack", ">>>>>>聊天获取到的聊天消息>>>>>>>>" + msg.toString());
			processMsg(msg, true);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "XmppService>>>>>>>>>>>onCreate service");
		// Assigned first because the PendingIntent and preference lookups that follow use
		// mInstance as their context.
		mInstance = this;
		mPingAlarmReceiver = new PingAlarmReceiver();
		// Request code 0 with FLAG_UPDATE_CURRENT gives one reusable broadcast PendingIntent for
		// the ping action.
		mPingAlarmPendIntent = PendingIntent.getBroadcast(mInstance.getApplicationContext(), 0, mPingAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		sharedPreferencesHelper = SharedPreferencesHelper.getInstance(mInstance.getApplicationContext(), ServerKey.MESSAGE_REMIND);
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	private void initXmpp() {
		// Initialises the shared client with the server host, the standard client port 5222, the
		// service domain, the conference domain and the shared callback; login must come after
		// this.
		lyXmpp = LYXmpp.getInstance();
		// 初始化Xmpp连接
		lyXmpp.init(getApplicationContext(), "xmpp.chat.example", 5222, "chat.example", "conference.chat.example", callBack);
	}

	/**
	 * 开启服务
	 */
	@SuppressWarnings("static-access")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(TAG, "XmppService>>>>>>>>>>>>onStartCommand");
		// Runs on every start, before the guard, so both per-user databases are reopened for
		// whichever cellphone is logged in now.
		TripApplication.getInstance().setupLoginUser(mInstance.getApplicationContext());
		// 按当前用户初始化数据库
		DBHelper.getInstance(mInstance).initWithUserName(LoginUser.getCellphone());
		LYDBHelper.getInstance(mInstance).initWithUserName(LoginUser.getCellphone());

		// Second and later starts stop here, so repeated startService calls never spawn a second
		// login loop.
		if (isLoginStarted) {
			return super.onStartCommand(intent, flags, startId);
		}
		isLoginStarted = true;
		// 开启一个线程来登录处理
		new Thread() {
			@SuppressWarnings("static-access")
			public void run() {
				// prepare gives this worker thread a message queue so Handlers created on it work;
				// loop at the end blocks and keeps the thread alive afterwards.
				android.os.Looper.prepare();
				try {
					initXmpp();
					// Logs out any earlier session on the shared singleton before logging in
					// again.
					lyXmpp.logout();
					// Retries every 2000 ms with no limit, so while the server refuses the login
					// the thread stays in this loop.
					do {
						isLogin = lyXmpp.login(LoginUser.getCellphone(), "<XMPP_PASSWORD>");
						sleep(2000);
						Log.i(TAG, "onStartCommand>>>login>>>>登录>>>");
					} while (!isLogin);
					if (isLogin) {
						// 注册所有接收器
						registerAllReceiver();
						// Receiver is registered before the alarm is scheduled; RTC_WAKEUP with a
						// 5000 ms inexact interval, first firing about 5 s from now, can wake the
						// device.
						AlarmManager am = (AlarmManager) (mInstance.getSystemService(mInstance.ALARM_SERVICE));
						am.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5000, 5000, mPingAlarmPendIntent);
						// 登录成功后，进行好友上传和群组更新
						ArrayList<String> list = lyXmpp.getContactsList();
						Log.i(TAG, "onStartCommand>>>login>>>>登录成功>>>" + list.toString());
						for (int i = 0; i < list.size(); i++) {
							String d = list.get(i);
							if (d.toUpperCase().equals(LoginUser.getCellphone().toUpperCase())) {
								list.remove(i);
							}
						}
						// 设置列表到后台
						UserManager.getInstance(getApplicationContext()).setUserId(list);
						UserManager.getInstance(getApplicationContext()).upLoadFriendInfo();
						// 群组更新
						UserManager.getInstance(getApplicationContext()).updateGroups();
						// 接受到离线消息
						ArrayList<LYMsg> m = lyXmpp.getOfflineMessage();
						Presence p = new Presence(Presence.Type.available);
						lyXmpp.getXmppConnection().sendPacket(p);
						// 开始处理接受到的信息
						processBulkMsgs(m);
					} else {
						Log.i(TAG, "onStartCommand>>>login>>>>登录失败>>>");
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Clearing the guard lets the next onStartCommand start a fresh login thread;
					// this thread still enters the looper below.
					isLoginStarted = false;
				}
				android.os.Looper.loop();
			};
		}.start();

		return super.onStartCommand(intent, flags, startId);
	}

	// 注册所有接收器
	private void registerAllReceiver() {
		// 注册定时广播的接收器
		registerReceiver(mPingAlarmReceiver, new IntentFilter("com.dalsanex.atrip.ping_alarm"));
	}

	// 注销所有接收器
	private void unregisterAllReceiver() {
		// unregisterReceiver throws IllegalArgumentException when the receiver was never
		// registered, as when login never succeeded, so it is swallowed here.
		try {
			unregisterReceiver(mPingAlarmReceiver);
		} catch (IllegalArgumentException e) {
		}
	}

	/**
	 * 定时广播的接收器
	 */
	private class PingAlarmReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context ctx, Intent i) {
		}
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy");
		stopForeground(true);
		// Sends the StartServiceBroadcast action as the service is torn down.
		Intent intent = new Intent("StartServiceBroadcast");
		sendBroadcast(intent);
		if (mNotificationManager != null) {
			mNotificationManager = null;
		}
		// Clears the open-conversation marker so no chat counts as currently viewed.
		UserManager.getInstance(mInstance).setChatTo("");
		unregisterAllReceiver();
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// Cancels with the same PendingIntent that was scheduled after login.
		am.cancel(mPingAlarmPendIntent);
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		if (lyXmpp != null) {
			// Copies the reference for the new thread, which runs logout so onDestroy does not
			// wait for it.
			final LYXmpp xmpp = lyXmpp;
			new Thread() {
				public void run() {
					try {
						xmpp.logout();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		Log.i(TAG, "onBind");
		return mBinder;
	}

	public class LocalBinder extends Binder {
		/**
		 * Gives bound clients in the same process the running service object.
		 */
		public XmppService getService() {
			return XmppService.this;
		}
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Returning true makes the system call onRebind, not onBind, when clients bind again after
		// all have unbound.
		return true;
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	/**
	 * Created while the service is constructed, so it runs on the main thread; what 1 carries a
	 * user name posted by addFriend.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:// 对方同意，更新表
				String userName = (String) msg.obj;
				UserManager.getInstance(mInstance).acceptFriend(userName);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 加好友
	 */
	public void addFriend(String userName) {
		// On success it posts to handler instead of calling UserManager directly, so the local
		// accept update runs on the main thread rather than the caller's.
		boolean flag = lyXmpp.addFriend(userName);
		if (flag) {
			Log.i(TAG, "对方同意了，更新数据");
			android.os.Message msg = android.os.Message.obtain();
			msg.what = 1;
			msg.obj = userName;
			handler.sendMessage(msg);
		}
	}

	// 是否同意好友请求
	public boolean acceptFriend(String userName) {
		boolean flag = false;
		Log.i(TAG, "acceptFriend>>>>>>>>userName>>" + userName);
		// Unlike addFriend, the local accept update below runs on the calling thread, and only
		// when the library reports that the message was sent.
		flag = lyXmpp.sendAcceptFriendMessage(userName);
		if (flag) {
			Log.i(TAG, "我同意了，更新数据");
			UserManager.getInstance(mInstance).acceptFriend(userName);
		}
		return flag;
	}
	
	/**
	 * 发送删除好友信息
	 * @param userName
	 */
	public void removeFriendMsg(String userName){
		// Null names are ignored silently.
		if (userName != null) {
		lyXmpp.sendDeleteFriendMessage(userName);
		}
	}

	/**
	 * 发送添加好友请求
	 * 
	 * @param userName
	 */
	public void requestFriend(String userName) {
		if (userName != null) {
			// Null names are ignored silently; the overload below also sends a message text.
			lyXmpp.sendRequestFriendMessage(userName);
		}
	}

	public void requestFriend(String userName, String message) {
		if (userName != null) {
			lyXmpp.sendRequestFriendMessage(userName, message);
		}
	}

	/**
	 * 删除好友
	 * 
	 * @param userName
	 *            (用户名)
	 * @return
	 */
	public boolean deleteFriend(String userName) {
		// Null or empty names return false without calling the library; processMsg case 12 cleans
		// up local data only when this returns true.
		if (TextUtils.isEmpty(userName)) {
			return false;
		}
		return lyXmpp.deleteFriend(userName);
	}

	/**
	 * 创建群组
	 * 
	 * @param groupId
	 *            群组Id
	 * @return
	 */
	public boolean createRoom2(String groupId) {
		// A null id returns false and nothing is created.
		if (groupId == null) {
			return false;
		}
		return lyXmpp.createGroup(groupId);
	}

	/**
	 * 获取群组成员
	 * 
	 * @param roomName
	 *            群组名
	 * @return
	 */
	public List<String> getOccupants(String roomName) {
		if (roomName == null) {
			// Callers must handle null, which is returned for a null room name.
			return null;
		}
		return lyXmpp.getUsersOnChatRoom(roomName);
	}

	/**
	 * 判断是否连接
	 * 
	 * @return
	 */
	public boolean isConnected() {
		// Needs lyXmpp to be assigned by the login thread.
		return lyXmpp.isConnect();
	}

	/**
	 * 离开群组
	 * 
	 * @param roomName
	 */
	public void leaveRoom(String roomName) {
		if (roomName != null) {
			lyXmpp.leaveRoom(roomName);
		}
	}

	/**
	 * 加入房间
	 */
	public boolean joinChatRoom(Context mContext, String roomName, LYChatRoomCallBack chatRoomCallBack) {
		// Passes the shared callBack so room messages also reach processMsg, along with the
		// caller's room callback; it returns false without joining when either argument is null.
		boolean flag = false;
		if (roomName != null && chatRoomCallBack != null) {
			flag = lyXmpp.joinChatRoom(roomName, callBack, chatRoomCallBack);
		}
		return flag;
	}

	/**
	 * 添加聊天室的监听
	 */
	public void addMulLisener(Context mContext, String roomName, LYChatRoomCallBack chatRoomCallBack) {
		// Same pairing as joinChatRoom, but attaches listeners without joining; null arguments are
		// ignored.
		if (roomName != null && chatRoomCallBack != null) {
			lyXmpp.addListener(roomName, callBack, chatRoomCallBack);
		}
	}

	/**
	 * 邀请群成员入群
	 */
	public void inviteJoinRoomForced(String roomName, List<User> users) {
		// Sends one direct JSON message per user to their cellphone, such as type
		// invite_join_room_forced, time in ms, the inviter text and roomName; an exception for one
		// user is swallowed so the rest are still invited.
		if (users != null && users.size() != 0) {
			JSONObject roomMsg;
			for (User user : users) {
				roomMsg = new JSONObject();
				try {
					roomMsg.put("type", "invite_join_room_forced");
					roomMsg.put("time", System.currentTimeMillis());
					roomMsg.put("content", LoginUser.getUserName() + "邀请你入群");
					roomMsg.put("roomName", roomName);
					String body = roomMsg.toString();
					lyXmpp.sendMessageJSONString(user.getCellphone(), body);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 连接所有的聊天室
	 */
	public void initRooms(ArrayList<String> rooms) {
		if (rooms != null && rooms.size() != 0) {
			// Joins all rooms with the shared callback; a null or empty list does nothing.
			lyXmpp.initRoom(rooms, callBack);
			Log.d(TAG, "initRooms>>>>>>>>>>>>>>>>>>>>");
		}
	}

	/**
	 * 聊天室发送信息
	 * 
	 * @param roomName
	 *            (String)
	 * @param message
	 *            (String)
	 * @throws XMPPException
	 */
	public void sendRoomMessage(String roomName, String message) throws XMPPException {
		// Null room or text returns silently; any library exception is rethrown as XMPPException
		// so callers can treat the message as unsent.
		if (roomName != null && message != null) {
			Log.i(TAG, "发送群消息-----222---roomName=" + roomName + "-------- content===" + message);
			try {
				lyXmpp.sendRoomMessageJSONString(roomName, message);
			} catch (Exception e) {
				Log.i(TAG, "发送群消息----- error==" + e.toString());
				throw new XMPPException(e);// 让调用者知道没发出去
			}
		}
	}

	/**
	 * Drops messages from blacklisted senders, matched by upper-cased id, first; flag starts true,
	 * so only types with no case below reach dealChatMsg, and each listed case clears it.
	 */
	public void processMsg(LYMsg message, boolean notify) {
		String content = message.getContent();
		boolean flag = true;
		Log.i(TAG, "processMsg>>>接受到消息>>>>>>" + message.toString());
		/**
		 * 如果是黑名单，则不接收消息
		 */
		if (UserManager.getInstance(this.getApplication()).isBlack(message.getFromUser().toUpperCase())) {
			Log.i(TAG, "processMsg>>>接受到消息*****" + message.getFromUser());
			return;
		}
		switch (message.getTypeOfInt()) {
		// The sender, upper-cased, is added to the verification table at most once; only a new
		// successful insert triggers the broadcasts and notifications.
		case 4:
			// 对方加我，(插入数据到数据库)
			flag = false;
			Log.i(TAG, "对方加我" + message.toString());
			Intent verIntent = new Intent("com.dalsanex.atrip.new_verification");
			// 向新朋友表中保存对象
			NewContactsModel newContactsModel = new NewContactsModel();
			newContactsModel.setUserId(message.getFromUser().toUpperCase());
			List<NewContactsModel> list = DBHelper.getInstance(getApplicationContext()).getAllVerification();
			boolean isFlag = false;
			// Scans every stored request with a case-insensitive compare, so a repeated request
			// from the same user produces no second notification.
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getUserId().toUpperCase().equals(message.getFromUser().toUpperCase())) {
					isFlag = true;
				}
			}
			if (!isFlag) {
				if (DBHelper.getInstance(getApplicationContext()).insertVerification(newContactsModel)) {
					Log.i(TAG, "对方请求" + message.toString());
					LYSession session = LYSession.convertFromMsg(message);
					session.setHasRead(0);
					sendNewMsgActivity(message, session);
					// 向好友列表发送刷新广播
					Intent fri = new Intent("com.dalsanex.atrip.refresh_friendlist");
					sendBroadcast(fri);
					Log.i(TAG, "对方请求---11");
					setmNotification(message, session);
					Log.i(TAG, "对方请求---22");
					sendNotification();
					sendNotificationContact();
					flag1 = false;
				}
			}

			break;
		// The peer accepted: addFriend posts the local accept to the handler, then the session is
		// broadcast unread and a notification is raised.
		case 5:
			// 同意我加他，更新表
			flag = false;
			Log.i(TAG, "对方接受我" + message.toString());
			LYSession s = LYSession.convertFromMsg(message);
			s.setHasRead(0);
			Log.i(TAG, "对方同意" + s.toString());
			addFriend(message.getFromUser().toUpperCase());
			sendNewMsgActivity(message, s);
			sendNotification();
			setmNotification(message, s);
			break;
		// Only forwards an unread session to the message list; nothing is stored here.
		case 6:
			flag = false;
			LYSession groupSession = LYSession.convertFromMsg(message);
			groupSession.setHasRead(0);
			sendNewMsgActivity(message, groupSession);
			break;
		// Consumed without any action, so it never reaches dealChatMsg.
		case 7:
			flag = false;
			break;
		// Broadcasts an unread session and then asks the group list to refresh.
		case 8:
			flag = false;
			// 通知并刷新群组列表
			LYSession groupUpdateSession = LYSession.convertFromMsg(message);
			groupUpdateSession.setHasRead(0);
			sendNewMsgActivity(message, groupUpdateSession);
			sendUpdateGroupsListBroadcast();
			break;
		// Both types make this client leave the room named in the message.
		case 9:
		case 10:
			flag = false;
			getInstance().leaveRoom(message.getRoomName());
			break;
		// Deletes the stored message with the same timestamp when burnable is "1", then broadcasts
		// msgoper type 5 with that time so open screens can drop it.
		case 11:
			flag = false;
			// 阅后即焚的消息，从数据库删除并广播
				if (message.getBurnable().equals("1")) {
					LYDBHelper.getInstance(mInstance).deleteMsgByTime(message.getTimeStamp());
					Intent intent = new Intent("com.dalsanex.atrip.msgoper");
					intent.putExtra("type", 5);
					intent.putExtra("msgTime", message.getTimeStamp());
					mInstance.sendBroadcast(intent);
				}
			break;
		// Local cleanup runs only if the library delete succeeds: friend entry, change broadcast,
		// user row, that user's messages when a user row was deleted, then the verification row.
		case 12:
			// 删除好友
			flag = false;
			// 对方删除我
			Log.i(TAG, "对方删除我11" + message.toString());
			if (deleteFriend(message.getFromUser())) {
				Log.i(TAG, "对方删除我22");
				UserManager.getInstance(mInstance).deleteFriend(message.getFromUser().toUpperCase());
				Log.i(TAG, "发删除广播");
				Intent it = new Intent("MsgChangeReceiver");
				it.putExtra("fromUser", message.getFromUser().toUpperCase());
				it.putExtra("fromRoom", message.getRoom());
				mInstance.sendBroadcast(it);
				long l = DBHelper.getInstance(mInstance).deleteUserById(message.getFromUser().toUpperCase());
				if (l > 0) {
					LYDBHelper.getInstance(mInstance).deleteMsgByPhone(message.getFromUser().toUpperCase());
				}
				long verl = DBHelper.getInstance(mInstance).deleteVerificationById(message.getFromUser().toUpperCase());
				if (verl > 0) {
					Log.i(TAG, "删除最新联系人");
				}
			}
			break;

		default:
			break;
		}
		// Reached only for types with no case above.
		if (flag) {
			dealChatMsg(message);
		}
		if (notify) {
			if (message.getBurnable().equals("1")) {
			}

		}

		/**
		 * 0代表未读，1代表已读
		 */

	}

	/**
	 * 处理发送的消息
	 */
	public void dealChatMsg(LYMsg message) {
		// The session starts as read (1); dealSingleChatMsg and dealGroupChatMsg overwrite it
		// depending on whether the chat is open.
		Log.i(TAG, "dealChatMsg>>>接收的消息>>>>>>>>" + message.toString());
		LYSession session = LYSession.convertFromMsg(message);
		session.setHasRead(1);
		/**
		 * 获取正在与你聊天的对象
		 */
		String chatTo = UserManager.getInstance(mInstance).getChatTo();
		Log.i(TAG, "dealChatMsg>>>chatTo>>>>>>>" + chatTo);
		// An empty room string means a one-to-one message; anything else is treated as a room
		// message.
		if (message.getRoom().equals("")) {
			// 为singleChatMsg
			dealSingleChatMsg(message, session, chatTo);
		} else {
			// 为groupChatMsg
			dealGroupChatMsg(message, session, chatTo);
		}
	}

	/**
	 * 处理单聊消息
	 * 
	 * @param message
	 * @param session
	 * @param chatTo
	 */
	public void dealSingleChatMsg(LYMsg message, LYSession session, String chatTo) {
		// Stored with the sender as chat user before the friend check, so messages from
		// non-friends are saved but neither broadcast nor notified.
		message.setChatUser(message.getFromUser());
		LYDBHelper.getInstance(mInstance).insertMsg(message);
		Log.i(TAG, "XMPPService>>>>dealSingleChatMs>>>>插入消息到数据库" + message.toString());
		// If this sender's chat is open the message counts as read, and vibration and sound follow
		// their switches; otherwise it stays unread.
		if (session.getFromUser().equals(chatTo)) {
			/**
			 * 如果单聊是我正在和对方聊天，则设置未读为已读
			 */
			session.setHasRead(1);
			/**
			 * 按开关的状态振动和播放声音
			 */
			if (sharedPreferencesHelper.getBooleanValue(ServerKey.SHOCK_STATE)) {
				Vibrator vibrator = (Vibrator) getSystemService(this.VIBRATOR_SERVICE);
				// 200 ms off, 200 ms on, 200 ms off, 200 ms on; repeat index -1 plays the pattern
				// once.
				long[] pattern = { 200, 200, 200, 200 }; // OFF/ON/OFF/ON...
				vibrator.vibrate(pattern, -1);
			}
			if (sharedPreferencesHelper.getBooleanValue(ServerKey.SOUND_STATE)) {
				PlaySound();
			}
		} else {
			session.setHasRead(0);
		}
		User u = new User();
		u.setCellphone(message.getFromUser());
		if (!UserManager.getInstance(getApplication()).isFriend(u)) {
			Log.i(TAG, "XMPPService>>>>非好友>>>>" + message.getFromUser());
		} else {
			// For friends: chat broadcast, list broadcast, notification broadcast, session saved,
			// and a status-bar notice only when the conversation is not open.
			Log.i(TAG, "XMPPService>>>>>>>>好友发来的消息>>>>>>>" + message.getFromUser());
			/**
			 * 发送到ChatActivity中
			 */
			sendNewMsgToChatActivity(message, session);
			/**
			 * 发送到MsgActivity中
			 */
			sendNewMsgActivity(message, session);
			/**
			 * 发送到Notification
			 */
			sendNotification();
			/**
			 * 更新SESSION,插入或更新
			 */
			UserManager.getInstance(mInstance).insertOrUpdateSession(session);
			/**
			 * 发送到通知栏中
			 */

			if (!session.getFromUser().equals(chatTo)) {
				Log.i(TAG, "XMPPService>>>>非好友**" + session.getFromUser() + "----" + chatTo);

				Log.i(TAG, "XMPPService>>>>通知栏消息" + message.toString());
				setmNotification(message, session);
			}
		}
	}

	/**
	 * 处理聊天室消息
	 * 
	 * @param message
	 * @param session
	 * @param chatTo
	 */
	public void dealGroupChatMsg(LYMsg message, LYSession session, String chatTo) {
		/**
		 * 振动和声音提醒
		 */
		if (session.getFromRoom().equals(chatTo)) {
			// In the open room the message counts as read, and alerts need the group-reminder
			// switch plus each individual switch.
			session.setHasRead(1);
			if (sharedPreferencesHelper.getBooleanValue(ServerKey.GROUP_MESSAGE_STATE)) {
				if (sharedPreferencesHelper.getBooleanValue(ServerKey.SHOCK_STATE)) {
					Vibrator vibrator = (Vibrator) getSystemService(this.VIBRATOR_SERVICE);
					long[] pattern = { 200, 200, 200, 200 }; // OFF/ON/OFF/ON...
					vibrator.vibrate(pattern, -1);
				}
				if (sharedPreferencesHelper.getBooleanValue(ServerKey.SOUND_STATE)) {
					PlaySound();
				}
			}
		} else {
			session.setHasRead(0);
		}
		/**
		 * 写入数据库，发送到Activity
		 */
		if (UserManager.getInstance(mInstance).isInGroup(session.getFromRoom())) {
			// 如果你在群里的话
			/**
			 * 将消息的接收方设置为聊天对象
			 */
			message.setChatUser(message.getToUser());
			// Members store the message under the recipient, set to the current user by the
			// callback; the room broadcast carries no session, while the session is saved and sent
			// to the list.
			LYDBHelper.getInstance(mInstance).insertMsg(message);
			sendNewMsgToChatRoomActivity(message, null);
			/**
			 * 更新Session到数据库
			 */
			UserManager.getInstance(mInstance).insertOrUpdateSession(session);
			/**
			 * 发送到MsgActivity中
			 */
			sendNewMsgActivity(message, session);
			/**
			 * 发送到Notification
			 */
			sendNotification();
			if (!session.getFromRoom().equals(chatTo)) {
				setmNotification(message, session);
			}
		} else {
			/**
			 * 不在群中，只发送到聊天室页面
			 */
			Log.i(TAG, "dealGroupChatMsg>>>>聊天室>>>>>>>");
			// Non-members get neither storage nor a session update; the room page receives the
			// message together with its session.
			long sessionTime = Long.valueOf(session.getTimeStamp()).longValue();
			sendNewMsgToChatRoomActivity(message, session);
			Log.i(TAG, "dealGroupChatMsg>>>>聊天室>>3>>>>>");
		}
	}

	/**
	 * 处理批量的消息，用于处理离线消息
	 * 
	 * @param msgs
	 */
	public void processBulkMsgs(ArrayList<LYMsg> msgs) {
		// Messages are handled in list order; each one handled waits 1 s first, so 30 handled
		// messages hold the login thread for about 30 s.
		Log.i("processBulkMsgs", "processBulkMsgs---离线消息数组大小---" + msgs.size());

		Log.i("processBulkMsgs", "processBulkMsgs>>>>>>>>" + msgs.toString());
		Map<String, ArrayList<LYMsg>> sortedMsgs = new HashMap<String, ArrayList<LYMsg>>();
		for (int i = 0; i < msgs.size(); i++) {
			LYMsg message = msgs.get(i);
			String from = message.getFromUser().toUpperCase();
			if (sortedMsgs.containsKey(from)) {
				sortedMsgs.get(from).add(message);
			} else {
				ArrayList<LYMsg> temp = new ArrayList<LYMsg>();
				temp.add(message);
				sortedMsgs.put(from, temp);
			}
			/***
			 * 如果是群聊消息，先判断你在不在这个群里，在的话才处理
			 */
			LYSession s = LYSession.convertFromMsg(message);
			// A room of null, empty or the literal "null" counts as one-to-one; room messages are
			// handled only for rooms the user belongs to, and the rest are dropped.
			if (s.getFromRoom() == null || s.getFromRoom().equals("") || s.getFromRoom().equals("null")) {
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
				processMsg(message, true);
			} else {
				// 如果你在群聊天里面的话
				if (UserManager.getInstance(mInstance).isInGroup(s.getFromRoom())) {
					try {
						Thread.sleep(1000);
					} catch (Exception e) {
						e.printStackTrace();
					}
					processMsg(message, true);
				} else {
					// 离线，历史消息不接收
				}
			}

		}

	}

	/***************************** 广播发送的地方 **********************************/

	/**
	 * 发送一条新消息给chatActivity,使用Broadcast方式
	 * 
	 * @param message
	 */

	private void sendNewMsgToChatActivity(LYMsg message, LYSession session) {
		Intent intent = new Intent("com.dalsanex.atrip.new_msg");
		Bundle bundle = new Bundle();
		bundle.putSerializable("msg", message);
		bundle.putSerializable("session", session);
		intent.putExtra("msg", bundle);
		// Setting the package limits delivery to receivers inside this app.
		intent.setPackage(mInstance.getPackageName());
		mInstance.sendBroadcast(intent);
	}

	private void sendNewMsgActivity(LYMsg message, LYSession session) {
		// Carries both message and session in a bundle under the key msg, limited to this app.
		Intent intent = new Intent("NewMsgReceiver");
		Bundle bundle = new Bundle();
		bundle.putSerializable("msg", message);
		bundle.putSerializable("session", session);
		intent.putExtra("msg", bundle);
		intent.setPackage(mInstance.getPackageName());
		mInstance.sendBroadcast(intent);
	}

	private void sendNewMsgToChatRoomActivity(LYMsg message, LYSession session) {
		Intent intent = new Intent("com.dalsanex.atrip.new_roommsg");
		Bundle bundle = new Bundle();
		bundle.putSerializable("msg", message);
		// Members' messages carry no session key, so receivers must cope with it being absent.
		if (session != null) {
			bundle.putSerializable("session", session);
		}
		intent.putExtra("msg", bundle);
		intent.setPackage(mInstance.getPackageName());
		mInstance.sendBroadcast(intent);
	}

	public void sendNotification() {
		// Broadcast without a package or extras.
		Intent in1 = new Intent("NotificationBroadcast");
		sendBroadcast(in1);
	}

	public void sendNotificationContact() {
		Intent in1 = new Intent("NotificationBroadcastContact");
		sendBroadcast(in1);
	}

	/**
	 * 发送更新聊天室列表广播
	 */
	void sendUpdateGroupsListBroadcast() {
		// Sent by processMsg case 8 after a group update.
		Intent it = new Intent("com.dalsanex.atrip.refresh.grouplist");
		sendBroadcast(it);
	}

	/**************************** 消息提醒的设置 *******************************************/
	/**
	 * 消息提醒
	 * 
	 * @param message
	 * @param session
	 */

	@SuppressWarnings({ "static-access", "deprecation" })
	public void setmNotification(LYMsg message, LYSession session) {
		// Reset on every call so a previous group notice cannot affect the reminder choice below.
		isGroupMessage = false;


		NotificationCompat.Builder tBuilder = new NotificationCompat.Builder(getApplicationContext());
		Log.i("通知", "00000");
		// Friend requests get a fixed title; one-to-one chats use the stored user's name, or the
		// fixed title if the user is unknown.
		if (session.getType().equals("add_buddy")) {
			tBuilder.setContentTitle("欢旅用户");
		} else {
			Log.i("通知", "---11" + session.toString());
			// Same room test as processBulkMsgs: null, empty or "null" means a one-to-one chat.
			if (session.getFromRoom() == null || session.getFromRoom().equals("") || session.getFromRoom().equals("null")) {
				// 如果是个人聊天信息
				User user = null;

				Log.i("通知", "---from=");
				user = DBHelper.getInstance(mInstance).getUserById(message.getFromUser().toUpperCase());
				if (user == null)
					tBuilder.setContentTitle("欢旅用户");
				else
					tBuilder.setContentTitle(user.getUserName());
				Log.i("通知", "---22");
			} else {
				Log.i("通知", "null");
				/**
				 * 如果你在群中，群消息提醒，否则无
				 */
				if (UserManager.getInstance(mInstance).isInGroup(message.getRoom())) {
					Group group = UserManager.getInstance(mInstance).getGroupById(message.getRoom());
					tBuilder.setContentTitle("群消息");
					tBuilder.setSmallIcon(R.mipmap.contacts_group);
					isGroupMessage = true;
				}
			}
		}

		// 创建"待定意图(等待意图)"
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, getIntent(session), PendingIntent.FLAG_UPDATE_CURRENT); // PendingIntent是Intent的包装类
		tBuilder.setContentIntent(contentIntent);
		Log.i("通知", "1111111111");
		// 设置图标
		tBuilder.setSmallIcon(R.drawable.icon);

		// 设置是否推送message
		if (sharedPreferencesHelper.getBooleanValue(ServerKey.SHOW_MESSAGE_CONTENT_STATE)) {
			tBuilder.setContentText(session.getContent());
		} else {
			tBuilder.setContentText("你有新消息");
		}
		tBuilder.setWhen(System.currentTimeMillis());
		// 设置是否总显示
		tBuilder.setOngoing(false);
		// Blue light, 1000 ms on and 0 ms off.
		tBuilder.setLights(Color.BLUE, 1000, 0);

		/**
		 * 设置振动
		 */
		if (isGroupMessage) {// 如果是群消息提醒
			if (sharedPreferencesHelper.getBooleanValue(ServerKey.GROUP_MESSAGE_STATE)) {
				// 如果是提醒则进如下的方法
				setNotificationMessageRemind(tBuilder);
			} else {
				// 不是群消息则不进行提醒方法
			}
		} else {
			setNotificationMessageRemind(tBuilder);
		}

		// 设置自动取消
		tBuilder.setAutoCancel(true);
		/**
		 * 设置为较重要通知
		 */
		tBuilder.setPriority(Notification.PRIORITY_HIGH);

		// Fixed id 1, so each new notification replaces the previous one instead of stacking.
		mNotificationManager.notify(1, tBuilder.build());
		Log.i("通知", "2222");
	}

	/**
	 * 检查应用程序是否处于后台
	 * 
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public boolean isAppRunning() {
		// Returns true when this app's process is listed with any importance other than
		// foreground, and false when it is foreground, not listed, or the list is null; the loop
		// stops at the first matching process.
		boolean isAppRunning = false;
		ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> lists = am.getRunningAppProcesses();

		if (lists != null) {
			for (ActivityManager.RunningAppProcessInfo r : lists) {
				if (r.processName.equals(getApplication().getPackageName())) {
					isAppRunning = true;
					Log.i(getApplication().getPackageName(), "此appimportace =" + r.importance + ",context.getClass().getName()=" + getApplication().getClass().getName());
					if (r.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						Log.i(getApplication().getPackageName(), "处于后台" + r.processName);
						isAppRunning = true;
					} else {
						isAppRunning = false;
						Log.i(getApplication().getPackageName(), "处于前台" + r.processName);
					}
					break;
				} else {
					isAppRunning = false;
				}
			}
		} else {
			isAppRunning = false;
		}
		return isAppRunning;
	}

	/**
	 * 得到跳转到的Intent
	 * 
	 * @param session
	 * @return
	 */
	private Intent getIntent(LYSession session) {
		Intent intent;
		Log.i(TAG, "通知－－－" + session.getType());
		// true (not foreground) gives a plain ChatActivity intent; false adds
		// FLAG_ACTIVITY_CLEAR_TOP; both mark notification as "1".
		if (isAppRunning()) {
			Log.i(TAG, "后台****");
			intent = new Intent(this, ChatActivity.class);
			intent.putExtra("notification", "1");
		} else {
			Log.i(TAG, "前台****");
			intent = new Intent(this, ChatActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("notification", "1");
		}
		// Friend requests replace the chat intent with NewContactsActivity and carry no chat
		// extras.
		if (session.getType().equals("add_buddy")) {
			intent = new Intent(this, NewContactsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Log.i(TAG, "通知－－－好友请求");
		} else {
			/**
			 * 如果是群消息则判断有没有本群你没有本群则不让进入
			 */
			if (session.getFromRoom().equals("")) {
				intent.putExtra("receiver", session.getFromUser());
				intent.putExtra("title", UserManager.getInstance(mInstance).getUserById(session.getFromUser()).getUserName());
				intent.putExtra("isUser", "1");
			} else {
				// Rooms are looked up by group name; if none is found the intent carries no
				// receiver, title or isUser extras.
				Group group = UserManager.getInstance(mInstance).getGroupByGroupName(session.getFromRoom());
				if (group == null) {
					Toast.makeText(mInstance, "您不在此群中", Toast.LENGTH_SHORT);
				} else {
					intent.putExtra("receiver", session.getFromRoom());
					intent.putExtra("title", group.getRoomTitle());
					intent.putExtra("isUser", "0");
				}
			}
		}
		return intent;
	}

	/**
	 * 开启声音的设置
	 */
	private void PlaySound() {
		// Uses the system default notification sound.
		Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		// The player is built and prepared once; later calls reuse it, and start on a player that
		// finished plays again from the beginning.
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
			try {
				mMediaPlayer.setDataSource(mInstance.getApplicationContext(), notification);
				mMediaPlayer.setLooping(false);
				mMediaPlayer.prepare();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (mMediaPlayer != null) {
			mMediaPlayer.start();
		}
	}

	/**
	 * 设置通知栏的提醒方式
	 */

	private void setNotificationMessageRemind(NotificationCompat.Builder tBuilder) {
		// Both switches on combine the two defaults; with one on, only that default is set; with
		// neither, the builder gets no sound or vibration defaults.
		if (sharedPreferencesHelper.getBooleanValue(ServerKey.SHOCK_STATE) && sharedPreferencesHelper.getBooleanValue(ServerKey.SOUND_STATE)) {

			tBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		} else {
			if (sharedPreferencesHelper.getBooleanValue(ServerKey.SHOCK_STATE)) {
				tBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
			}
			if (sharedPreferencesHelper.getBooleanValue(ServerKey.SOUND_STATE)) {
				tBuilder.setDefaults(Notification.DEFAULT_SOUND);
			}
		}
	}
}

/*
 * Wraps a Smack XMPP connection in a singleton that an Android app uses for one-to-one chat,
 * multi-user rooms, contacts and offline messages. init must run first: it records the server
 * settings in LYServer, gets the connection from LYXmppConnectionManager and builds the listeners
 * that login, reconnect and the join methods attach later. login and reConnectToServer connect,
 * run createAccount through LYXmppUtil, authenticate and attach roster, connection and chat
 * listeners. Joined rooms are kept in roomList under their bare name, and every room-send method
 * looks the room up there. Outgoing chat content is a JSON string with type, content and time
 * keys, plus burnable or recording where a method adds them.
 */
package com.dalsanex.axmpprock.vo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alvetia.travel.application.TripApplication;
import com.alvetia.travel.model.ServerKey;
import com.alvetia.travel.util.SharedPreferencesHelper;
import com.dalsanex.axmpprock.callback.LYChatRoomCallBack;
import com.dalsanex.axmpprock.callback.LYMsgCallBack;
import com.dalsanex.axmpprock.listener.LYChatRoomStatusListener;
import com.dalsanex.axmpprock.listener.LYConnectionListener;
import com.dalsanex.axmpprock.listener.LYMsgListener;
import com.dalsanex.axmpprock.listener.LYMucMsgListener;
import com.dalsanex.axmpprock.listener.LYRosterListener;
import com.dalsanex.axmpprock.manager.LYXmppConnectionManager;
import com.dalsanex.axmpprock.model.LYMsg;
import com.dalsanex.axmpprock.util.LYXmppUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.PacketInterceptor;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.SmackAndroid;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.FormField;
import org.jivesoftware.smackx.OfflineMessageManager;
import org.jivesoftware.smackx.muc.Affiliate;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.ping.packet.Ping;
import org.json.JSONObject;

public class LYXmpp {

	/**
	 * Kept from init and used for listeners, shared preferences and setupLoginUser calls; it stays
	 * null until init runs.
	 */
	private Context context;
	/**
	 * The chat listener that loginToServer and reConnectToServer register, and that logout,
	 * clearRoomList and removeChatListenner remove. Removal uses whatever this field holds at that
	 * moment.
	 */
	private ChatManagerListener chatManagerListener;
	/**
	 * Added to the connection after a successful login and removed in logout, which needs this
	 * same instance.
	 */
	private LYConnectionListener connectionListener;
	private LYMsgListener lyMsgListener;
	private LYXmppUtil lyXmppUtil;
	/**
	 * Service domain, also copied into LYServer, where setConfig and sendServerPing read it.
	 */
	private String xmpp_name;
	private String muc_name;
	private ArrayList<String> uList = new ArrayList<String>();
	public Map<String, MultiUserChat> roomList = new HashMap<String, MultiUserChat>();
	private static final String TAG = "LYXmpp";
	private SmackAndroid smackAndroid;

	private LYXmppConnectionManager manager;
	private static LYXmpp lyXmpp;
	/**
	 * Room message listener that joinChatRoom shares across rooms and clearRoomList detaches; init
	 * creates it, and joinChatRoom creates it if it is still null.
	 */
	private LYMucMsgListener lyMucMsgListener;

	private LYMsg msg;
	/**
	 * Status listener that clearRoomList detaches from every listed room. init creates it without
	 * a context, and configChatRoomStatusListener may replace it.
	 */
	private LYChatRoomStatusListener lyChatRoomStatusListener;

	/**
	 * port and host_name are kept so initConnection can ask the manager for a connection with the
	 * same settings init used.
	 */
	int port;
	String host_name;
	/**
	 * Current connection. It is null until init or initConnection runs, and most methods
	 * dereference it without a check.
	 */
	private XMPPConnection xmppConnection;

	// //////////////////////////////////////////////////////////////////////////////////////
	// 单例模式
	private LYXmpp() {

	}

	/**
	 * Creates the single instance on the first call and returns that same object afterwards, so
	 * every caller shares all the fields below.
	 */
	public static LYXmpp getInstance() {
		if (lyXmpp == null) {
			lyXmpp = new LYXmpp();
		}
		return lyXmpp;
	}

	static {
		// Loading the class by name only makes its static initializer run. A failure is printed,
		// and loading of LYXmpp goes on.
		try {
			// 加载ReconnectionManager类，使其静态初始化代码执行
			Class.forName("org.jivesoftware.smack.ReconnectionManager");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////////
	LYChatRoomStatusListener chatRoomStatusListener;

	/**
	 * 初始化
	 * 
	 * @param host_name
	 *            服务器的ip or 域名
	 * @param port
	 *            端口
	 * @param xmpp_name
	 *            xmpp的服务器名称(如果为域名，则一般为域名)
	 * @param muc_name
	 *            多人聊天的服务器名称
	 * @param context
	 *            上下文
	 * @param lyMsgCallBack
	 *            消息回调callback
	 */
	public void init(Context context, String host_name, int port,
			String xmpp_name, String muc_name, LYMsgCallBack lyMsgCallBack) {
		// Must run before any other method, because it fills the fields the others dereference.
		// Calling it again replaces these fields without touching listeners that were already
		// added to a connection.
		this.xmpp_name = xmpp_name;
		this.muc_name = muc_name;
		this.port = port;
		this.host_name = host_name;
		this.context = context;

		// LYServer keeps static copies that other methods read, such as getMuc_name when they
		// build a room address.
		LYServer.setHost_name(host_name);
		LYServer.setMuc_name(muc_name);
		LYServer.setPort(port);
		LYServer.setXmpp_name(xmpp_name);

		lyXmppUtil = LYXmppUtil.getInstance();

		manager = LYXmppConnectionManager.getInstance();
		// SmackAndroid.init prepares Smack for the Android runtime with this context; the returned
		// handle is kept in a field.
		smackAndroid = SmackAndroid.init(context);
		xmppConnection = manager.getXMPPConnection(host_name, port, xmpp_name);
		connectionListener = new LYConnectionListener(context);

		lyMsgListener = new LYMsgListener(context);
		lyChatRoomStatusListener = new LYChatRoomStatusListener();

		lyMsgListener.setLYMsgCallBack(lyMsgCallBack);

		// 多人聊天的监听
		lyMucMsgListener = new LYMucMsgListener();
		// The same callback goes to both the one-to-one listener and the room listener, so one
		// callback receives both kinds of message.
		lyMucMsgListener.setLYMsgCallBack(lyMsgCallBack);
		// 成员加入或离开
		chatRoomStatusListener = new LYChatRoomStatusListener(this.context);
		// Reads the lyMsgListener field when a chat is created, not here. A listener swapped in
		// later by configMsgListener or configChatManagerListener is therefore the one attached to
		// new chats. This listener is registered only by loginToServer or reConnectToServer.
		chatManagerListener = new ChatManagerListener() {
			@Override
			public void chatCreated(Chat cr, boolean ali) {
				cr.addMessageListener(lyMsgListener);
			}
		};

		Log.i("MSG", "init LYXmpp ----111");
	}

	// 设置 消息监听
	public void setMsgCallBack(LYMsgCallBack msgCallBack) {
		// Needs init first, because lyMsgListener is null before it. The new callback applies both
		// to chats that already hold this listener and to new ones.
		lyMsgListener.setLYMsgCallBack(msgCallBack);
		Log.i("MSG", " setMsgCallBack ----222");
	}

	public XMPPConnection getXmppConnection() {
		return xmppConnection;
	}

	/**
	 * 初始化Connection
	 */
	public void initConnection() {
		// Asks the manager for a connection with the stored host, port and service. Listeners
		// added to the previous connection are not moved to it.
		xmppConnection = manager.getXMPPConnection(host_name, port, xmpp_name);
	}

	/**
	 * 配置消息监听
	 * 
	 * @param chatManagerListener
	 * @param lyMsgListener
	 */
	public void configChatManagerListener(
			ChatManagerListener chatManagerListener, final LYMsgListener lyMsgListener) {
		// Does nothing unless both arguments are non-null. The field keeps the caller's
		// chatManagerListener, but what gets registered here is a wrapper that attaches the given
		// message listener. removeChatListenner and logout remove the field's value, not this
		// wrapper.
		if (chatManagerListener != null && lyMsgListener != null) {
			this.chatManagerListener = chatManagerListener;
			this.lyMsgListener = lyMsgListener;
			ChatManagerListener mChatManagerListener = new ChatManagerListener() {
				@Override
				public void chatCreated(Chat chat, boolean createdLocally) {
					chat.addMessageListener(lyMsgListener);
				}
			};
			xmppConnection.getChatManager().addChatListener(
					mChatManagerListener);
		}
	}

	/**
	 * 配置p2p消息监听
	 * 
	 * @param lyMsgListener
	 */
	public void configMsgListener(final LYMsgListener lyMsgListener) {
		// Each call registers a new chat listener that captures the given message listener. One
		// registered earlier stays on the ChatManager, and the field then points only at the
		// newest, which is the one the removal methods detach.
		if (lyMsgListener != null) {
			this.lyMsgListener = lyMsgListener;
			// 为XMPP连接初始化聊天服务，并设置监听器
			chatManagerListener = new ChatManagerListener() {
				@Override
				public void chatCreated(Chat chat, boolean createdLocally) {
					chat.addMessageListener(lyMsgListener);
				}
			};
			xmppConnection.getChatManager().addChatListener(
					chatManagerListener);
		}
	}

	/**
	 * 配置聊天室成员状态监听
	 * 
	 * @param lyChatRoomStatusListener
	 */
	public void configChatRoomStatusListener(
			LYChatRoomStatusListener lyChatRoomStatusListener) {
		// Only stores the listener. clearRoomList is the only place here that uses it, to detach
		// it from joined rooms.
		this.lyChatRoomStatusListener = lyChatRoomStatusListener;
	}

	/**
	 * 登录
	 * 
	 * @param userName
	 *            登录用户名
	 * @param passWord
	 *            登录密码
	 * @throws Exception
	 *             如果用户名 or 密码为空，就抛出异常
	 */
	public boolean login(String userName, String passWord) throws Exception {

		// Both checks throw before anything is stored. After them the credentials are saved in
		// LoginUser even if the login below fails.
		if (userName == null)
			throw new Exception("userName is null");
		if (passWord == null)
			throw new Exception("passWord is null");

		LoginUser.setName(userName);
		LoginUser.setPwd(passWord);

		return loginToServer(userName, passWord);

	}

	/**
	 * Each call registers another anonymous chat listener. It is not kept in a field, so
	 * removeChatListenner and logout do not remove it. setupLoginUser runs first so that the
	 * cellphone read next is current.
	 */
	public void addChatListenner() {

		/**
		 * 为XMPP连接初始化聊天服务，并设置监听器
		 */

		ChatManager chatmanager = xmppConnection.getChatManager();
		TripApplication.getInstance().setupLoginUser(context);
		final Chat nbchat = chatmanager.createChat(
				com.dalsanex.arocklite.user.model.LoginUser.getCellphone(), null);
		chatmanager.addChatListener(new ChatManagerListener() {

			@Override
			public void chatCreated(final Chat chat, final boolean createdLocally) {
				chat.addMessageListener(lyMsgListener);
			}
		});
		Log.i("addChatListenner", ">>>>>>addChatListenner>>>>>>>>>>add");
	}

	public void removeChatListenner() {

		/**
		 * 移除聊天监听器
		 */
		if (xmppConnection != null) {
			// Removes only the listener held in the chatManagerListener field; with a null
			// connection nothing happens.
			xmppConnection.getChatManager().removeChatListener(
					chatManagerListener);
			Log.i("removeChatListenner", ">>>>>>removeChatListenner>>>>>>>>>>");
		}
	}

	/**
	 * 登出
	 * 
	 * @return
	 */
	public boolean logout() {
		// Order matters: rooms are left and listeners detached while the connection is still up,
		// and only then is it disconnected. Returns true in every case, including when no
		// connection exists.
		if (xmppConnection != null) {
			clearRoomList();
			xmppConnection.getChatManager().removeChatListener(
					chatManagerListener);
			xmppConnection.removeConnectionListener(connectionListener);
			xmppConnection.disconnect();
		}
		return true;
	}

	/**
	 * 登录链接服务器
	 * 
	 * @param userName
	 *            用户名
	 * @param passWord
	 *            密码
	 * @return 是否成功
	 */
	public Boolean loginToServer(String userName, String passWord) {
		Log.i("login", ">>>>>>loginToServer>>>>>>>>>>login");
		// Becomes true only after authentication succeeds and the listeners are attached. Any
		// exception on the way is logged and gives false.
		boolean isSuccess = false;
		try {
			// Connects only when needed, so a connection that is already up is reused.
			if (xmppConnection != null && !xmppConnection.isConnected()) {
				xmppConnection.connect();
			}
			// 2、连接到服务器
			Log.i("login", ">>>>>>loginToServer>>>>>>>>>>connect");
			// 注册
			int result = LYXmppUtil.getInstance().createAccount(xmppConnection,
					userName, passWord);
			// The millisecond count becomes the login resource, so logins made at different
			// milliseconds get different resources.
			Long connectTime = new Date().getTime();

			if (result == LYXmppUtil.RESULT_CODE1
					|| result == LYXmppUtil.RESULT_CODE2) {

				// 关闭登陆状态
				Presence presence = new Presence(
						org.jivesoftware.smack.packet.Presence.Type.unavailable);
				xmppConnection.sendPacket(presence);

				// Login is skipped when the session is already authenticated, but the listeners
				// below are still added again in that case.
				if (!isConnect()) {
					xmppConnection.login(userName, passWord,
							connectTime.toString());// 登陆
				}
				Log.i("login", "333");
				if (isConnect()) {
					// 配置监听器
					// 1.添加好友监听器
					LYRosterListener rosterListener = new LYRosterListener();
					if (rosterListener != null) {
						// 创建好友对象，监听好友状态和改变
						Roster roster = xmppConnection.getRoster();
						roster.addRosterListener(rosterListener);
						Log.i("login", "addRosterListener");
					}

					// 配置监听器
					// 2.添加联接监听器
					if (connectionListener != null) {
						xmppConnection.addConnectionListener(connectionListener);
						Log.i("login", "connectionListener");
					}

					// 配置监听器
					// 3.添加聊天监听器
					if (chatManagerListener != null) {

						/**
						 * 为XMPP连接初始化聊天服务，并设置监听器
						 */
						ChatManager chatmanager = xmppConnection
								.getChatManager();
						// A chat with the user's own name is created before the listener is added,
						// so the listener only receives chats created after it.
						chatmanager.createChat(userName, null);
						chatmanager.addChatListener(chatManagerListener);
						Log.i("login", "chatManagerListener");

					}

					// 设为在线
					lyXmppUtil.setPresence(xmppConnection, 0);
					Log.i("login", "444");
					isSuccess = true;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.i("login", "555--" + e.toString());
		}
		return isSuccess;
	}

	/**
	 * 重连--清空之前的roomlist列表
	 * 
	 * @return
	 */
	public boolean reConnectToServer(String userName, String passWord) {
		// Returns false on an exception or when loginToServer fails, so a rejected login is not
		// retried.
		boolean isSuccess = false;
		// Rooms are left first because roomList would otherwise hold MultiUserChat objects bound
		// to the old session. Callers must join rooms again afterwards.
		clearRoomList();
		try {
			// Each pass calls logout, which disconnects, then connects and waits 2 seconds. The
			// loop ends only once the connection reports connected. An exception from connect
			// leaves through the catch with false.
			do {
				logout();
				if (!xmppConnection.isConnected()) {
					xmppConnection.connect(); // 2秒重试
				}
				Thread.sleep(2000);
				Log.e("reConnectToServer", "e>>>>>connect");
			} while (!xmppConnection.isConnected());

			// loginToServer returns true only when the connection is up and authenticated, so this
			// loop normally runs once. It repeats only if authentication is lost during the
			// 2-second sleep.
			do {
				if (!loginToServer(userName, passWord)) {
					return false; // 登录失败 (如账号或密码被拒): 不再每2秒重试
				}
				Thread.sleep(2000);
				Log.e("reConnectToServer", "e>>>>>login");
			} while (!xmppConnection.isAuthenticated());

			Long connectTime = new Date().getTime();
			// 设置登陆状态
			Presence presence = new Presence(
					org.jivesoftware.smack.packet.Presence.Type.available);
			// lyXmpp is the static singleton; its connection is xmppConnection when this instance
			// came from getInstance.
			lyXmpp.getXmppConnection().sendPacket(presence);

			// These lines repeat the roster, connection and chat listener setup that loginToServer
			// already performed in the loop above.
			Roster roster = xmppConnection.getRoster();
			roster.addRosterListener(new LYRosterListener());
			xmppConnection.addConnectionListener(connectionListener);
			ChatManager chatmanager = xmppConnection.getChatManager();
			chatmanager.addChatListener(chatManagerListener);

			lyXmppUtil.setPresence(xmppConnection, 0);

			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isSuccess;
	}

	/**
	 * 判断是否链接成功
	 * 
	 * @return
	 */
	public boolean isConnect() {
		// Needs a non-null connection. Returns true only when the connection is both connected and
		// authenticated.
		return (xmppConnection.isConnected() && xmppConnection
				.isAuthenticated());
	}

	/**
	 * 获取联系人列表
	 * 
	 * @return
	 */
	public ArrayList<String> getContactsList() {
		Roster roster = xmppConnection.getRoster();
		ArrayList<RosterEntry> list = lyXmppUtil.getAllEntries(roster);

		ArrayList<String> uList = new ArrayList<String>();

		for (RosterEntry rosterEntry : list) {
			// Keeps the part before the first @, so user1@server becomes user1, and a JID without
			// @ is kept whole. The local uList hides the field of the same name.
			String[] ul = rosterEntry.getUser().split("@");
			uList.add(ul[0]);
		}

		return uList;
	}

	/**
	 * 添加好友
	 * 
	 * @param nickName
	 *            好友对应的名字--同时作为备注
	 * @return
	 */
	public boolean addFriend(String nickName) {
		Roster roster = xmppConnection.getRoster();
		boolean isSuccess = false;
		try {
			// nickName is passed as both the first and the second name argument. Any exception
			// gives false.
			isSuccess = lyXmppUtil.addFriend(roster, nickName, nickName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isSuccess;

	}

	/**
	 * 删除好友
	 * 
	 * @param name
	 * @return
	 */
	public boolean deleteFriend(String name) {
		Log.i("deleteFriend", "deleteFriend>>>>>start" + name);
		Roster roster = xmppConnection.getRoster();
		boolean isSuccess = false;
		try {
			isSuccess = lyXmppUtil.deleteFriend(roster, name);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isSuccess;
	}

	/**
	 * 创建群聊--当前用户是群主
	 * 
	 * @param groupName
	 *            房间名称
	 * @return
	 */
	public boolean createGroup(String groupName) {
		boolean success = false;
		// A null name returns false without any call. The created room is not put into roomList,
		// so the room-send methods cannot find it until a join method adds it.
		if (groupName != null) {
			MultiUserChat room = lyXmppUtil
					.createMucRoom(xmppConnection, groupName);
			if (room != null)
				success = true;
		}
		return success;
	}

	/**
	 * 离开群聊
	 * 
	 * @param groupName
	 *            房间名称
	 * @return
	 */
	public boolean leaveGroup(String groupName) {
		boolean success = false;
		// Only rooms in roomList can be left; an unknown name returns false.
		MultiUserChat room = roomList.get(groupName);
		if (room != null) {
			Log.i("发送", "room---111");
			success = lyXmppUtil.leaveMucGroup(xmppConnection, room);
		}
		return success;
	}

	/**
	 * 离开群聊间
	 * 
	 * @param groupName
	 *            房间名称
	 */
	public void leaveRoom(String groupName) {

		// The entry is removed only when leaveGroup succeeds, so a room whose leave failed stays
		// listed.
		if (roomList.containsKey(groupName)) {
			Log.i("发送", "room---000");
			if (leaveGroup(groupName))
				roomList.remove(groupName);
		}

	}

	/**
	 * 初始化群聊间
	 * 
	 * @param roomNames
	 *            房间名称列表
	 * @param lyMsgCallBack
	 *            消息回调callback
	 */
	public void initRoom(ArrayList<String> roomNames, LYMsgCallBack lyMsgCallBack) {
		// Joins the missing rooms first, then leaves the ones no longer named. With roomList {A,
		// B} and roomNames [B, C], C is joined and A is left, giving {B, C} when both calls
		// succeed. roomNames must be non-null, because it is logged before the try.
		Log.d("roomNames:---1", roomNames.toString());
		try {
			for (String room : roomNames) {
				if (!roomList.containsKey(room)) {
					joinRoom(room, lyMsgCallBack);
				}
			}
			// 加入新的 数组中没有的的room后再退出 原有的room
			List<String> joinedRooms = new ArrayList<String>(roomList.keySet());
			for (String room : joinedRooms) {
				if (!roomNames.contains(room)) {
					leaveRoom(room);
				}
			}

		} catch (Exception e) {
			// An exception stops the remaining joins and leaves, and the rooms handled so far stay
			// as they are.
			e.printStackTrace();
		}

	}

	public void initChatRoom(ArrayList<String> roomNames,
			LYMsgCallBack lyMsgCallBack, LYChatRoomCallBack lyChatRoomCallBack) {
		// Same join-then-leave sync as initRoom, but it joins through joinChatRoom, which also
		// configures each room.
		Log.d("roomNames:---1", roomNames.toString());
		try {
			for (String room : roomNames) {
				if (!roomList.containsKey(room)) {
					joinChatRoom(room, lyMsgCallBack, lyChatRoomCallBack);
				}
			}
			// 加入新的 数组中没有的的room后再退出 原有的room
			List<String> joinedRooms = new ArrayList<String>(roomList.keySet());
			for (String room : joinedRooms) {
				if (!roomNames.contains(room)) {
					leaveRoom(room);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 初始化群聊间 带成员状态监听-----服务器上进入聊天会议室
	 * 
	 * @param roomNames
	 *            房间名称列表
	 * @param lyMucMsgListener
	 * @param lyChatRoomStatusListener
	 */
	public void initRoom(ArrayList<String> roomNames,
			LYMucMsgListener lyMucMsgListener,
			LYChatRoomStatusListener lyChatRoomStatusListener) {
		// Same sync with caller-supplied listeners. joinRoom calls setName on the status listener
		// outside its try, so a null listener ends this loop through the catch below. The shared
		// listener ends up named after the last room joined.
		Log.d("roomNames:---1", roomNames.toString());
		try {
			for (String room : roomNames) {
				if (!roomList.containsKey(room)) {
					joinRoom(room, lyMucMsgListener, lyChatRoomStatusListener);
				}
			}
			// 加入新的 数组中没有的的room后再退出 原有的room
			List<String> joinedRooms = new ArrayList<String>(roomList.keySet());
			for (String room : joinedRooms) {
				if (!roomNames.contains(room)) {
					leaveRoom(room);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加入聊天间
	 * 
	 * @param roomName
	 *            房间名称
	 * @return
	 */
	public boolean joinChatRoom(String roomName, LYMsgCallBack lyMsgCallBack,
			LYChatRoomCallBack lyChatRoomCallBack) {
		// Refreshes the application's login user so that getName returns the current name. This
		// LoginUser is a different class from the one login fills.
		TripApplication.getInstance().setupLoginUser(context);
		String nickName = com.dalsanex.arocklite.user.model.LoginUser.getName();
		Log.e("LYxmpp", "joinChatRoom>>>>>>>" + nickName);

		// An existing entry is left first, and the extra remove drops it even when the leave
		// failed, so a new MultiUserChat always takes its place.
		if (roomList.containsKey(roomName)) {
			leaveRoom(roomName);
			roomList.remove(roomName);
		}

		boolean isSuccess = false;
		try {

			MultiUserChat multiUserChat = new MultiUserChat(xmppConnection,
					roomName + "@" + LYServer.getMuc_name());// 房间名@服务器名称

			Log.e("LYxmpp", "joinChatRoom>>>>>>>" + roomName + "@"
					+ LYServer.getMuc_name());
			// 添加消息监听器
			if (null == lyMucMsgListener) {
				lyMucMsgListener = new LYMucMsgListener();
			}
			// The lyMucMsgListener field is shared, so setting the callback here also changes it
			// for every room that already uses this listener.
			lyMucMsgListener.setLYMsgCallBack(lyMsgCallBack);

			multiUserChat.addMessageListener(lyMucMsgListener);
			// The interceptor only logs each presence packet the room sends, including the join
			// presence.
			multiUserChat.addPresenceInterceptor(new PacketInterceptor() {
				@Override
				public void interceptPacket(Packet paramPacket) {
					Log.e("muc", ">>>>>>>>>>>" + paramPacket.toString());
				}
			});
			DiscussionHistory discussionHistory = new DiscussionHistory();
			// Zero stanzas asks the service for no history, so joining does not replay old room
			// messages.
			discussionHistory.setMaxStanzas(0);

			// Joins with a null password and waits up to Smack's packet reply timeout. A failure
			// throws, which makes the method return false.
			multiUserChat.join(nickName, null, discussionHistory,
					SmackConfiguration.getPacketReplyTimeout());

			// 成员加入/退出房间 监听器
			chatRoomStatusListener.setChatRoomCallBack(lyChatRoomCallBack);
			chatRoomStatusListener.setName(roomName);
			multiUserChat
					.addParticipantStatusListener(chatRoomStatusListener);

			// The room is recorded before configuration, so if setConfig fails the room stays
			// joined and listed while the method returns false.
			roomList.put(roomName, multiUserChat);

			boolean issuccess = setConfig(multiUserChat, nickName, roomName);
			if (issuccess) {
				Log.d("roomNames:---1", "okok");
				isSuccess = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("roomNames:---1", "Exception" + e.getMessage());
		}
		return isSuccess;
	}

	/**
	 * Submits a room configuration form. Every field that is not hidden and has a variable gets
	 * its default answer, then five fields are overridden: no password, owner username@xmpp_name,
	 * the room name, public and not persistent. Any exception, including a refusal from the
	 * server, returns false.
	 */
	private boolean setConfig(MultiUserChat multiUserCh, String username,
			String room) {
		boolean state = true;
		try {
			Form configForm = multiUserCh.getConfigurationForm();

			Form submitForm = configForm.createAnswerForm();

			Iterator<FormField> it = submitForm.getFields();

			while (it.hasNext()) {
				FormField field = it.next();
				// Hidden fields are skipped, and a field without a variable cannot be answered.
				if (!"hidden".equals(field.getType())
						&& field.getVariable() != null) {
					submitForm.setDefaultAnswer(field.getVariable());
				}
			}
			List<String> owners = new ArrayList<String>();
			owners.add(username + "@" + LYServer.getXmpp_name());
			submitForm.setAnswer("muc#roomconfig_passwordprotectedroom", false);
			submitForm.setAnswer("muc#roomconfig_roomowners", owners);
			submitForm.setAnswer("muc#roomconfig_roomname", room);
			submitForm.setAnswer("muc#roomconfig_publicroom", true);

			submitForm.setAnswer("muc#roomconfig_persistentroom", false);

			multiUserCh.sendConfigurationForm(submitForm);

		} catch (Exception ex) {
			ex.printStackTrace();
			state = false;
		}

		return state;
	}

	/**
	 * 加入聊天间
	 * 
	 * @param roomName
	 *            房间名称
	 * @return
	 */
	public boolean joinRoom(String roomName, LYMsgCallBack lyMsgCallBack) {

		// Uses the LoginUser that login fills. An empty value or the literal string null falls
		// back to the user name stored in shared preferences.
		String nickName = LoginUser.getName();

		if (TextUtils.isEmpty(nickName) || "null".equals(nickName)) {
			nickName = SharedPreferencesHelper.getInstance(context,
					ServerKey.USER_INFO).getStringValue(ServerKey.USER_NAME);
		}

		boolean isSuccess = false;
		// A room that is already listed is not joined again, and the method returns false.
		if (!roomList.containsKey(roomName)) {
			try {

				MultiUserChat multiUserChat = new MultiUserChat(xmppConnection,
						roomName + "@" + LYServer.getMuc_name());// 房间名@服务器名称

				// 防止接受到历史消息-----------begin----------
				DiscussionHistory discussionHistory = new DiscussionHistory();
				discussionHistory.setMaxStanzas(0);

				// Joins with a fixed password argument and, through the zero-stanza history, no
				// replayed messages. A failure skips the put below, so roomList only gets rooms
				// that were actually joined.
				multiUserChat.join(nickName, "ddd", discussionHistory,
						SmackConfiguration.getPacketReplyTimeout());
				// 防止接受到历史消息-----------end----------

				// 添加消息监听器
				LYMucMsgListener lyMucMsgListener = new LYMucMsgListener();
				// New listeners are made for each room and not stored in fields, so the listener
				// removals in clearRoomList do not name them.
				lyMucMsgListener.setLYMsgCallBack(lyMsgCallBack);
				multiUserChat.addMessageListener(lyMucMsgListener);

				// 成员加入/退出房间 监听器
				LYChatRoomStatusListener chatRoomStatusListener = new LYChatRoomStatusListener(context);
				multiUserChat
						.addParticipantStatusListener(chatRoomStatusListener);

				roomList.put(roomName, multiUserChat);
				isSuccess = true;
				Log.d("LYXmpp", "joinRoom>>>>>>>");
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("LYXmpp", "joinRoom>>>>Exception" + e.toString());
			}
		}
		return isSuccess;
	}

	/**
	 * 加入聊天间
	 * 
	 * @param roomName
	 *            房间名称
	 * @return
	 */
	public boolean joinRoom(String roomName,
			LYMucMsgListener lyMucMsgListener,
			LYChatRoomStatusListener lyChatRoomStatusListener) {
		boolean isSuccess = false;

		// Unlike the other joinRoom, only an empty name triggers the fallback to preferences.
		String nickName = LoginUser.getName();

		if (TextUtils.isEmpty(nickName)) {
			nickName = SharedPreferencesHelper.getInstance(context,
					ServerKey.USER_INFO).getStringValue(ServerKey.USER_NAME);
		}

		if (!roomList.containsKey(roomName)) {
			// setName runs before the try, so a null status listener throws out of this method.
			// When one listener is shared across rooms, it ends up named after the last room
			// joined.
			lyChatRoomStatusListener.setName(roomName);
			try {

				MultiUserChat multiUserChat = new MultiUserChat(xmppConnection,
						roomName + "@" + LYServer.getMuc_name());// 房间名@服务器名称
				// Plain join with only the nickname; no history limit is set here.
				multiUserChat.join(nickName);
				// 添加消息监听器
				multiUserChat.addMessageListener(lyMucMsgListener);

				multiUserChat
						.addParticipantStatusListener(lyChatRoomStatusListener);

				Log.i("login", "---muc ok");
				roomList.put(roomName, multiUserChat);
				isSuccess = true;
			} catch (Exception e) {
				Log.i("login", "---muc " + e.toString());
				e.printStackTrace();
			}
		}
		return isSuccess;
	}

	/*
	 * 清空房间列表
	 */
	public void clearRoomList() {
		// Code 5 goes to setPresence before the rooms are left.
		LYXmppUtil.getInstance().setPresence(xmppConnection, 5);
		Iterator<String> ito2 = roomList.keySet().iterator();
		if (ito2 != null) {
			while (ito2.hasNext()) {
				String chatName = ito2.next();
				// Each room has its own try, so one failure does not stop the others. Only the
				// field listeners are removed before the room is left.
				try {
					roomList.get(chatName).removeMessageListener(
							lyMucMsgListener);
					roomList.get(chatName).removeParticipantStatusListener(
							lyChatRoomStatusListener);
					roomList.get(chatName).leave();
				} catch (Exception e) {
					// 单个房间退出失败时继续处理其余房间
				}
			}
		}
		// The map is emptied whether or not each leave succeeded.
		roomList.clear();
		// Only a NullPointerException is caught here; other exceptions from the removal propagate.
		try {
			xmppConnection.getChatManager().removeChatListener(
					chatManagerListener);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 给指定的房间添加两个监听
	 * 
	 * @param roomNm
	 */
	public void addListener(final String roomNm,
			LYMsgCallBack lyMsgCallBack,
			LYChatRoomCallBack lyChatRoomCallBack) {
		// Sends presence code 0, then adds a new message listener and status listener to the room
		// whose key equals roomNm. Each call adds another pair, and a name that is not in roomList
		// adds nothing.
		LYXmppUtil.getInstance().setPresence(xmppConnection, 0);

		Iterator<String> ito2 = roomList.keySet().iterator();
		while (ito2.hasNext()) {

			String chatName = ito2.next();

			// TextUtils.equals treats two nulls as equal, so a null roomNm matches only a null
			// key.
			if (TextUtils.equals(chatName, roomNm)) {
				try {
					MultiUserChat multiUserChat = roomList.get(chatName);
					// 添加消息监听器
					LYMucMsgListener lyMucMsgListener = new LYMucMsgListener();
					lyMucMsgListener.setLYMsgCallBack(lyMsgCallBack);
					multiUserChat.addMessageListener(lyMucMsgListener);

					// 成员加入/退出房间 监听器
					LYChatRoomStatusListener chatRoomStatusListener = new LYChatRoomStatusListener(
							context);
					chatRoomStatusListener
							.setChatRoomCallBack(lyChatRoomCallBack);
					chatRoomStatusListener.setName(chatName);
					multiUserChat
							.addParticipantStatusListener(chatRoomStatusListener);

				} catch (Exception e) {

				}
			}
		}

	}

	/**
	 * 
	 * @param roomName
	 * @param JSONString
	 * @throws XMPPException
	 */
	public void sendRoomMessageJSONString(String roomName, String JSONString)
			throws XMPPException {
		Log.i("LYXmpp", "sendRoomMessageJSONString>>>>>" + roomName + "\r\n"
				+ JSONString);

		// Does nothing when either string is null, when the connection is not authenticated, or
		// when the room is not in roomList.
		if (null != JSONString && null != roomName
				&& xmppConnection.isConnected()
				&& xmppConnection.isAuthenticated()) {
			Log.i("LYXmpp", "sendRoomMessageJSONString>>>>>-");

			MultiUserChat muc = roomList.get(roomName);
			if (null != muc) {

				// Unlike the other room senders, send failures here are rethrown as XMPPException,
				// so the caller sees them.
				try {
					muc.sendMessage(JSONString);
					Log.i("LYXmpp", "sendRoomMessageJSONString>>>>>JSONString-"
							+ JSONString);
				} catch (Exception e) {

					e.printStackTrace();
					throw new XMPPException(e);
				}

			} else {

				Log.i("MSG", "--------sendMSG  -- mun is null");
			}
		}

	}

	/**
	 * 发送群聊文字消息
	 * 
	 * @param roomName
	 *            房间名称
	 * @param text
	 *            消息内容
	 * @throws XMPPException
	 */
	public void sendRoomMessageText(String roomName, String text)
			throws XMPPException {
		Log.i("LYXmpp", "sendRoomMessageText>>>>>" + roomName + "\r\n" + text);

		if (null != text && null != roomName && xmppConnection.isConnected()
				&& xmppConnection.isAuthenticated()) {
			MultiUserChat muc = roomList.get(roomName);
			if (null != muc) {

				// The body is a JSON object such as
				// {"type":"text","content":"hi","time":<millis>}. Send failures are printed and
				// not rethrown.
				JSONObject message = new JSONObject();

				try {
					message.put("type", "text");
					message.put("content", text);
					message.put("time", System.currentTimeMillis());
					String msg = message.toString();

					muc.sendMessage(msg);

					Log.i("LYXmpp", "sendRoomMessageText>>>>>" + roomName
							+ "\r\n" + text);
				} catch (Exception e) {

					e.printStackTrace();
				}

			} else {
				Log.i("MSG", "--------sendMSG  -- mun is null");
			}
		}

	}

	/**
	 * 发送群聊文字消息----burn消息
	 * 
	 * @param roomName
	 *            房间名称
	 * @param text
	 *            消息内容
	 * @throws XMPPException
	 */
	public void sendRoomMessageTextBurn(String roomName, String text)
			throws XMPPException {

		if (null != text && null != roomName && xmppConnection.isConnected()
				&& xmppConnection.isAuthenticated()) {
			MultiUserChat muc = roomList.get(roomName);
			if (null != muc) {

				JSONObject message = new JSONObject();

				try {
					message.put("type", "text");
					message.put("content", text);
					message.put("time", System.currentTimeMillis());
					// burnable is the string "1", not a number; otherwise the body is the same as
					// in sendRoomMessageText.
					message.put("burnable", "1");
					String msg = message.toString();

					muc.sendMessage(msg);

				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 发送群聊图片消息
	 * 
	 * @param roomName
	 *            房间名称
	 * @param text
	 *            图片url
	 * @throws XMPPException
	 */
	public void sendRoomMessageImg(String roomName, String text)
			throws XMPPException {

		if (null != text && null != roomName && xmppConnection.isConnected()
				&& xmppConnection.isAuthenticated()) {
			MultiUserChat muc = roomList.get(roomName);
			if (null != muc) {

				JSONObject message = new JSONObject();

				try {
					// Same shape as the text body, with type image and the URL as content.
					message.put("type", "image");
					message.put("content", text);
					message.put("time", System.currentTimeMillis());
					String msg = message.toString();

					muc.sendMessage(msg);

				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 发送群聊图片消息----burn消息
	 * 
	 * @param roomName
	 *            房间名称
	 * @param text
	 *            图片url
	 * @throws XMPPException
	 */
	public void sendRoomMessageImgBurn(String roomName, String text)
			throws XMPPException {

		if (null != text && null != roomName && xmppConnection.isConnected()
				&& xmppConnection.isAuthenticated()) {
			MultiUserChat muc = roomList.get(roomName);
			if (null != muc) {

				JSONObject message = new JSONObject();

				try {
					message.put("type", "image");
					message.put("content", text);
					message.put("time", System.currentTimeMillis());
					message.put("burnable", "1");
					String msg = message.toString();

					muc.sendMessage(msg);

				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 发送群聊语音消息
	 * 
	 * @param roomName
	 *            房间名称
	 * @param text
	 *            语音url
	 * @throws XMPPException
	 */
	public void sendRoomMessageVoice(String roomName, String text, int time)
			throws XMPPException {

		if (null != text && null != roomName && xmppConnection.isConnected()
				&& xmppConnection.isAuthenticated()) {
			MultiUserChat muc = roomList.get(roomName);
			if (null != muc) {

				JSONObject message = new JSONObject();

				try {
					message.put("type", "voice");
					message.put("content", text);
					message.put("time", System.currentTimeMillis());
					// The int argument goes under recording as a string, so 7 becomes "7", while
					// time is still the send time in milliseconds.
					message.put("recording", time + "");
					String msg = message.toString();

					muc.sendMessage(msg);

				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 
	 * @param userName
	 * @param JSONString
	 * @return
	 * @throws Exception
	 */
	public boolean sendMessageJSONString(String userName, String JSONString)
			throws Exception {

		Log.i("sendMessageJSONString", "发送---000");
		// The null checks throw before the try. Past them, a send failure returns false instead of
		// throwing.
		if (userName == null)
			throw new Exception("name is null");
		if (JSONString == null)
			throw new Exception("content is null");
		boolean isSuccess = false;
		try {
			lyXmppUtil.sendMessage(xmppConnection, JSONString, userName);
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("sendMessageJSONString", "发送---" + e.toString());
		}

		return isSuccess;

	}

	/**
	 * 发送文字消息
	 * 
	 * @param userName
	 *            接收者用户名称
	 * @param text
	 *            消息内容
	 * @return 发送结果
	 * @throws Exception
	 *             用户名或内容为空时，抛出异常
	 */
	public boolean sendMessageText(String userName, String text)
			throws Exception {

		Log.i("LYXmpp", "发送---000");
		if (userName == null)
			throw new Exception("name is null");
		if (text == null)
			throw new Exception("content is null");

		// The text is wrapped in JSON, and the recipient name goes to LYXmppUtil.sendMessage
		// unchanged.
		JSONObject message = new JSONObject();
		boolean isSuccess = false;
		try {
			message.put("type", "text");
			message.put("content", text);
			message.put("time", System.currentTimeMillis());
			String msg = message.toString();

			lyXmppUtil.sendMessage(xmppConnection, msg, userName);
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("LYXmpp", "发送---" + e.toString());
		}

		return isSuccess;

	}

	/**
	 * 发送文字消息----burn消息
	 * 
	 * @param userName
	 *            接收者用户名称
	 * @param text
	 *            消息内容
	 * @return 发送结果
	 * @throws Exception
	 *             用户名或内容为空时，抛出异常
	 */
	public boolean sendMessageTextBurn(String userName, String text)
			throws Exception {

		Log.i("LYXmpp", "发送---000");
		if (userName == null)
			throw new Exception("name is null");
		if (text == null)
			throw new Exception("content is null");

		JSONObject message = new JSONObject();
		boolean isSuccess = false;
		try {
			message.put("type", "text");
			message.put("content", text);
			message.put("time", System.currentTimeMillis());
			// Same body as sendMessageText plus burnable set to the string "1".
			message.put("burnable", "1");
			String msg = message.toString();

			lyXmppUtil.sendMessage(xmppConnection, msg, userName);
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("LYXmpp", "发送---" + e.toString());
		}

		return isSuccess;

	}

	/**
	 * 发送图片消息
	 * 
	 * @param userName
	 *            接收者用户名称
	 * @param imgUrl
	 *            图片url
	 * @return 发送结果
	 * @throws Exception
	 *             用户名或内容为空时，抛出异常
	 */
	public boolean sendMessageImg(String userName, String imgUrl)
			throws Exception {

		Log.i("LYXmpp", "发送---000");
		if (userName == null)
			throw new Exception("name is null");
		if (imgUrl == null)
			throw new Exception("content is null");

		JSONObject message = new JSONObject();
		boolean isSuccess = false;
		try {
			message.put("type", "image");
			message.put("content", imgUrl);
			message.put("time", System.currentTimeMillis());
			String msg = message.toString();

			lyXmppUtil.sendMessage(xmppConnection, msg, userName);
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("LYXmpp", "发送---" + e.toString());
		}

		return isSuccess;

	}

	/**
	 * 发送图片消息-----------burn消息
	 * 
	 * @param userName
	 *            接收者用户名称
	 * @param imgUrl
	 *            图片url
	 * @return 发送结果
	 * @throws Exception
	 *             用户名或内容为空时，抛出异常
	 */
	public boolean sendMessageImgBurn(String userName, String imgUrl)
			throws Exception {

		Log.i("LYXmpp", "发送---000");
		if (userName == null)
			throw new Exception("name is null");
		if (imgUrl == null)
			throw new Exception("content is null");

		JSONObject message = new JSONObject();
		boolean isSuccess = false;
		try {
			message.put("type", "image");
			message.put("content", imgUrl);
			message.put("time", System.currentTimeMillis());
			message.put("burnable", "1");
			String msg = message.toString();

			lyXmppUtil.sendMessage(xmppConnection, msg, userName);
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("LYXmpp", "发送---" + e.toString());
		}

		return isSuccess;

	}

	/**
	 * 发送语音消息
	 * 
	 * @param userName
	 *            接收者用户名称
	 * @param voiceUrl
	 *            语音url
	 * @return 发送结果
	 * @throws Exception
	 *             用户名或内容为空时，抛出异常
	 */
	public boolean sendMessageVoice(String userName, String voiceUrl)
			throws Exception {

		Log.i("LYXmpp", "发送---000");
		if (userName == null)
			throw new Exception("name is null");
		if (voiceUrl == null)
			throw new Exception("content is null");

		JSONObject message = new JSONObject();
		boolean isSuccess = false;
		try {
			// Unlike sendRoomMessageVoice, this body has no recording key.
			message.put("type", "voice");
			message.put("content", voiceUrl);
			message.put("time", System.currentTimeMillis());
			String msg = message.toString();

			lyXmppUtil.sendMessage(xmppConnection, msg, userName);
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("LYXmpp", "发送---" + e.toString());
		}

		return isSuccess;

	}

	/**
	 * 发送接受好友申请的消息
	 * 
	 * @param toUserName
	 * @return
	 */
	public boolean sendAcceptFriendMessage(String toUserName) {

		Log.e("LYXmpp", ">>>>>>.sendAcceptFriendMessage>>>toUsername>>>"
				+ toUserName);
		boolean isSuccess = false;
		JSONObject message = new JSONObject();

		try {
			// Refreshes the application's login user so that fromUserName is current.
			TripApplication.getInstance().setupLoginUser(context);
			String fromUserName = com.dalsanex.arocklite.user.model.LoginUser.getName();
			Log.e("LYXmpp", ">>>>>>.sendAcceptFriendMessage>>>userName>>>"
					+ fromUserName);

			Roster r = xmppConnection.getRoster();
			boolean ans;
			// The accept message is sent only when addFriend returns true. A false result returns
			// false without sending anything.
			ans = lyXmppUtil.addFriend(r, fromUserName, toUserName);
			if (ans) {
				message.put("type", "accept_buddy");
				message.put("content", "同意加你为好友");
				message.put("time", System.currentTimeMillis());
				String msg = message.toString();
				lyXmppUtil.sendMessage(xmppConnection, msg, toUserName);

				isSuccess = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return isSuccess;

	}

	/**
	 * 发送添加好友消息
	 * 
	 * @param toUserName
	 * @return
	 */
	public boolean sendRequestFriendMessage(String toUserName) {

		boolean isSuccess = false;
		JSONObject message = new JSONObject();
		try {
			// The content text is fixed; the two-argument overload lets the caller supply it.
			message.put("type", "add_buddy");
			message.put("content", "请求加你为好友");
			message.put("time", System.currentTimeMillis());
			String msg = message.toString();

			lyXmppUtil.sendMessage(xmppConnection, msg, toUserName);

			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isSuccess;

	}

	/**
	 * 发送添加好友消息
	 * 
	 * @param toUserName
	 * @return
	 */
	public boolean sendRequestFriendMessage(String toUserName, String content) {

		boolean isSuccess = false;
		JSONObject message = new JSONObject();
		try {
			message.put("type", "add_buddy");
			message.put("content", content);
			message.put("time", System.currentTimeMillis());
			String msg = message.toString();

			lyXmppUtil.sendMessage(xmppConnection, msg, toUserName);

			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isSuccess;

	}

	/**
	 * 发送 被删除的消息
	 * 
	 * @param toUserName
	 * @return
	 */
	public boolean sendDeleteFriendMessage(String toUserName) {

		boolean isSuccess = false;
		JSONObject message = new JSONObject();
		try {
			// Only sends a message and does not change the roster.
			message.put("type", "deleted_by_friend");
			message.put("content", "delete you bye");
			message.put("time", System.currentTimeMillis());
			String msg = message.toString();

			lyXmppUtil.sendMessage(xmppConnection, msg, toUserName);

			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isSuccess;

	}

	/**
	 * 获取聊天间的所有成员电话
	 * 
	 * @param roomNumber
	 * @return
	 */
	public ArrayList<String> getUsersOnChatRoom(String roomNumber) {

		ArrayList<String> roomUser = new ArrayList<String>();
		// Returns an empty list when the room is not listed or not joined.
		if (roomList.containsKey(roomNumber)) {
			MultiUserChat muc = roomList.get(roomNumber);
			if (muc.isJoined()) {

				Iterator<String> it = muc.getOccupants();

				try {
					// Outcasts are only logged. A failure fetching them is ignored, and occupants
					// are still read.
					Collection<Affiliate> co = muc.getOutcasts();
					Log.e("LYXmpp", ">>roomUser>>>>>>" + co.size());
					Iterator<Affiliate> it2 = co.iterator();

					while (it2 != null && it2.hasNext()) {
						Affiliate af = it2.next();
						Log.e("LYXmpp", ">>roomUser>>>getJid>>>>>"
								+ af.getJid());

					}

				} catch (XMPPException e) {

				}
				Log.e("LYXmpp", ">>roomUser>>>it>>" + it.hasNext());
				while (it != null && it.hasNext()) {
					String occ = it.next();

					// 成员jid形如 房间名@服务器/昵称，取昵称部分
					String[] split = occ.split("/");

					// An occupant such as room1@muc/nick1 gives nick1, and a nickname that appears
					// twice is added only once.
					String cellphone = split[1];

					Log.e("LYXmpp", ">>roomUser>>>cellphone>>>>>" + cellphone);

					if (!roomUser.contains(cellphone))
						roomUser.add(cellphone);
				}

			} else {
				Log.e("LYXmpp", ">>roomUser>>>un join in room>>>>>");
			}

		} else {
			Log.e("LYXmpp", ">>roomUser>>>not contain room>>>>");
		}

		return roomUser;

	}

	/**
	 * 发送心跳ping
	 */
	public void sendServerPing() {
		// Builds an IQ get ping addressed to the service domain; this method does not wait for the
		// reply.
		Ping ping = new Ping();
		ping.setType(IQ.Type.GET);
		ping.setTo(LYServer.getXmpp_name());
		Log.d("LYXmpp", "sendServerPing>>>>>" + ping.getPacketID());
		xmppConnection.sendPacket(ping);
	}

	/**
	 * Returns the live map, so any change the caller makes affects roomList directly.
	 */
	public Map<String, MultiUserChat> getRoomList() {
		return roomList;
	}

	public ArrayList<LYMsg> getOfflineMessage() {
		ArrayList<LYMsg> msgs = new ArrayList<LYMsg>();
		OfflineMessageManager offlineMessageManager = new OfflineMessageManager(
				xmppConnection);
		try {
			// Messages are collected and then deleted from the server. An exception before
			// deleteMessages returns the messages read so far and leaves them stored.
			Iterator<Message> it = offlineMessageManager.getMessages();
			while (it.hasNext()) {
				Message message = it.next();
				msgs.add(LYMsg.convertFromXmpp(message));
				Log.i("离线消息", "getOfflineMessage---" + message.toString());
			}
			offlineMessageManager.deleteMessages();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msgs;
	}

	/**
	 * 邀请人群
	 * 
	 * @param room
	 * @param userList
	 */
	public void inviteJoinRoomForced(String room, List<String> userList) {
		// A null or empty list does nothing. Each user gets a separate message, and a failure for
		// one user does not stop the rest.
		if (userList == null || userList.size() == 0)
			return;
		for (int i = 0; i < userList.size(); i++) {
			JSONObject message = new JSONObject();
			try {
				message.put("type", "invite_join_room_forced");
				message.put("time", System.currentTimeMillis());
				// The content uses the LoginUser name that login set, and roomName carries the
				// bare room name.
				message.put("content", LoginUser.getName() + "邀请你入群");
				message.put("roomName", room);

				String msg = message.toString();
				lyXmppUtil.sendMessage(xmppConnection, msg, userList.get(i));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}

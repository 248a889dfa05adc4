/*
 * Tracks joined multi-user chat rooms for one connection in roomList, keyed by room name. joinRoom
 * joins with the logged-in user's name as nickname and attaches the message and status listeners.
 * leaveRoom removes a room only after leaving succeeds. initRoom brings the map in line with a
 * given list of names.
 */
package com.dalsanex.axmpprock.manager;

import android.util.Log;

import com.dalsanex.axmpprock.listener.LYChatRoomStatusListener;
import com.dalsanex.axmpprock.listener.LYMucMsgListener;
import com.dalsanex.axmpprock.util.LYXmppUtil;
import com.dalsanex.axmpprock.vo.LYServer;
import com.dalsanex.axmpprock.vo.LoginUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * 类名：GroupManager 包名 com.dalsanex.axmpprock.manager 功能:
 * 群组管理类
 */
public class GroupManager {
	private XMPPConnection xmppConnection;
	private LYXmppUtil lyXmppUtil;
	/**
	 * Holds only rooms added by joinRoom; createGroup does not put its room here.
	 */
	public Map<String, MultiUserChat> roomList = new HashMap<String, MultiUserChat>();
	private ChatManagerListener chatManagerListener;

	public GroupManager(XMPPConnection xmppConnection) {
		this.xmppConnection = xmppConnection;
		this.lyXmppUtil = LYXmppUtil.getInstance();
	}

	// 创建群聊
	public boolean createGroup(String groupName) {

		// Success is judged only by whether createMucRoom returned a non-null room.
		MultiUserChat multiUserChat = lyXmppUtil.createMucRoom(xmppConnection,
				groupName);
		if (multiUserChat != null) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 离开群组
	 * 
	 * @param roomName
	 * @return 是否离开成功
	 */
	public boolean leaveGroup(String roomName) {
		MultiUserChat room = roomList.get(roomName);
		boolean bl = false;
		if (room != null) {
			Log.i("发送", "room---111");
			bl = lyXmppUtil.leaveMucGroup(xmppConnection, room);
		}
		return bl;
	}

	public void leaveRoom(String roomName) {
		if (roomList.containsKey(roomName)) {
			Log.i("发送", "room---000");
			boolean isLeave = leaveGroup(roomName);
			// A failed leave keeps the entry, so a later call can try again.
			if (isLeave) {
				roomList.remove(roomName);
			}
		}
	}

	/**
	 * 房间初始化：加入新房间，离开不在列表中的房间
	 * 
	 */
	public void initRoom(ArrayList<String> roomNames,
			LYMucMsgListener mucListener,
			LYChatRoomStatusListener chatRoomlistener) {
		Log.d("roomNames:---1", roomNames.toString());
		try {
			// Example: roomList holding a and b with names [b, c] joins c, then leaves a. An
			// exception ends both loops early, leaving later rooms unprocessed.
			for (String roomName : roomNames) {
				if (!roomList.containsKey(roomName))
					joinRoom(roomName, mucListener, chatRoomlistener);
			}
			// 遍历副本，leaveRoom会从roomList中移除
			for (Map.Entry<String, MultiUserChat> entry : new HashMap<String, MultiUserChat>(roomList).entrySet()) {
					String  roomName	=entry.getKey();
					if (!roomNames.contains(roomName)) {
						leaveRoom(roomName);
					}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * 进入会議室
	 * 
	 * @param roomName
	 * @param chatRoomlistener
	 */
	public boolean joinRoom(String roomName, LYMucMsgListener mucListener,
			LYChatRoomStatusListener chatRoomlistener) {
		boolean bl = false;
		String showName = LoginUser.getName();
		if (!roomList.containsKey(roomName)) {
			// initRoom passes one status listener to every join, so setName is called with each
			// room name in turn.
			chatRoomlistener.setName(roomName);
			try {
				MultiUserChat muc = new MultiUserChat(xmppConnection, roomName
						+ "@" + LYServer.getMuc_name());// 用以MUC通信的对象
				muc.join(showName);// 用昵称加入群聊
				muc.addMessageListener(mucListener);
				muc.addParticipantStatusListener(chatRoomlistener);
				Log.i("login", "---muc ok");
				// The room is recorded only after join and listener setup succeed; on an exception
				// it is not added and false is returned.
				roomList.put(roomName, muc);
				bl = true;
			} catch (Exception e) {
				Log.i("login", "---muc " + e.toString());
				e.printStackTrace();
				bl = false;
			}
		}
		return bl;
	}

}

/*
 * Builds small JSON chat payloads and sends them over one shared Smack XMPP connection, either to
 * a group room or to a single user. Every payload has "type", "content" and "time" (send time in
 * epoch milliseconds), and some add "burnable" or "recording". Room senders take the room from the
 * map held by LYXmpp and do nothing unless both arguments are non-null, the connection is
 * connected and authenticated, and the room is found. One-to-one senders hand the text to
 * LYXmppUtil.sendMessage, throw on null arguments and return whether that call finished without an
 * exception. Friend request, accept and delete notices use the same path, and pending offline
 * messages are fetched, converted to LYMsg and then deleted from the server.
 */
package com.dalsanex.axmpprock.manager;

import android.util.Log;

import com.dalsanex.axmpprock.model.LYMsg;
import com.dalsanex.axmpprock.util.LYXmppUtil;
import com.dalsanex.axmpprock.vo.LYXmpp;
import com.dalsanex.axmpprock.vo.LoginUser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.OfflineMessageManager;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONObject;

public class LYMsgManager {

	/**
	 * Single shared instance, created on the first getInstance call and then kept for the life of
	 * the process.
	 */
	private static LYMsgManager lyMsgManager;
	private static String TAG = "LYMsgManager";

	private LYXmppUtil lyXmppUtil;

	private XMPPConnection xmppConnection;
	private Map<String,MultiUserChat> roomList;

	/**
	 * Only the first call's connection is stored; later calls return the existing instance and
	 * ignore their argument, so the first caller must pass the connection that will stay in use.
	 */
	public static LYMsgManager getInstance(XMPPConnection xmppConnection){
		if (lyMsgManager==null) {
			lyMsgManager=new LYMsgManager(xmppConnection);
		}
		return lyMsgManager;
	}

	/**
	 * Private like the other constructor, so instances only come from getInstance.
	 */
	private LYMsgManager(){};
	/**
	 * Keeps the connection for every send and the utility singleton that performs one-to-one sends
	 * and roster changes.
	 */
	private LYMsgManager(XMPPConnection xmppConnection){

		this.xmppConnection = xmppConnection;
		this.lyXmppUtil = LYXmppUtil.getInstance();
	}

	public void sendRoomMessageJSONString(String roomName,String JSONString) throws XMPPException{
		Log.i("MSG","--------send---Room---MSG  -- 11");
		// Each failed guard in this chain returns quietly without logging or throwing, so a
		// disconnected or unauthenticated session looks the same to the caller as a successful
		// send.
		if(JSONString != null && roomName != null){
			if(xmppConnection.isConnected()){
				if(xmppConnection.isAuthenticated()){

					Log.i("MSG","--------sendMSG  -- 22");
					// Rooms are looked up by roomName in the map held by LYXmpp, so a room must be
					// joined and stored there first; an unknown name only logs a line.
					MultiUserChat muc = LYXmpp.getInstance().getRoomList().get(roomName);
					if(muc != null){
						Log.i("MSG","--------sendMSG  -- 33");
						try {
							// The string goes out unchanged, so the caller must already supply the
							// JSON. Any exception here is caught and logged, which means this
							// method's XMPPException declaration is not triggered by the send
							// itself.
							muc.sendMessage(JSONString);
							Log.i("MSG","--------sendMSG  -- 44");
						} catch (Exception e) {
							e.printStackTrace();
							Log.i("MSG","--------sendMSG  33"+e.toString());
						}

					}else{
						Log.i("MSG","--------sendMSG  -- mun is null");
					}
				}
			}
		}
	}
	public void sendRoomMessageText(String roomName,String content) throws XMPPException{
		Log.i("MSG","--------send---Room---MSG  -- 11");
		if(content != null && roomName != null){
			if(xmppConnection.isConnected()){
				if(xmppConnection.isAuthenticated()){

					Log.i("MSG","--------sendMSG  -- 22");
					MultiUserChat muc = LYXmpp.getInstance().getRoomList().get(roomName);
					if(muc != null){
						Log.i("MSG","--------sendMSG  -- 33");
						// Example: content "hi" gives an object with type "text", content "hi" and
						// time set to the current millisecond count; JSONObject does not fix the
						// key order in the resulting string.
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("type", "text");
							jsonObject.put("content", content);
							jsonObject.put("time", System.currentTimeMillis());
							String msg = jsonObject.toString();
							muc.sendMessage(msg);
							Log.i("MSG","--------sendMSG  -- 44");
						} catch (Exception e) {
							e.printStackTrace();
							Log.i("MSG","--------sendMSG  33"+e.toString());
						}

					}else{
						Log.i("MSG","--------sendMSG  -- mun is null");
					}
				}
			}
		}
	}
	/**
	 * Same guards and payload as the plain room text sender, plus the burnable flag; failures are
	 * printed only as a stack trace.
	 */
	public void sendRoomMessageTextBurn(String roomName,String content) throws XMPPException{
		if(content != null && roomName != null){
			if(xmppConnection.isConnected()){
				if(xmppConnection.isAuthenticated()){

					MultiUserChat muc = LYXmpp.getInstance().getRoomList().get(roomName);
					if(muc != null){
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("type", "text");
							jsonObject.put("content", content);
							jsonObject.put("time", System.currentTimeMillis());
							// The flag is the string "1", not a JSON boolean, so readers must
							// compare against that string.
							jsonObject.put("burnable", "1");
							String msg = jsonObject.toString();
							muc.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
			}
		}
	}
	/**
	 * The url is carried in the "content" field under type "image"; the file itself is not sent
	 * here.
	 */
	public void sendRoomMessageImg(String roomName,String url) throws XMPPException{
		if(url != null && roomName != null){
			if(xmppConnection.isConnected()){
				if(xmppConnection.isAuthenticated()){

					MultiUserChat muc = LYXmpp.getInstance().getRoomList().get(roomName);
					if(muc != null){
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("type", "image");
							jsonObject.put("content", url);
							jsonObject.put("time", System.currentTimeMillis());
							String msg = jsonObject.toString();
							muc.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
			}
		}
	}
	public void sendRoomMessageImgBurn(String roomName,String url) throws XMPPException{
		if(url != null && roomName != null){
			if(xmppConnection.isConnected()){
				if(xmppConnection.isAuthenticated()){

					MultiUserChat muc = LYXmpp.getInstance().getRoomList().get(roomName);
					if(muc != null){
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("type", "image");
							jsonObject.put("content", url);
							jsonObject.put("time", System.currentTimeMillis());
							jsonObject.put("burnable", "1");
							String msg = jsonObject.toString();
							muc.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
			}
		}
	}
	public void sendRoomMessageVoice(String roomName,String url,int time) throws XMPPException{
		if(url != null && roomName != null){
			if(xmppConnection.isConnected()){
				if(xmppConnection.isAuthenticated()){

					MultiUserChat muc = LYXmpp.getInstance().getRoomList().get(roomName);
					if(muc != null){
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("type", "voice");
							jsonObject.put("content", url);
							jsonObject.put("time", System.currentTimeMillis());
							// The duration goes in "recording" as a string, for example 12 becomes
							// "12", because "time" already holds the send timestamp.
							jsonObject.put("recording", time+"");
							String msg = jsonObject.toString();
							muc.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * 发送消息
	 * @param name 对方name
	 * @param JSONString json消息字符串
	 * @return
	 * @throws Exception
	 */
	public boolean sendMessageJSONString(String name,String JSONString) throws Exception{
		Log.i(TAG, "发送---000");
		// Null checks throw a plain Exception before any JSON is built, while failures during the
		// send are turned into a false return.
		if(name == null){
			throw new Exception("name is null");
		}
		if(JSONString == null){
			throw new Exception("content is null");
		}

		boolean sendResult = false;
		try {
			// True only means the utility call returned without throwing; it does not confirm the
			// message was delivered.
			lyXmppUtil.sendMessage(xmppConnection, JSONString, name);
			sendResult = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "发送---"+e.toString());
			sendResult = false;
		}

		return sendResult;
	}
	public boolean sendMessageText(String name,String content) throws Exception{
		Log.i(TAG, "发送---000");
		if(name == null){
			throw new Exception("name is null");
		}
		if(content == null){
			throw new Exception("content is null");
		}

		boolean sendResult = false;

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", "text");
			jsonObject.put("content", content);
			// Payload matches the room text format, so both chat kinds can be parsed the same way.
			jsonObject.put("time", System.currentTimeMillis());
			String msg = jsonObject.toString();
			lyXmppUtil.sendMessage(xmppConnection, msg, name);
			sendResult = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "发送---"+e.toString());
			sendResult = false;
		}

		return sendResult;
	}
	public boolean sendMessageTextBurn(String name,String content) throws Exception{
		Log.i(TAG, "发送---000");
		if(name == null){
			throw new Exception("name is null");
		}
		if(content == null){
			throw new Exception("content is null");
		}

		boolean sendResult = false;

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", "text");
			jsonObject.put("content", content);
			jsonObject.put("time", System.currentTimeMillis());
			// Same burnable string flag as the room version.
			jsonObject.put("burnable", "1");
			String msg = jsonObject.toString();
			lyXmppUtil.sendMessage(xmppConnection, msg, name);
			sendResult = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "发送---"+e.toString());
			sendResult = false;
		}

		return sendResult;
	}
	public boolean sendMessageImg(String name,String url) throws Exception{
		Log.i(TAG, "发送---000");
		if(name == null){
			throw new Exception("name is null");
		}
		if(url == null){
			throw new Exception("content is null");
		}

		boolean sendResult = false;

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", "image");
			jsonObject.put("content", url);
			jsonObject.put("time", System.currentTimeMillis());
			String msg = jsonObject.toString();
			lyXmppUtil.sendMessage(xmppConnection, msg, name);
			sendResult = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "发送---"+e.toString());
			sendResult = false;
		}

		return sendResult;
	}
	public boolean sendMessageImgBurn(String name,String url) throws Exception{
		Log.i(TAG, "发送---000");
		if(name == null){
			throw new Exception("name is null");
		}
		if(url == null){
			throw new Exception("content is null");
		}

		boolean sendResult = false;

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", "image");
			jsonObject.put("content", url);
			jsonObject.put("time", System.currentTimeMillis());
			jsonObject.put("burnable", "1");
			String msg = jsonObject.toString();
			lyXmppUtil.sendMessage(xmppConnection, msg, name);
			sendResult = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "发送---"+e.toString());
			sendResult = false;
		}

		return sendResult;
	}
	/**
	 * Unlike the room voice sender, no "recording" duration field is added, so receivers cannot
	 * get a length from this payload.
	 */
	public boolean sendMessageVoice(String name,String url) throws Exception{
		Log.i(TAG, "发送---000");
		if(name == null){
			throw new Exception("name is null");
		}
		if(url == null){
			throw new Exception("content is null");
		}

		boolean sendResult = false;

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", "voice");
			jsonObject.put("content", url);
			jsonObject.put("time", System.currentTimeMillis());
			String msg = jsonObject.toString();
			lyXmppUtil.sendMessage(xmppConnection, msg, name);
			sendResult = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "发送---"+e.toString());
			sendResult = false;
		}

		return sendResult;
	}


	/*
	 * 同意别人的好友请求
	 * 1）发送一条消息给别人
	 * 2）添加到好友列表
	 */

	public boolean sendAcceptFriendMessage(String toUsername){
		// The notice is sent first and the contact is added second; if the send throws, addFriend
		// is never called and the result is false.
		boolean sendResult = false;

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", "accept_buddy");
			jsonObject.put("content", "同意加你为好友");
			jsonObject.put("time", System.currentTimeMillis());
			String msg = jsonObject.toString();
			lyXmppUtil.sendMessage(xmppConnection, msg, toUsername);

			//添加好友
			if(lyXmppUtil.addFriend(xmppConnection.getRoster(), LoginUser.getName(), toUsername)){
				sendResult = true;
			}else{
				sendResult = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			sendResult = false;
		}
		return sendResult;
	}


	/*
	 * 发送好友请求消息给对方
	 */
	public boolean sendRequestFriendMessage(String toUserName){
		// Only sends the "add_buddy" notice; the roster is not changed until the other side
		// accepts.
		boolean sendResult = false;

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", "add_buddy");
			jsonObject.put("content", "请求加你为好友");
			jsonObject.put("time", System.currentTimeMillis());
			String msg = jsonObject.toString();
			lyXmppUtil.sendMessage(xmppConnection, msg, toUserName);
			sendResult = true;
		} catch (Exception e) {
			e.printStackTrace();
			sendResult = false;
		}
		return sendResult;
	}

	/*
	 * 发送消息给被删的用户，告诉他你已经删了他
	 */
	public boolean sendDeleteFriendMessage(String toUserName){
		boolean sendResult = false;

		JSONObject jsonObject = new JSONObject();
		try {
			// Receivers can tell this notice from chat by its "deleted_by_friend" type; the roster
			// entry is not removed here.
			jsonObject.put("type", "deleted_by_friend");
			jsonObject.put("content", "delete you bye");
			jsonObject.put("time", System.currentTimeMillis());
			String msg = jsonObject.toString();
			lyXmppUtil.sendMessage(xmppConnection, msg, toUserName);
			sendResult = true;
		} catch (Exception e) {
			e.printStackTrace();
			sendResult = false;
		}
		return sendResult;
	}
	
	/**
	 * 获取离线消息
	 * 	1)转化类型
	 * 	2)删除离线消息
	 * @return
	 */
	public ArrayList<LYMsg> getOfflineMessage(){
		ArrayList<LYMsg> offlineMsgs = new ArrayList<LYMsg>();
		Log.i("离线消息", "111111111111111111");
		// A new OfflineMessageManager is made on each call, using the stored connection.
		OfflineMessageManager offlineManager = new OfflineMessageManager(xmppConnection);
		try {
			Iterator<Message> it = offlineManager.getMessages();
			while(it.hasNext()){
				Message message = it.next();
				// Each message is converted in the order the iterator yields it, so the list keeps
				// the server's order.
				offlineMsgs.add(LYMsg.convertFromXmpp(message));
				Log.i("离线消息", "---"+message.toString());
			}

			// Deletion happens only after every message has been converted. If a conversion
			// throws, the catch skips this call, the messages stay on the server and the list
			// returned holds only those converted so far.
			offlineManager.deleteMessages();
		} catch (Exception e) {
			// Errors are only printed, so the caller gets an empty or partial list instead of an
			// exception.
			e.printStackTrace();
		}

		return offlineMsgs;
	}
}

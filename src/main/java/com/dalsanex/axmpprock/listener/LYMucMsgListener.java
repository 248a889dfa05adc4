/*
 * Receives group-chat packets and forwards each one as LYMsg to the callback. It skips error
 * types, empty bodies and messages whose nickname matches the logged-in user. Any exception thrown
 * inside the try, including one from a body that is not JSON, is caught and logged here.
 */
package com.dalsanex.axmpprock.listener;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alvetia.travel.application.TripApplication;
import com.dalsanex.arocklite.user.model.LoginUser;
import com.dalsanex.axmpprock.callback.LYMsgCallBack;
import com.dalsanex.axmpprock.model.LYMsg;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.packet.DelayInformation;
import org.json.JSONObject;

/**
 * 类名：LYMucMsgListener 包名 com.dalsanex.axmpprock.listener
 * 功能:群聊消息获取监听类
 */
public class LYMucMsgListener implements PacketListener {
	private LYMsgCallBack callBack;
	private Context context;

	public LYMucMsgListener() {
	}

	public LYMucMsgListener(Context context) {
		this.context = context;
	}

	public void setLYMsgCallBack(LYMsgCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void processPacket(Packet packet) {
		Message message = (Message) packet;
		Log.i("LYMucMsgListener", "processPacket>>>>>" + message.getBody());
		try {
			if (!message.getType().equals(Message.Type.error)) {
				String jsonObject = message.getBody();
				if (TextUtils.isEmpty(jsonObject)) {
				} else {
					TripApplication.getInstance().setupLoginUser(context);
					Log.i("LYMucMsgListener", "processPacket>>>>>>>>>>>是否本人>" + message.getFrom().split("/")[1].toUpperCase() + ">>>>" + LoginUser.getName());
					// In a room address such as 'room@service/nick', the part after '/' is the
					// sender's nickname. A from address without '/' makes index 1 throw, and the
					// catch below absorbs it.
					if (!TextUtils.equals(message.getFrom().split("/")[1], LoginUser.getName())) {
						Log.i("LYMucMsgListener", "processPacket>>>>>>>>>>>得到消息>");
						// 消息体不是合法JSON时抛出异常并被忽略
						JSONObject convertObj = new JSONObject(jsonObject);
						DelayInformation inf = (DelayInformation) message.getExtension("x", "jabber:x:delay");
						LYMsg msg = LYMsg.convertFromXmpp(message);
						callBack.sendMsg(msg);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("LYMucMsgListener", "processPacket>>>>>>Exception>>>>" + e.getMessage());
		}
	}
}

/*
 * Receives one-to-one XMPP chat messages and converts them to LYMsg for the registered callback.
 * It drops error-type messages, empty bodies and messages whose sender name matches the logged-in
 * user.
 */
package com.dalsanex.axmpprock.listener;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alvetia.travel.application.TripApplication;
import com.dalsanex.axmpprock.callback.LYMsgCallBack;
import com.dalsanex.axmpprock.model.LYMsg;
import com.dalsanex.axmpprock.vo.LoginUser;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;

/**
 * 类名：LYMsgListener 功能:聊天消息监听器
 */
public class LYMsgListener implements MessageListener {
	private LYMsgCallBack callBack;
	private Context context;

	public LYMsgListener() {
	}

	public LYMsgListener(Context context) {
		this.context = context;
	}

	public LYMsgListener(Context context, LYMsgCallBack callBack) {
		this.context = context;
		this.callBack = callBack;
	}

	public void setLYMsgCallBack(LYMsgCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void processMessage(Chat chat, Message message) {
		Log.i("processMessage", "processMessage>>>>>接受消息>>>>>>>" + message.getBody());
		if (!message.getType().equals(Message.Type.error)) {
			String jsonObject = message.getBody();
			if (TextUtils.isEmpty(jsonObject)) {
			} else {
				TripApplication.getInstance().setupLoginUser(context);
				// 忽略自己发出的消息
				if (!message.getFrom().split("@")[0].equals(LoginUser.getName())) {
					LYMsg msg = LYMsg.convertFromXmpp(message);
					// callBack must be set by the two-argument constructor or setLYMsgCallBack
					// before messages arrive, as it is called without a null check.
					callBack.sendMsg(msg);
				}
			}
		}
	}

}

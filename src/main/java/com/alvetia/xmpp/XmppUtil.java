/*
 * Lazily created singleton that sends a JSON string to a user through LYXmpp. Failures are logged
 * and swallowed, so callers cannot tell whether a message went out.
 */
package com.alvetia.xmpp;

import android.util.Log;

import com.dalsanex.axmpprock.vo.LYXmpp;

/**
 * 发送 JSON 消息给某个用户 (经由 LYXmpp), 出错只记日志
 */
public class XmppUtil {
    private static XmppUtil instance;

    public static synchronized XmppUtil getInstance() {
        if (instance == null) instance = new XmppUtil();
        return instance;
    }

    public void sendMessage(String json, String toUser) {
        try {
            // LYXmpp takes the recipient first, the reverse of this method's parameter order.
            LYXmpp.getInstance().sendMessageJSONString(toUser, json);
        } catch (Exception e) {
            Log.e("XmppUtil", "发送失败", e);
        }
    }
}

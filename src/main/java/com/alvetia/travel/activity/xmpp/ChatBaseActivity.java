/*
 * Lets chat screens subscribe one BroadcastReceiver to the app's chat, group membership,
 * connection and message-sending broadcasts, and drop it again. A receiver passed to
 * unregisterChatReceiver must have been registered first, since Android's unregisterReceiver
 * throws IllegalArgumentException otherwise.
 */
package com.alvetia.travel.activity.xmpp;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.alvetia.travel.base.BaseActivity;

public class ChatBaseActivity extends BaseActivity {
    public String to;
    /**注册聊天广播*/
    public void registerChatReceiver(BroadcastReceiver receiver) {
        // One filter carries all ten actions, so the receiver must tell the events apart by the
        // intent's action.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alvetia.travel.action.chat.single");
        filter.addAction("com.alvetia.travel.action.chat.muc");
        filter.addAction("com.alvetia.travel.action.xmpp.mul.join");
        filter.addAction("com.alvetia.travel.action.xmpp.mul.left");
        filter.addAction("com.alvetia.travel.action.xmpp.notconnected");
        filter.addAction("com.alvetia.travel.action.xmpp.connected");
        filter.addAction("com.alvetia.travel.action.join.activity.delete");
        filter.addAction("com.alvetia.travel.action.sending.msg");
        filter.addAction("com.alvetia.travel.action.send.msg.result");
        filter.addAction("com.alvetia.travel.action.refresh.send.msg");
        registerReceiver(receiver, filter);
    }

    /**取消注册聊天广播*/
    public void unregisterChatReceiver(BroadcastReceiver receiver) {
        unregisterReceiver(receiver);
    }
}

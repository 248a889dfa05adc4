/*
 * Forwards chat-room join and leave events to one callback. Smack calls joined or left with the
 * participant's full address, and both go through send. send keeps only the text after the first
 * slash and passes it with the room name stored by setName. Events are dropped until
 * setChatRoomCallBack is called.
 */
package com.dalsanex.axmpprock.listener;

import android.content.Context;

import com.dalsanex.axmpprock.callback.LYChatRoomCallBack;

import org.jivesoftware.smackx.muc.DefaultParticipantStatusListener;

/**
 * 聊天室成员进出的监听: 回调 (房间名, "join"/"left", 成员昵称)
 */
public class LYChatRoomStatusListener extends DefaultParticipantStatusListener {
    private LYChatRoomCallBack chatRoomCallBack;
    private String name;

    public LYChatRoomStatusListener() {
    }

    public LYChatRoomStatusListener(Context context) {
    }

    public void setChatRoomCallBack(LYChatRoomCallBack chatRoomCallBack) {
        this.chatRoomCallBack = chatRoomCallBack;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void joined(String participant) {
        send("join", participant);
    }

    @Override
    public void left(String participant) {
        send("left", participant);
    }

    private void send(String type, String participant) {
        if (chatRoomCallBack != null) {
            chatRoomCallBack.sendRoomStatus(name, type, participant.substring(participant.indexOf('/') + 1));
        }
    }
}

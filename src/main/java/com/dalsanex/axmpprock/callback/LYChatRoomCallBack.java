/*
 * Callback interface through which a chat room's status is passed on as three strings.
 */
package com.dalsanex.axmpprock.callback;

/**
 * 聊天室回调
 */
public interface LYChatRoomCallBack {

    void sendRoomStatus(String busy, String owner, String data);


}

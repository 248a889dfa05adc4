/*
 * Callback interface that hands one message to a listener as an untyped Object.
 */
package com.dalsanex.axmpprock.callback;

public interface LYMsgCallBack {

    void sendMsg(Object object);
}

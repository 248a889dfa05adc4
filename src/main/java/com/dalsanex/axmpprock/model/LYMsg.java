/*
 * Holds one chat message and turns it into the text a chat bubble shows. convertFromXmpp reads a
 * Smack Message: the sender and room come from the from address, and the other fields come from a
 * JSON body. The body uses the same keys that toJSONString writes, plus roomName and roomTitle.
 * getTypeOfInt maps the type string to a numeric code, and both displayedMsg and
 * LYSession.convertFromMsg switch on that code. displayedMsg swaps the content of
 * burn-after-reading messages for placeholder text and can change locked as a side effect.
 */
package com.dalsanex.axmpprock.model;

import android.util.Log;

import com.dalsanex.axmpprock.util.ExpressionUtil;
import com.dalsanex.axmpprock.vo.LoginUser;

import java.io.Serializable;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONException;
import org.json.JSONObject;

public class LYMsg implements Serializable {
    //messageTable
    private int msgId;

    private String fromUser;
    private String toUser;
    private String msgType;
    private String content;

    /**
     * 1 marks a message sent by the local user, which displayedMsg draws on the right;
     * convertFromXmpp sets 0 for incoming messages.
     */
    private int isSendMyMe;
    private String timeStamp;
    private String recording;
    private String hasRead;

    /**
     * Empty for one-to-one chats; for group chat messages convertFromXmpp stores the room's local
     * part here. copy does not carry it over, so every copy has "".
     */
    private String room = "";
    /**
     * "1" marks a burn-after-reading message. It starts as "" so the equals("1") checks in
     * displayedMsg and LYSession.convertFromMsg still work when the JSON body had no burnable key.
     */
    private String burnable = "";
    /**
     * Whether a burnable text message still shows its placeholder instead of its content;
     * displayedMsg sets it back to true each time it formats a burnable image.
     */
    public boolean locked = true;


    //room信息
    private String roomId;
    private String roomName;
    private String roomTitle;

    public String chatUser;

    public int timeResume=0;


    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public String getMsgType() {
        return msgType;
    }

    /**
     * Maps the type string to a code from 0 to 12 by exact, case-sensitive match. Any other string
     * also gives 0, the same code as "text". Example: "voice" gives 2, which displayedMsg formats
     * as a voice bubble.
     */
    public int getTypeOfInt(){
        int i = 0;
        if(msgType.equals("text"))
            i = 0;
        else if(msgType.equals("image"))
            i = 1;
        else if(msgType.equals("voice"))
            i = 2;
        else if(msgType.equals("location"))
            i = 3;
        else if(msgType.equals("add_buddy"))
            i = 4;
        else if(msgType.equals("accept_buddy"))
            i = 5;
        else if(msgType.equals("apply_join_room"))
            i = 6;
        else if(msgType.equals("reply_join_room"))
            i = 7;
        else if(msgType.equals("invite_join_room_forced"))
            i = 8;
        else if(msgType.equals("break_room"))
            i = 9;
        else if(msgType.equals("kick_out_room"))
            i = 10;
        else if(msgType.equals("has_read"))
            i = 11;
        else if(msgType.equals("deleted_by_friend"))
            i = 12;
        return i;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsSendMyMe() {
        return isSendMyMe;
    }

    public void setIsSendMyMe(int isSendMyMe) {
        this.isSendMyMe = isSendMyMe;
    }

    public String getHasRead() {
        return hasRead;
    }

    public void setHasRead(String hasRead) {
        this.hasRead = hasRead;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getRecording() {
        return recording;
    }

    public void setRecording(String time) {
        this.recording = time;
    }

    public String getBurnable() {
        return burnable;
    }

    public void setBurnable(String burnable) {
        this.burnable = burnable;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getChatUser(){
        return this.chatUser;
    }

    public void setChatUser(String chatUser){
        this.chatUser = chatUser;
    }

    @Override
    public String toString() {
        return "LYMsg{" +
                "msgId=" + msgId +
                ", fromUser='" + fromUser + '\'' +
                ", toUser='" + toUser + '\'' +
                ", msgType='" + msgType + '\'' +
                ", content='" + content + '\'' +
                ", isSendMyMe=" + isSendMyMe +
                ", timeStamp='" + timeStamp + '\'' +
                ", recording='" + recording + '\'' +
                ", hasRead='" + hasRead + '\'' +
                ", room='" + room + '\'' +
                ", burnable='" + burnable + '\'' +
                ", locked=" + locked +
                ", roomId='" + roomId + '\'' +
                ", roomName='" + roomName + '\'' +
                ", roomTitle='" + roomTitle + '\'' +
                ", chatUser='" + chatUser + '\'' +
                ", timeResume=" + timeResume +
                '}';
    }

    /**
     * Builds the JSON body sent over XMPP with the keys content, type, time, burnable and
     * recording, which are the keys convertFromXmpp reads back. A JSONException is swallowed, and
     * whatever was put so far is returned.
     */
    public String toJSONString() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("content", content);
            jo.put("type", msgType);
            jo.put("time", timeStamp);
            jo.put("burnable", burnable);
            jo.put("recording", recording);
        } catch (JSONException e) {

        }
        return jo.toString();
    }

    /**
     * Copies only sender, recipient, direction, id, content, recording, type and timestamp. Room,
     * burnable, locked and the room fields keep their defaults, so a copy of a group message has
     * room "" and burnable "".
     */
    public LYMsg copy(){
        LYMsg newMsg = new LYMsg();
        newMsg.fromUser = this.fromUser;
        newMsg.toUser = this.toUser;
        newMsg.isSendMyMe = this.isSendMyMe;
        newMsg.msgId = this.msgId;
        newMsg.content = this.content;
        newMsg.recording = this.recording;
        newMsg.msgType = this.msgType;
        newMsg.timeStamp = this.timeStamp;
        return newMsg;
    }

    /**
     * Returns a copy with sender and recipient swapped; isSendMyMe is copied as is and not
     * flipped.
     */
    public LYMsg reverse(){
        LYMsg newMsg = this.copy();
        newMsg.fromUser = this.toUser;
        newMsg.toUser = this.fromUser;
        return newMsg;
    }

    /**
     * Returns the stored content unchanged unless burnable is "1". In that case, locked text,
     * every image, and voice messages that have a recording get replacement text with an
     * [icon/...png] marker. The icon goes before the words for received (left) bubbles and after
     * them for sent (right) ones.
     */
    public String displayedMsg(){

        String msgToBeDisplayed = getContent();
        if (burnable.equals("1")) {
            // Only isSendMyMe 1, meaning the local user sent it, puts the bubble on the right.
            boolean isLeftSide = ((getIsSendMyMe()) == 1) ? false : true;
            switch (getTypeOfInt()) {

                case 0: //文本消息
                    if (locked) {
                        if (isLeftSide)
                            msgToBeDisplayed = "点击查看[icon/text_small.png]";
                        else
                            msgToBeDisplayed = "[icon/text_small.png]点击查看";

                    }
                    break;
                case 1: //图片消息
                    // Formatting a burnable image relocks the message as a side effect.
                    locked = true;


                    if (isLeftSide)
                        msgToBeDisplayed = "长按查看[icon/image_small.png]";
                    else
                        msgToBeDisplayed = "[icon/image_small.png]长按查看";
                    break;
                case 2: //语音消息
                    String recording = getRecording();
                    // Without a recording length the raw content is returned. Example: recording
                    // "7" on a received message gives ExpressionUtil's left form, the left audio
                    // icon followed by spaces and then 7''.
                    if (null != recording) {
                        String length;
                        length = recording;
                        msgToBeDisplayed = ExpressionUtil.makeVoiceMsg(length, isLeftSide);
                    }
                    break;
                default:
                    break;
            }
        }
        return msgToBeDisplayed;
    }

    /**
     * Builds an incoming message from a Smack Message; isSendMyMe and toUser are set only when the
     * body parses as JSON.
     */
    public static LYMsg convertFromXmpp(Message message) {
        LYMsg msg = new LYMsg();

        Log.i("LYMsg", "convertFromXmpp>>>>>message>" + message.toString());

        String from = message.getFrom();
        String msgBody;
        String from1 = from.split("@")[0];
        // Messages of other types, such as normal or error, match neither branch and leave
        // fromUser null.
        if (message.getType().equals(Message.Type.chat)) {

            msg.setFromUser(from1);
            msg.setRoom("");
        }
        if (message.getType().equals(Message.Type.groupchat)) {
            String[] fromParts = from.split("/");
            msgBody = fromParts.length > 1 ? fromParts[1] : "";
            msg.setFromUser(msgBody);
            msg.setRoom(from1);
        }

        msgBody = message.getBody();
        // Each key is optional, and a missing key leaves that field at its default. If the body is
        // not a JSON object, the exception is printed and the message comes back with only sender
        // and room set.
        try {
            JSONObject e = new JSONObject(msgBody);
            if(e.has("content"))
                msg.setContent(e.getString("content"));
            if(e.has("time"))
                msg.setTimeStamp(e.getString("time"));
            if(e.has("type"))
                msg.setMsgType(e.getString("type"));
            if(e.has("burnable"))
                msg.setBurnable(e.getString("burnable"));
            if(e.has("recording"))
                msg.setRecording(e.getString("recording"));
            if(e.has("roomName"))
                msg.setRoomName(e.getString("roomName"));
            if(e.has("roomTitle"))
                msg.setRoomTitle(e.getString("roomTitle"));
            msg.setIsSendMyMe(0);
            // Every message converted here is treated as addressed to the logged-in user.
            msg.setToUser(LoginUser.getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }
}

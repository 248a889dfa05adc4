/*
 * Represents one row of the conversation list: convertFromMsg condenses an LYMsg into a sender, a
 * room, a type and a short preview text. The preview is built in ordered steps, and later rules
 * overwrite earlier ones, so the final text depends on that order.
 */
package com.dalsanex.axmpprock.model;

import android.util.Log;

import com.dalsanex.axmpprock.vo.LoginUser;

import java.io.Serializable;

public class LYSession implements Serializable {

    private int id;
    private String timeStamp;
    private String fromUser;
    private String content;
    private String type;
    private int hasRead;
    /**
     * Copied from LYMsg.getRoom: "" for one-to-one chats and the room's local part for group
     * chats.
     */
    private String fromRoom;
    private int unReadAmount;

    public String getFromRoom() {
        return fromRoom;
    }

    public void setFromRoom(String fromRoom) {
        this.fromRoom = fromRoom;
    }

    public int getUnReadAmount() {
        return unReadAmount;
    }

    public void setUnReadAmount(int unReadAmount) {
        this.unReadAmount = unReadAmount;
    }

    public int getHasRead() {
        return hasRead;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "Session{" +
                "id=" + id +
                ", timeStamp='" + timeStamp + '\'' +
                ", fromUser='" + fromUser + '\'' +
                ", content='" + content + '\'' +
                ", type='" + type + '\'' +
                ", hasRead=" + hasRead +
                ", fromRoom=" + fromRoom +
                ", unReadAmount=" + unReadAmount +
                '}';
    }

    /**
     * Preview rules run in order. Image, voice and location content becomes a label. The local
     * user's own messages get a "我:" prefix. Any text containing ".png]" becomes "[表情]", which
     * drops that prefix. Burnable "1" finally replaces everything with "[阅后即焚]". Example: an own
     * image gives "我:[图片]", while own text "hi[icon/x.png]" gives "[表情]".
     */
    public static LYSession convertFromMsg(LYMsg msg){
        Log.d("Session", "msg to session");
        String timeStamp = msg.getTimeStamp();
        // Stored upper-cased, while the own-message check below compares the original case against
        // LoginUser.getName().
        String fromUser = msg.getFromUser().toUpperCase();
        msg.getMsgType();
        String msgContent = msg.getContent();
        String fromRoom = msg.getRoom();

        LYSession session = new LYSession();
        // Codes come from LYMsg.getTypeOfInt; text and all other codes keep the raw content.
        switch (msg.getTypeOfInt()){

            case 1:
                msgContent = "[图片]";
                break;
            case 2:
                msgContent = "[语音]";
                break;
            case 3:
                msgContent = "[位置]";
                break;
            default:
                break;


        }

        if(msg.getFromUser().equals(LoginUser.getName()))
        {
            msgContent = "我:"+msgContent;
        }



        if(msgContent.contains(".png]"))
            msgContent = "[表情]";

        if(msg.getBurnable().equals("1"))
            msgContent = "[阅后即焚]";
        session.setContent(msgContent);
        session.setFromUser(fromUser);
        // A new session starts unread; id and unReadAmount are not set here and stay 0.
        session.setHasRead(0);
        session.setTimeStamp(timeStamp);
        session.setType(msg.getMsgType());
        session.setFromRoom(fromRoom);
        return session;
    }
}

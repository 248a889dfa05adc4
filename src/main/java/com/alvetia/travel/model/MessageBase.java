/*
 * A mutable Serializable bean of chat fields: addressing (userID, from, to), sender display data,
 * the content with its int type code, several int state flags, and version, time and OS values
 * whose names match those in XMPPBody. Getters return fields as stored, setters overwrite them
 * without checks, and toString() concatenates all fields for logging.
 */
package com.alvetia.travel.model;

import java.io.Serializable;

/**
 * 聊天消息和会话的共同字段.
 */
public class MessageBase implements Serializable {
    private String userID;
    private String from;
    private String to;
    private String avatar;
    private String nickName;
    private String chatType;
    private String content;
    /**
     * contentType, burnState and sendState are int codes with no named constants in this class, so
     * their meaning is set by whatever code writes them.
     */
    private int contentType;
    private int burnState;
    private int sendState;
    /**
     * setMsgFrom does no range check, so a value other than 0 or 1 is stored unchanged.
     */
    private int msgFrom; // 0 = 我发的, 1 = 收到的
    private int ver;
    /**
     * time is a String, so sorting messages by string comparison is chronological only if every
     * writer uses the same fixed-width, sortable format.
     */
    private String time;
    private String os;
    private int isAnswer;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getBurnState() {
        return burnState;
    }

    public void setBurnState(int burnState) {
        this.burnState = burnState;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public int getMsgFrom() {
        return msgFrom;
    }

    public void setMsgFrom(int msgFrom) {
        this.msgFrom = msgFrom;
    }

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public int getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(int isAnswer) {
        this.isAnswer = isAnswer;
    }

    @Override
    public String toString() {
        // Includes the full content field, so any log line built from this shows the whole message
        // text; null fields print as "null".
        return "MessageBase{userID=" + userID + ", from=" + from + ", to=" + to + ", avatar=" + avatar + ", nickName=" + nickName + ", chatType=" + chatType + ", content=" + content + ", contentType=" + contentType + ", burnState=" + burnState + ", sendState=" + sendState + ", msgFrom=" + msgFrom + ", ver=" + ver + ", time=" + time + ", os=" + os + ", isAnswer=" + isAnswer + "}";
    }
}

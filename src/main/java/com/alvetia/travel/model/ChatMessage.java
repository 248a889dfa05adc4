/*
 * Extends a message base with a local file path, burn and record times, a read state and group
 * fields, and turns a message into a short preview string. getDealContent relies on getBurnState,
 * getContentType and getContent from MessageBase and maps type codes to bracketed labels. It
 * therefore gives a meaningful result only once those inherited values are set.
 */
package com.alvetia.travel.model;

import java.io.Serializable;

public class ChatMessage extends MessageBase implements Serializable {

    // 已读未读
    public static final int MSG_STATE_UNREAD = 1;
    /**
     * setReadState accepts any int, so nothing forces readState to be one of these two values.
     */
    public static final int MSG_STATE_READED = 0;

    private String filePath;
    private int burnTime;
    private int recordTime;
    private int readState;
    private String groupID;
    private String groupName;
    private String groupAvatar;
    private String stanaID;

    private int id;

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getStanaID() {
        return stanaID;
    }

    public void setStanaID(String stanaID) {
        this.stanaID = stanaID;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getBurnTime() {
        return burnTime;
    }

    public void setBurnTime(int burnTime) {
        this.burnTime = burnTime;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    /**
     * Burn state 1 takes priority over every type, so a burn message of type 1 still yields the
     * burn-after-reading label. Otherwise types 1, 2, 3, 5, 7 and 8 map to labels for image,
     * voice, location, share, truth and short video. Any other type, for example 4, returns
     * getContent() as is, so the empty starting string is never returned.
     */
    public String getDealContent() {
        String content = "";

        if (getBurnState()==1){
            return "[阅后即焚]";
        }

        if (getContentType() == 1) {
            content = "[图片]";
        } else if (getContentType() == 3) {
            content = "[位置]";
        } else if (getContentType() == 2) {
            content = "[语音]";
        }else if (getContentType() == 8) {
            content = "[小视频]";
        }else if (getContentType() == 5) {
            content = "[分享]";
        }else if (getContentType() == 7) {
            content = "[真心话]";
        }else {
            return getContent();
        }
        return content;
    }
}

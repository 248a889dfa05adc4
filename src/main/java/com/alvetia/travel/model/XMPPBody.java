/*
 * Models a chat message body as a mutable Serializable bean: a version int and an OS string wrap
 * one DataEntity, which holds the content and its int type code, sender and group display data,
 * burn settings, a recording time and a time string. Getters return fields as stored, setters
 * overwrite them without checks, and both classes override toString() for logging, the outer
 * output embedding the inner.
 */
package com.alvetia.travel.model;

import java.io.Serializable;

/** 聊天消息的 body (JSON): 版本, 系统, 内容 */
public class XMPPBody implements Serializable {
    private int ver;
    private String os;
    /**
     * Null until setData is called; toString() then prints data=null instead of failing.
     */
    private DataEntity data;

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The concatenation calls DataEntity.toString(), so the output nests braces, e.g.
        // XMPPBody{ver=1, os=null, data={contentType=0, content=hi, nickName=null, time=null}}.
        return "XMPPBody{ver=" + ver + ", os=" + os + ", data=" + data + "}";
    }

    /**
     * A static nested class, so it serializes without any outer instance; it must be Serializable
     * because XMPPBody keeps one in a non-transient field.
     */
    public static class DataEntity implements Serializable {
        private int contentType;
        private String content;
        private String nickName;
        private String avatar;
        private String groupName;
        private String groupAvatar;
        private int burnState;
        /**
         * burnTime and recordTime are plain ints with no unit given here, and read 0 when never
         * set.
         */
        private int burnTime;
        private int recordTime;
        private String time;

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getGroupAvatar() {
            return groupAvatar;
        }

        public void setGroupAvatar(String groupAvatar) {
            this.groupAvatar = groupAvatar;
        }

        public int getBurnState() {
            return burnState;
        }

        public void setBurnState(int burnState) {
            this.burnState = burnState;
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

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        @Override
        public String toString() {
            // Prints only four of the ten fields, so avatar, group data, burn values and
            // recordTime do not appear in its output.
            return "{contentType=" + contentType + ", content=" + content + ", nickName=" + nickName + ", time=" + time + "}";
        }
    }
}

/*
 * Extends MessageBase with a session category and an unread count, and turns a message into a
 * one-line preview text chosen by its content type and burn state. The message values come from
 * MessageBase getters, so getDealContent sees whatever was set there.
 */
package com.alvetia.travel.model;

public class SessionMessage extends MessageBase {
    /**
     * Holds one of the MSG_TYPE_ codes below, such as 100 or 101, but the setter accepts any int.
     */
    private int messageType; //会话类型：100：助手 101：管家 102：等等等等......
    private int unReadAmout;//未读条数

    public static final String CHAT_TYPE_MULTILCHAT_ADD = "multil_chat";
    /**
     * 助手消息ID
     */
    public static final int MSG_TYPE_HELPER = 100;
    /**
     * 管家消息ID
     */
    public static final int MSG_TYPE_HOUSEKEEPER = 101;
    /**
     * 其他聊天消息ID
     */
    public static final int MSG_TYPE_CHAT = 102;
    /**
     * 粉丝消息ID--转移至消息中心
     */
    public static final int MSG_TYPE_FANS = 103;

    /**
     * 意见反馈消息id
     */
    public static final int MSG_TYPE_FEEDBACK = 1004;


    /**
     * 通知消息类型
     */
    public static final int MSG_NOTIFICATION_TO = 245;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getUnReadAmout() {
        return unReadAmout;
    }

    public void setUnReadAmout(int unReadAmout) {
        this.unReadAmout = unReadAmout;
    }


    /**
     * Type 6 returns the raw content. Otherwise burn state 1 gives the burn label, and burn state
     * 0 maps types 1, 3, 2, 8 and 5 to a bracketed label and any other type to the raw content.
     * For example, contentType 1 with burnState 1 gives the burn label, not the picture label,
     * because burn state is checked first.
     */
    public String getDealContent() {
        // Starts empty, so a burn state other than 0 or 1 with a type other than 6 returns an
        // empty preview instead of null.
        String content = "";
        int burnState = getBurnState();
        int contentType = getContentType();
        // Checked before burn state, so type 6 content shows even when burnState is 1.
        if (contentType == 6) {
            content = getContent();
        } else if (burnState == 1) {
            content = "[阅后即焚]";
        } else if (burnState == 0) {
            if (contentType == 1) {
                content = "[图片]";
            } else if (contentType == 3) {
                content = "[位置]";
            } else if (contentType == 2) {
                content = "[语音]";
            } else if (contentType == 8) {
                content = "[小视频]";
            } else if (contentType == 5) {
                content = "[分享]";
            } else {
                content = getContent();
            }
        }
        return content;
    }

}

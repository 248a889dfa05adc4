/*
 * Holds shared constants for the messaging code: string tags for each message type, broadcast
 * action names, a verification-accepted flag, and the nested MsgTypeInt with integer codes for the
 * types. No mapping between string tags and integer codes is defined here. The integer codes run 0
 * to 12 in the order the string tags are declared, and MSG_TYPE_REJECT_BUDDY has no integer
 * counterpart.
 */
package com.dalsanex.axmpprock.database;

/**
 * 常量
 */
public class Const {

    /*消息类型*/

    public static final String MSG_TYPE_TEXT = "text";         //  文本消息
    public static final String MSG_TYPE_IMG = "image";         //  图片消息
    public static final String MSG_TYPE_VOICE = "voice";       //  语音消息
    public static final String MSG_TYPE_LOCATION = "location"; //  位置消息

    public static final String MSG_TYPE_ADD_BUDDY = "add_buddy";  //添加好友消息
    public static final String MSG_TYPE_ACCEPT_BUDDY = "accept_buddy";  //好友同意消息
    public static final String MSG_TYPE_REJECT_BUDDY = "reject_buddy";  //好友拒绝
    public static final String MSG_TYPE_APPLY_JOIN_ROOM = "apply_join_room";  //申请加入房间
    public static final String MSG_TYPE_REPLY_JOIN_ROOM = "reply_join_room";  //回复加入房间申请

    public static final String MSG_TYPE_INVITE_JOIN_ROOM_FORCED = "invite_join_room_forced";    //强制的邀请加入聊天室
    public static final String MSG_TYPE_BREAK_ROOM = "break_room";  //解散聊天室
    public static final String MSG_TYPE_KICK_OUT_ROOM= "kick_out_room";  //将他人踢出聊天室

    public static final String MSG_TYPE_HAS_READ = "has_read";  //阅后即焚
    public static final String MSG_TYPE_DELETE_BUDDY = "deleted_by_friend";  //被好友删除

    //定义广播
    public static final String ACTION_REFRESH_FRIENDLIST = "com.dalsanex.atrip.refresh_friendlist";    //刷新好友
    /**
     * Unlike the friend-list action, this value separates its last words with a dot, so senders
     * and receivers must share this constant rather than a retyped string.
     */
    public static final String ACTION_REFRESH_GROUPLIST = "com.dalsanex.atrip.refresh.grouplist";  //刷新群

    public static final String ACTION_NEW_ROOM_MSG = "com.dalsanex.atrip.new_roommsg";    //新消息
    public static final String ACTION_NEW_VERIFICATION = "com.dalsanex.atrip.new_verification";    //新验证消息
    public static final String ACTION_ROOM_STATUS_CHANGE = "com.dalsanex.atrip.room_status_change";

    /*验证消息同意还是拒绝*/
    public static final int VERIFICATION_ACCEPTED = 1;

    /*消息类型的整型值*/
    public class MsgTypeInt {
        /**
         * Codes 0 to 12 follow the declaration order of the string tags above, skipping
         * reject_buddy, so a new type needs the next unused number. MsgTypeInt is a non-static
         * inner class, but its members are compile-time constants, so they are read as
         * Const.MsgTypeInt.NAME without any instance.
         */
        public static final int MSG_TYPE_TEXT = 0;  //  文本消息
        public static final int MSG_TYPE_IMG = 1;  //  图片消息
        public static final int MSG_TYPE_VOICE = 2;  //  语音消息
        public static final int MSG_TYPE_LOCATION = 3;  //  位置消息
        public static final int MSG_TYPE_ADD_BUDDY = 4;  //  添加好友消息
        public static final int MSG_TYPE_ACCEPT_BUDDY = 5;  //  好友同意消息

        public static final int MSG_TYPE_APPLY_JOIN_ROOM= 6;  //  申请加入房间
        public static final int MSG_TYPE_REPLY_JOIN_ROOM = 7;  //  回复加入房间申请
        public static final int MSG_TYPE_INVITE_JOIN_ROOM_FORCED = 8;    //强制的邀请加入聊天室

        public static final int MSG_TYPE_BREAK_ROOM = 9;  //解散聊天室
        public static final int MSG_TYPE_KICK_OUT_ROOM = 10;  //将他人踢出聊天室

        public static final int MSG_TYPE_HAS_READ = 11;  //阅后即焚消息
        public static final int MSG_TYPE_DELETE_BUDDY = 12; //被好友删除
    }
}

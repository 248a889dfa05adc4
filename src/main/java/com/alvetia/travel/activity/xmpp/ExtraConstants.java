package com.alvetia.travel.activity.xmpp;

/**
 * 页面之间传的参数名
 */
public class ExtraConstants {
    /** 邀请进群的群 id */
    public static final String GROUP_ID = "GROUP_ID";
    /** 是否是转发消息 */
    public static final String MSG_FORWARDING = "MSG_FORWARDING";
    /** 关系变化通知: 对方账号 */
    public static final String REQUEST_ACCOUNT = "account";
    /** 关系变化通知: 新的关系 */
    public static final String REQUEST_RELATION_ACTION = "relation";
}

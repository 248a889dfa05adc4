/*
 * Holds one push notification as three nested levels of mutable fields, with no behaviour beyond
 * accessors and string output. The outer object carries message-level values, BodyEntity carries
 * what the notification shows and whether it sounds, vibrates or lights, and CustomEntity inside
 * it carries the app's own message record. Callers reach that record through
 * getBody().getCustom(). Each level starts as null, so either step returns null on an object whose
 * body or custom was never set.
 */
package com.alvetia.travel.model;

/**
 * 公共提示集合
 *
 */

public class PushDataModel {

    /**
     * Message identifier kept as text; it is separate from the int MsgID in CustomEntity, and
     * nothing here copies one into the other.
     */
    private String msg_id;
    private String display_type;
    /**
     * Primitive int, so an unset value reads as 0 rather than null, and 0 cannot be told apart
     * from a missing value; the setter accepts any int, negatives included.
     */
    private int random_min;
    /**
     * Null until setBody is called; both the notification content and the custom record hang off
     * this reference, so code reading them must expect null on a partly filled object.
     */
    private BodyEntity body;

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getDisplay_type() {
        return display_type;
    }

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    public int getRandom_min() {
        return random_min;
    }

    public void setRandom_min(int random_min) {
        this.random_min = random_min;
    }

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    /**
     * Static nested class, so a BodyEntity can be created on its own and attached to any
     * PushDataModel; it keeps no link back to its parent.
     */
    public static class BodyEntity {

        private String ticker;
        private String title;
        private String text;
        /**
         * Like random_min, a primitive that defaults to 0 when never set.
         */
        private int builder_id;
        private String after_open;
        private CustomEntity custom;
        /**
         * The three play_ fields are Strings, not booleans, so any text is accepted; nothing here
         * turns them into true or false, and an unset one stays null.
         */
        private String play_sound;
        private String play_vibrate;
        private String play_lights;

        public String getTicker() {
            return ticker;
        }

        public void setTicker(String ticker) {
            this.ticker = ticker;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getBuilder_id() {
            return builder_id;
        }

        public void setBuilder_id(int builder_id) {
            this.builder_id = builder_id;
        }

        public String getAfter_open() {
            return after_open;
        }

        public void setAfter_open(String after_open) {
            this.after_open = after_open;
        }

        public CustomEntity getCustom() {
            return custom;
        }

        public void setCustom(CustomEntity custom) {
            this.custom = custom;
        }

        public String getPlay_sound() {
            return play_sound;
        }

        public void setPlay_sound(String play_sound) {
            this.play_sound = play_sound;
        }

        public String getPlay_vibrate() {
            return play_vibrate;
        }

        public void setPlay_vibrate(String play_vibrate) {
            this.play_vibrate = play_vibrate;
        }

        public String getPlay_lights() {
            return play_lights;
        }

        public void setPlay_lights(String play_lights) {
            this.play_lights = play_lights;
        }

        /**
         * Holds the app-level message record; MsgType is the field the int constants declared
         * below are meant for, but this class never compares it against them.
         */
        public static class CustomEntity {

            /**
             * Fields keep capitalised names while accessors use the usual getX/setX form; int
             * fields default to 0 and String fields to null.
             */
            private int MsgID;
            private int MsgGroupID;
            private String MsgGroupName;
            private String MsgGroupIcon;
            private int MsgType;
            private String MsgTypeName;
            private String MsgRelatedID;
            private String MsgRelatedIDDesc;
            private String MsgRelatedParentID;
            private String ParentIDDesc;
            private String MsgTitle;
            private String MsgContent;
            /**
             * Times are plain strings with no format check or parsing, so comparing two of them as
             * text only matches time order if every value uses the same fixed-width format.
             */
            private String MsgAddTime;
            private String PushTime;
            private String FromUserAvatar;
            private String ToAccount;
            private int ToUserID;
            private int FromUserID;
            private String MsgImg;
            private String ToUserName;
            private String FromUserName;
            private String MsgRelatedContent;//相关话题描述

            /**
             * 动态
             */
            public static final int DYNAMIC = 100; //动态被关注
            /**
             * Type codes are grouped by hundreds per area (DYNAMIC codes in 1xx, ACTIVITY in 2xx,
             * SHOP and DELIVER in 3xx, SERVICE in 4xx, FANS and FOCUS in 5xx, hotel in 6xx), but
             * the like codes do not follow this. For example, a check such as MsgType / 100 == 1
             * catches DYNAMICCOMMENT 101 yet misses DYNAMICLIKE 701.
             */
            public static final int DYNAMICCOMMENT = 101;  //动态被评论
            /**
             * DYNAMICLIKE 701 and ACTIVITYLIKE 700 form their own 7xx block, so code that routes
             * by area has to list them explicitly.
             */
            public static final int DYNAMICLIKE = 701; //动态被赞
            /**
             * 活动
             */
            public static final int ACTIVITY = 200; //活动被关注
            public static final int ACTIVITYEND = 201; //取消活动
            public static final int ACTIVITYCOMMENT = 202; //点评活动
            public static final int ACTIVITYFOCUS = 203; //关注活动专场
            public static final int ACTIVITYENROLL = 204; //报名活动
            public static final int ACTIVITYLIKE = 700;//活动被赞
            /**
             * 购物
             */
            public static final int SHOPORDER = 300; //采购订单提醒
            public static final int DELIVERGOODS = 301; //商家发货通知
            /**
             * 酒店
             */
            public static final int BOOKHOTELSUCCESS = 600; //预订成功
            /**
             * 服务
             */
            public static final int SERVICEORDER = 400; //服务订单下单提醒
            public static final int SERVICESUBMIT = 401; //提交服务单提醒
            public static final int SERVICEPROCESS = 402; //服务单进度提醒
            public static final int SERVICECLOSE = 403; //关闭订单提醒
            /**
             * 用户关注
             */
            public static final int FANSFOCUS = 500; //粉丝被关注
            public static final int FANSNEARBY = 501; //粉丝在附近
            public static final int FOCUSNEARBY = 502; //关注在附件提醒
            /**
             * INVITE uses 912, which places it in the 9xx block next to H5 901 rather than with
             * the 5xx codes declared around it.
             */
            public static final int INVITE = 912; // 好友圈新成员

            /**
             * H5推送
             */
            public static final int H5 = 901;

            /**
             * Lists every field in declaration order. String fields are wrapped in single quotes
             * and print as 'null' when unset, while int fields print bare. MsgType therefore
             * appears as its raw number, for example MsgType=701, never as a constant name.
             */
            @Override
            public String toString() {
                return "CustomEntity{" +
                        "MsgID=" + MsgID +
                        ", MsgGroupID=" + MsgGroupID +
                        ", MsgGroupName='" + MsgGroupName + '\'' +
                        ", MsgGroupIcon='" + MsgGroupIcon + '\'' +
                        ", MsgType=" + MsgType +
                        ", MsgTypeName='" + MsgTypeName + '\'' +
                        ", MsgRelatedID='" + MsgRelatedID + '\'' +
                        ", MsgRelatedIDDesc='" + MsgRelatedIDDesc + '\'' +
                        ", MsgRelatedParentID='" + MsgRelatedParentID + '\'' +
                        ", ParentIDDesc='" + ParentIDDesc + '\'' +
                        ", MsgTitle='" + MsgTitle + '\'' +
                        ", MsgContent='" + MsgContent + '\'' +
                        ", MsgAddTime='" + MsgAddTime + '\'' +
                        ", PushTime='" + PushTime + '\'' +
                        ", FromUserAvatar='" + FromUserAvatar + '\'' +
                        ", ToAccount='" + ToAccount + '\'' +
                        ", ToUserID=" + ToUserID +
                        ", FromUserID=" + FromUserID +
                        ", MsgImg='" + MsgImg + '\'' +
                        ", ToUserName='" + ToUserName + '\'' +
                        ", FromUserName='" + FromUserName + '\'' +
                        ", MsgRelatedContent='" + MsgRelatedContent + '\'' +
                        '}';
            }

            public String getToAccount() {
                return ToAccount;
            }

            /**
             * The parameter differs from the field only in the case of its first letter, which is
             * why the plain assignment reaches the field. Renaming the parameter to ToAccount
             * would make the line assign the parameter to itself and leave the field unchanged.
             * The same holds for every setter below.
             */
            public void setToAccount(String toAccount) {
                ToAccount = toAccount;
            }

            public int getToUserID() {
                return ToUserID;
            }

            public void setToUserID(int toUserID) {
                ToUserID = toUserID;
            }

            public int getFromUserID() {
                return FromUserID;
            }

            public void setFromUserID(int fromUserID) {
                FromUserID = fromUserID;
            }

            /**
             * MsgID is an int, while the outer msg_id is a String.
             */
            public int getMsgID() {
                return MsgID;
            }

            public void setMsgID(int msgID) {
                MsgID = msgID;
            }

            public int getMsgGroupID() {
                return MsgGroupID;
            }

            public void setMsgGroupID(int msgGroupID) {
                MsgGroupID = msgGroupID;
            }

            public String getMsgGroupName() {
                return MsgGroupName;
            }

            public void setMsgGroupName(String msgGroupName) {
                MsgGroupName = msgGroupName;
            }

            public String getMsgGroupIcon() {
                return MsgGroupIcon;
            }

            public void setMsgGroupIcon(String msgGroupIcon) {
                MsgGroupIcon = msgGroupIcon;
            }

            public int getMsgType() {
                return MsgType;
            }

            /**
             * Accepts any int; nothing checks that the value is one of the constants above, so an
             * unknown code is stored as given.
             */
            public void setMsgType(int msgType) {
                MsgType = msgType;
            }

            public String getMsgTypeName() {
                return MsgTypeName;
            }

            public void setMsgTypeName(String msgTypeName) {
                MsgTypeName = msgTypeName;
            }

            public String getMsgRelatedID() {
                return MsgRelatedID;
            }

            public void setMsgRelatedID(String msgRelatedID) {
                MsgRelatedID = msgRelatedID;
            }

            public String getMsgRelatedIDDesc() {
                return MsgRelatedIDDesc;
            }

            public void setMsgRelatedIDDesc(String msgRelatedIDDesc) {
                MsgRelatedIDDesc = msgRelatedIDDesc;
            }

            public String getMsgRelatedParentID() {
                return MsgRelatedParentID;
            }

            public void setMsgRelatedParentID(String msgRelatedParentID) {
                MsgRelatedParentID = msgRelatedParentID;
            }

            public String getParentIDDesc() {
                return ParentIDDesc;
            }

            public void setParentIDDesc(String parentIDDesc) {
                ParentIDDesc = parentIDDesc;
            }

            public String getMsgTitle() {
                return MsgTitle;
            }

            public void setMsgTitle(String msgTitle) {
                MsgTitle = msgTitle;
            }

            public String getMsgContent() {
                return MsgContent;
            }

            public void setMsgContent(String msgContent) {
                MsgContent = msgContent;
            }

            public String getMsgAddTime() {
                return MsgAddTime;
            }

            public void setMsgAddTime(String msgAddTime) {
                MsgAddTime = msgAddTime;
            }

            public String getPushTime() {
                return PushTime;
            }

            public void setPushTime(String pushTime) {
                PushTime = pushTime;
            }

            public String getFromUserAvatar() {
                return FromUserAvatar;
            }

            public void setFromUserAvatar(String fromUserAvatar) {
                FromUserAvatar = fromUserAvatar;
            }

            public String getMsgImg() {
                return MsgImg;
            }

            public void setMsgImg(String msgImg) {
                MsgImg = msgImg;
            }

            public String getToUserName() {
                return ToUserName;
            }

            public void setToUserName(String toUserName) {
                ToUserName = toUserName;
            }

            public String getFromUserName() {
                return FromUserName;
            }

            public void setFromUserName(String fromUserName) {
                FromUserName = fromUserName;
            }

            public String getMsgRelatedContent() {
                return MsgRelatedContent;
            }

            public void setMsgRelatedContent(String msgRelatedContent) {
                MsgRelatedContent = msgRelatedContent;
            }
        }
    }
}

/*
 * Holds nine personal-setting switches, each false until set, with a getter and setter per switch
 * and a toString that prints all nine. Accessors appear before the fields they use, which Java
 * allows. Nothing links the switches to each other, so turning one off changes no other field.
 */
package com.alvetia.travel.model;

/**
 * 个人设置开关
 *
 * */
public class SettingStatusModel{
    /**
     * The field isFeedBackActivity is read through isFeedBackActivity() and written through
     * setFeedBackActivity, whose name drops the is prefix.
     */
    public boolean isFeedBackActivity() {
        return isFeedBackActivity;
    }

    public void setFeedBackActivity(boolean isFeedBackActivity) {
        this.isFeedBackActivity = isFeedBackActivity;
    }

    public boolean isPushactivity() {
        return isPushactivity;
    }

    /**
     * This setter keeps Is in its name, as does setIsChatActivity, unlike setFeedBackActivity
     * above, so the three switches are not set through one naming pattern and each exact name has
     * to be used.
     */
    public void setIsPushactivity(boolean isPushactivity) {
        this.isPushactivity = isPushactivity;
    }

    public boolean isChatActivity() {
        return isChatActivity;
    }

    public void setIsChatActivity(boolean isChatActivity) {
        this.isChatActivity = isChatActivity;
    }

    /**
     * 使用状态提醒
     */
    private boolean userStatus;
    /**
     * 接收信息
     */
    private boolean receiveMsg;
    /**
     * 声音提醒
     */
    private boolean soundRemind;
    /**
     * 震动提醒
     */
    private boolean shockRemind;
    /**
     * 群提醒
     */
    private boolean groupRemind;
    /**
     * 显示内容
     */
    private boolean displayContent;
    /**
     *好友消息提醒开关
     */
    private boolean isFeedBackActivity;
    /**
     *消息中心开关
     */
    private boolean isPushactivity;
    /**
     *聊天暂停通知开关
     */
    private boolean isChatActivity;

    /**
     * The six fields without an is prefix use plain isX and setX pairs built from the field name.
     */
    public boolean isUserStatus() {
        return userStatus;
    }

    public void setUserStatus(boolean userStatus) {
        this.userStatus = userStatus;
    }

    public boolean isReceiveMsg() {
        return receiveMsg;
    }

    public void setReceiveMsg(boolean receiveMsg) {
        this.receiveMsg = receiveMsg;
    }

    public boolean isSoundRemind() {
        return soundRemind;
    }

    public void setSoundRemind(boolean soundRemind) {
        this.soundRemind = soundRemind;
    }

    public boolean isShockRemind() {
        return shockRemind;
    }

    public void setShockRemind(boolean shockRemind) {
        this.shockRemind = shockRemind;
    }

    public boolean isGroupRemind() {
        return groupRemind;
    }

    public void setGroupRemind(boolean groupRemind) {
        this.groupRemind = groupRemind;
    }

    public boolean isDisplayContent() {
        return displayContent;
    }

    public void setDisplayContent(boolean displayContent) {
        this.displayContent = displayContent;
    }

    /**
     * Prints the six reminder fields in declaration order, then the three activity switches in the
     * reverse of their declaration order: isChatActivity, isPushactivity, isFeedBackActivity.
     */
    @Override
    public String toString() {
        return "SettingStatusModel{" +
                "userStatus=" + userStatus +
                ", receiveMsg=" + receiveMsg +
                ", soundRemind=" + soundRemind +
                ", shockRemind=" + shockRemind +
                ", groupRemind=" + groupRemind +
                ", displayContent=" + displayContent +
                ", isChatActivity=" + isChatActivity +
                ", isPushactivity=" + isPushactivity +
                ", isFeedBackActivity=" + isFeedBackActivity +
                '}';
    }
}

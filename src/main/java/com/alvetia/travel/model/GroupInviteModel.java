/*
 * Standalone value object, not a Base reply, with three strings that stay null until set; every
 * field has both getter and setter, so it can be built by hand.
 */
package com.alvetia.travel.model;

/** 群邀请 (聊天消息 contentType 9 的内容) */
public class GroupInviteModel {
    private String GroupJID;
    private String Avatar;
    private String Title;

    public String getGroupJID() {
        return GroupJID;
    }

    public void setGroupJID(String groupJID) {
        GroupJID = groupJID;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}

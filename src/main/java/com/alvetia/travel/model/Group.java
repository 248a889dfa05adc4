/*
 * Holds one chat room's settings and converts them to and from org.json objects through two static
 * methods. objToJson writes the fields under a mix of camelCase and snake_case keys, and jsonToObj
 * reads the same keys back. The key names in both methods must stay in step for a round trip to
 * work. Neither method rethrows JSONException: errors are printed, and the partly built result is
 * still returned.
 */
package com.alvetia.travel.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Group {
    private int memberJoinType;
    private int roomID;
    private String destription, roomTitle, roomIconUrl, rommName, roomType;
    private int isManyTalk;

    public int getMemberJoinType() {
        return memberJoinType;
    }

    public void setMemberJoinType(int memberJoinType) {
        this.memberJoinType = memberJoinType;
    }

    public int getRoomID() {
        return roomID;
    }

    public void setRoomID(int roomID) {
        this.roomID = roomID;
    }

    public String getDestription() {
        return destription;
    }

    public void setDestription(String destription) {
        this.destription = destription;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public String getRoomIconUrl() {
        return roomIconUrl;
    }

    public void setRoomIconUrl(String roomIconUrl) {
        this.roomIconUrl = roomIconUrl;
    }

    public String getRommName() {
        return rommName;
    }

    public void setRommName(String rommName) {
        this.rommName = rommName;
    }

    public int getIsManyTalk() {
        return isManyTalk;
    }

    public void setIsManyTalk(int isManyTalk) {
        this.isManyTalk = isManyTalk;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    /**
     * group must not be null; a null argument throws NullPointerException, which the JSONException
     * catch does not handle. A null String field makes put remove that key, so the output simply
     * lacks it, and jsonToObj's optString fallback turns that absence back into null.
     */
    public static JSONObject objToJson(Group group) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("roomID", group.getRoomID());
            jsonObject.put("description", group.getDestription());
            jsonObject.put("member_join_type", group.getMemberJoinType());
            jsonObject.put("room_title", group.getRoomTitle());
            jsonObject.put("room_icon_url", group.getRoomIconUrl());
            jsonObject.put("roomName", group.getRommName());
            jsonObject.put("is_many_talk", group.getIsManyTalk());
            jsonObject.put("room_type", group.getRoomType());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The three ints are read with getInt, which throws when a key is missing or cannot be read as
     * an int; the catch then returns the group as filled so far. For example, with is_many_talk
     * absent, memberJoinType, roomID and destription are set, but roomName, roomTitle, roomType
     * and roomIconUrl stay null because they are read after it.
     */
    public static Group jsonToObj(JSONObject jsonObject) {
        Group group = new Group();
        try {
            group.setMemberJoinType(jsonObject.getInt("member_join_type"));
            group.setRoomID(jsonObject.getInt("roomID"));
            // optString with a null fallback lets a missing key leave the field null instead of
            // throwing, so only the int keys can cut the parse short.
            group.setDestription(jsonObject.optString("description", null));
            group.setIsManyTalk(jsonObject.getInt("is_many_talk"));
            group.setRommName(jsonObject.optString("roomName", null));
            group.setRoomTitle(jsonObject.optString("room_title", null));
            group.setRoomType(jsonObject.optString("room_type", null));
            group.setRoomIconUrl(jsonObject.optString("room_icon_url", null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return group;
    }

    @Override
    public String toString() {
        return "Group{" +
                "memberJoinType=" + memberJoinType +
                ", roomID=" + roomID +
                ", destription='" + destription + '\'' +
                ", roomTitle='" + roomTitle + '\'' +
                ", roomIconUrl='" + roomIconUrl + '\'' +
                ", rommName='" + rommName + '\'' +
                ", isManyTalk=" + isManyTalk +
                ", roomType='" + roomType + '\'' +
                '}';
    }
}

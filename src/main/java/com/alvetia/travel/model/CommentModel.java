/*
 * Comment list reply carrying two independent shapes: the Data list of DataEntity items, and flat
 * fields describing a single comment with string ids. Neither shape fills or reads the other, so
 * an instance may hold either. TYPE is class-wide state shared by every reader.
 */
package com.alvetia.travel.model;

import java.util.List;

/**
 * 评论列表 (酒店圈评论 TYPE=0, 活动评论 TYPE=1)
 */
public class CommentModel extends Base {
    /**
     * Static and mutable: one value for the whole process, not per object, so setting it for one
     * list changes what every other reader sees until it is set again.
     */
    public static int TYPE = 0;

    private List<DataEntity> Data;

    public List<DataEntity> getData() {
        return Data;
    }

    public void setData(List<DataEntity> Data) {
        this.Data = Data;
    }

    public static class DataEntity {
        /**
         * CommmentID is spelled with three m's in field and getter alike.
         */
        private int CommmentID;
        private String Content;
        private int UserID;
        private String UserNickName;
        private String UserAvatar;
        private String CreateDate;
        private int TargetUserID;
        private String TargetUserNickName;
        private boolean IsLike;
        private int LikeCount;

        public int getCommmentID() {
            return CommmentID;
        }

        public String getContent() {
            return Content;
        }

        public int getUserID() {
            return UserID;
        }

        public String getUserNickName() {
            return UserNickName;
        }

        public String getUserAvatar() {
            return UserAvatar;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public int getTargetUserID() {
            return TargetUserID;
        }

        public String getTargetUserNickName() {
            return TargetUserNickName;
        }

        public boolean isIsLike() {
            return IsLike;
        }

        /**
         * IsLike and LikeCount are set separately; flipping the flag does not adjust the count, so
         * a caller must change both to keep them consistent.
         */
        public void setIsLike(boolean IsLike) {
            this.IsLike = IsLike;
        }

        public int getLikeCount() {
            return LikeCount;
        }

        public void setLikeCount(int LikeCount) {
            this.LikeCount = LikeCount;
        }
    }

    // 旧版本 (atrip) 的活动评论
    private String actId;
    /**
     * These flat fields sit beside Data and are not derived from it.
     */
    private String content;
    private String date;
    private String userId;
    private String userName;
    private String userUrl;

    public String getActId() {
        return actId;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }
}

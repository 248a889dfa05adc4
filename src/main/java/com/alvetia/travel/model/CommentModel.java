// 活动评论 (旧版本 atrip)
package com.alvetia.travel.model;

import java.io.Serializable;

public class CommentModel implements Serializable {
    private String actId;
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

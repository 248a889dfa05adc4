// 用户 (LYDBHelper 的一行)
package com.dalsanex.axmpprock.model;

import java.io.Serializable;

/**
 * Plain Serializable holder, so it can go into an Intent extra or Bundle. Every field is a String
 * and stays null until its setter runs.
 */
public class LYUser implements Serializable {
    private String avatarUrl;
    /**
     * Kept as a separate String beside avatarUrl; nothing in this class compares or updates the
     * two together.
     */
    private String avatarVersion;
    private String cellphone;
    private String userId;
    private String userName;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getAvatarVersion() {
        return avatarVersion;
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setAvatarVersion(String avatarVersion) {
        this.avatarVersion = avatarVersion;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

// 好友请求 (LYDBHelper 的一行)
package com.dalsanex.axmpprock.model;

import java.io.Serializable;

/**
 * Serializable, so an instance can be passed as an Intent extra or Bundle value between screens.
 */
public class LYNewContactsModel implements Serializable {
    private int id;
    private String userId;
    /**
     * Starts as false until setAccepted is called.
     */
    private boolean accepted;

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

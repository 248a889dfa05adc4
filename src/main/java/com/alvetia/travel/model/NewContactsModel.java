// 旧版本 (atrip) 的 NewContactsModel 数据
package com.alvetia.travel.model;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so the JVM computes the stream ID from the class's fields
 * and methods, and changing them breaks reading earlier-serialized instances.
 */
public class NewContactsModel implements Serializable {
    private int id;
    private String userId;
    private String userName;
    /**
     * Primitive boolean, so a new instance reads false until setAccepted(true) is called.
     */
    private boolean accepted;

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isAccepted() {
        return accepted;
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

// 会员信息 (等级, 开始, 到期, 说明)
package com.dalsanex.arocklite.user.model;

import java.io.Serializable;

/**
 * Membership details carried as strings. Only expired has a getter here; desc, level and started
 * are filled through setters and travel with the object when it is serialized.
 */
public class VipModel implements Serializable {
    private String desc;
    private String expired;
    private String level;
    private String started;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setStarted(String started) {
        this.started = started;
    }

    public String getExpired() {
        return expired;
    }
}

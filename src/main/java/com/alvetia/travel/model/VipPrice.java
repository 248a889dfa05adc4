// 旧版本 (atrip) 的 VipPrice 数据
package com.alvetia.travel.model;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so changing its fields or methods alters the computed
 * stream ID and breaks reading earlier-serialized instances.
 */
public class VipPrice implements Serializable {
    private String level;
    private String months;
    /**
     * price and months are Strings, so both must be parsed to numbers before any arithmetic on
     * them.
     */
    private String price;
    private String id;

    public String getLevel() {
        return level;
    }

    public String getMonths() {
        return months;
    }

    public String getPrice() {
        return price;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMonths(String months) {
        this.months = months;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}

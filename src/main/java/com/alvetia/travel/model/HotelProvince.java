// 旧版本 (atrip) 的 HotelProvince 数据
package com.alvetia.travel.model;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so the JVM derives the stream ID from the class's fields
 * and methods; changing them makes instances serialized earlier fail to load.
 */
public class HotelProvince implements Serializable {
    /**
     * The ID is a String, so compare provinces with equals(), as == tests object identity.
     */
    private String provinceID;
    private String provinceName;
    private String country;
    private String provinceEName;

    public String getProvinceID() {
        return provinceID;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvinceEName(String provinceEName) {
        this.provinceEName = provinceEName;
    }

    public void setProvinceID(String provinceID) {
        this.provinceID = provinceID;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}

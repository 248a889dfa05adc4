// 旧版本 (atrip) 的 HotelDistrict 数据
package com.alvetia.travel.model;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so the JVM derives the stream ID from the class's fields
 * and methods; changing them makes instances serialized before the change fail to load with
 * InvalidClassException.
 */
public class HotelDistrict implements Serializable {
    /**
     * Every identifier here, including locationID, is a String, so compare with equals(), since ==
     * tests object identity.
     */
    private String locationCity;
    private String locationID;
    private String locationName;
    private String locationEName;

    public String getLocationCity() {
        return locationCity;
    }

    public String getLocationID() {
        return locationID;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }

    public void setLocationEName(String locationEName) {
        this.locationEName = locationEName;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }
}

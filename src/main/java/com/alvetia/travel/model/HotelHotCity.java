/*
 * Holds a city's code and name, a flag marking it as a hot start city, and a selection flag, with
 * accessors and toString only.
 */
package com.alvetia.travel.model;

import com.dalsanex.arocklite.sortListView.LYPinyinModel;

import java.io.Serializable;

public class HotelHotCity extends LYPinyinModel implements Serializable {
    private String City;
    private String CityName;
    /**
     * Both booleans default to false, so a new entry is neither a hot start city nor selected
     * until the setters change that.
     */
    private boolean IsHotStartCity;
    private boolean isChoice;//是否选中

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        // The field is assigned without this., relying on the lower-case parameter name differing
        // from the capitalised field.
        City = city;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public boolean isHotStartCity() {
        return IsHotStartCity;
    }

    public void setIsHotStartCity(boolean isHotStartCity) {
        IsHotStartCity = isHotStartCity;
    }

    public boolean isChoice() {
        return isChoice;
    }

    public void setIsChoice(boolean isChoice) {
        this.isChoice = isChoice;
    }

    @Override
    public String toString() {
        return "HotelHotCity{" +
                "City='" + City + '\'' +
                ", CityName='" + CityName + '\'' +
                ", IsHotStartCity=" + IsHotStartCity +
                ", isChoice=" + isChoice +
                '}';
    }

}

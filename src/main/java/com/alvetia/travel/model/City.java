/*
 * Holds a city name together with its pinyin text as a small mutable pair.
 */
package com.alvetia.travel.model;

public class City {
    /**
     * Leaves both fields null until the setters run.
     */
    public City() {
    }

    public City(String cityName, String pinyin) {
        CityName = cityName;
        this.pinyin = pinyin;
    }

    private String CityName;
    private String pinyin;

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}

/*
 * Describes a city for hotel search: a code, two name fields, an English name, country, province
 * and a list of districts. It has plain getters and setters and no logic beyond toString.
 */
package com.alvetia.travel.model;

import com.dalsanex.arocklite.sortListView.LYPinyinModel;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelCity extends LYPinyinModel implements Serializable {
    private String CityCode;
    private String City;
    private String CityName;
    private String CityEName;
    private String Country;
    private String Province;

    /**
     * Null until setDistricts is called. The getter hands back the stored list itself, so a caller
     * that adds to it changes this city.
     */
    private ArrayList<HotelDistrict> districts;

    public ArrayList<HotelDistrict> getDistricts() {
        return districts;
    }

    public void setDistricts(ArrayList<HotelDistrict> districts) {
        this.districts = districts;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        // Capitalised fields are assigned without this., which works only because the parameter
        // names are lower-case.
        CityCode = cityCode;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityNam) {
        CityName = cityNam;
    }

    public String getCityEName() {
        return CityEName;
    }

    public void setCityEName(String cityEName) {
        CityEName = cityEName;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    @Override
    public String toString() {
        // A null districts list prints as an empty pair of quotes rather than null, while a set
        // list is printed through ArrayList.toString and also wrapped in quotes.
        return "HotelCity{" +
                "CityCode='" + CityCode + '\'' +
                ", City='" + City + '\'' +
                ", CityName='" + CityName + '\'' +
                ", CityEName='" + CityEName + '\'' +
                ", Country='" + Country + '\'' +
                ", Province='" + Province + '\'' +
                ", districts='" + ((null == districts) ? "" : districts.toString()) + '\'' +
                '}';
    }

}

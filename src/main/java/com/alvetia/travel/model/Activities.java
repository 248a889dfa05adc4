// 旧版本 (atrip) 的 Activities 数据
package com.alvetia.travel.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Plain holder filled through setters; being Serializable, Java serialization writes every field,
 * including city, hotel, commList and userUrl, so writeObject succeeds only if the objects held
 * there are serializable too.
 */
public class Activities implements Serializable {
    private String address;
    private String responseNum;
    private String charge;
    private String chargeCode;
    private HotelCity city;
    private ArrayList<CommentModel> commList;
    private String content;
    private String date;
    private String distance;
    private String endDate;
    private HotelModel hotel;
    private String hotelId;
    private String hotelName;
    private String id;
    /**
     * Primitive coordinates read 0.0 until set, so an unset position cannot be told apart from
     * latitude 0, longitude 0.
     */
    private double latitude;
    private double longitude;
    private String rangeCode;
    private String realId;
    private String stage;
    private String title;
    private String typeCode;
    private String url;
    private String userId;
    private ArrayList<User> userUrl;
    private String range;
    private String street;
    private String type;

    public String getAddress() {
        return address;
    }

    public String getCharge() {
        return charge;
    }

    public String getChargeCode() {
        return chargeCode;
    }

    public HotelCity getCity() {
        return city;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through it changes this
     * object; null until setCommList runs.
     */
    public ArrayList<CommentModel> getCommList() {
        return commList;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    /**
     * Distance is kept as text, unlike the numeric distances in the newer models; a caller needing
     * arithmetic must parse it.
     */
    public String getDistance() {
        return distance;
    }

    public String getEndDate() {
        return endDate;
    }

    public HotelModel getHotel() {
        return hotel;
    }

    public String getHotelId() {
        return hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    /**
     * id and realId are separate strings; nothing here keeps them related.
     */
    public String getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * rangeCode, chargeCode and typeCode sit beside range, charge and type as independent strings;
     * setting one never changes its partner.
     */
    public String getRangeCode() {
        return rangeCode;
    }

    public String getRealId() {
        return realId;
    }

    public String getStage() {
        return stage;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public ArrayList<User> getUserUrl() {
        return userUrl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public void setChargeCode(String chargeCode) {
        this.chargeCode = chargeCode;
    }

    public void setCity(HotelCity city) {
        this.city = city;
    }

    public void setCommList(ArrayList<CommentModel> commList) {
        this.commList = commList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setHotel(HotelModel hotel) {
        this.hotel = hotel;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Takes a primitive; a call with a double literal or primitive variable resolves here rather
     * than to the boxed overload below.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * A Double argument selects this overload and is unboxed on assignment, so null throws
     * NullPointerException before latitude changes.
     */
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Same unboxing rule as the boxed latitude setter: null throws NullPointerException and the
     * previous longitude stays.
     */
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setRangeCode(String rangeCode) {
        this.rangeCode = rangeCode;
    }

    public void setRealId(String realId) {
        this.realId = realId;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserUrl(ArrayList<User> userUrl) {
        this.userUrl = userUrl;
    }

    public void setResponseNum(String responseNum) {
        this.responseNum = responseNum;
    }
}

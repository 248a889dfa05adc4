/*
 * Describes one bookable room type in a hotel: its codes and name, occupancy, floor, size,
 * picture, inventory figures, availability and feature flags, plus lists of amenities and rate
 * entries. The two lists start out empty, so a fresh instance can be iterated without a null
 * check, while every text field starts as null. Values go in and out only through accessors, and
 * toString builds a text description for debugging.
 */
package com.alvetia.travel.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelRoomModel implements Serializable {
    private String breakfast;
    /**
     * standardOccupancy, floor, quantity and roomSize are all strings. Callers parse them, and
     * nothing here checks that they are numeric.
     */
    private String standardOccupancy;
    private String roomTypeCode;
    private String roomTypeName;
    private String bedTypeCode;
    private String floor;
    private String roomInvblockCode;
    private String quantity;
    private String roomPicUrl;
    private String roomSize;

    private boolean nonSmoking;
    /**
     * Both lists are created empty at construction. A setter can still replace either one with
     * null, after which its getter returns null.
     */
    private ArrayList<AmenitiesModel> roomAmenities=new ArrayList<>();
    private ArrayList<RoomPriceModel> rates=new ArrayList<>();

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    /**
     * available is declared after its accessors. Field order has no effect on behaviour, and like
     * every boolean here it defaults to false.
     */
    private boolean available;


    /**
     * hasWindow is an int rather than a boolean, so it can carry more than two values. This class
     * gives no meaning to any of them, and the default is 0.
     */
    private int hasWindow;
    private boolean isInstantConfirm;

    /**
     * getIsInstantConfirm() and isInstantConfirm() both read the same field, and
     * setIsInstantConfirm is the only way to change it.
     */
    public boolean getIsInstantConfirm() {
        return isInstantConfirm;
    }

    public void setIsInstantConfirm(boolean instantConfirm) {
        isInstantConfirm = instantConfirm;
    }

    public String getBreakfast() {
        return breakfast;
    }

    public void setBreakfast(String breakfast) {
        this.breakfast = breakfast;
    }

    public String getStandardOccupancy() {
        return standardOccupancy;
    }

    public void setStandardOccupancy(String standardOccupancy) {
        this.standardOccupancy = standardOccupancy;
    }

    public String getRoomTypeCode() {
        return roomTypeCode;
    }

    public void setRoomTypeCode(String roomTypeCode) {
        this.roomTypeCode = roomTypeCode;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public String getBedTypeCode() {
        return bedTypeCode;
    }

    public void setBedTypeCode(String bedTypeCode) {
        this.bedTypeCode = bedTypeCode;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public int getHasWindow() {
        return hasWindow;
    }

    public void setHasWindow(int hasWindow) {
        this.hasWindow = hasWindow;
    }

    public boolean isNonSmoking() {
        return nonSmoking;
    }

    public void setNonSmoking(boolean nonSmoking) {
        this.nonSmoking = nonSmoking;
    }

    public String getRoomInvblockCode() {
        return roomInvblockCode;
    }

    public void setRoomInvblockCode(String roomInvblockCode) {
        this.roomInvblockCode = roomInvblockCode;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getRoomPicUrl() {
        return roomPicUrl;
    }

    public void setRoomPicUrl(String roomPicUrl) {
        this.roomPicUrl = roomPicUrl;
    }

    public ArrayList<AmenitiesModel> getRoomAmenities() {
        return roomAmenities;
    }

    public void setRoomAmenities(ArrayList<AmenitiesModel> roomAmenities) {
        this.roomAmenities = roomAmenities;
    }

    /**
     * Returns the live list rather than a copy, so edits made by the caller change this room.
     */
    public ArrayList<RoomPriceModel> getRates() {
        return rates;
    }

    public void setRates(ArrayList<RoomPriceModel> rates) {
        this.rates = rates;
    }

    public boolean isInstantConfirm() {
        return isInstantConfirm;
    }

    public String getRoomSize() {
        return roomSize;
    }

    public void setRoomSize(String roomSize) {
        this.roomSize = roomSize;
    }

    @Override
    public String toString() {
        // nonSmoking and hasWindow are not printed. A null rates list prints as an empty string,
        // while a null roomAmenities prints as null.
        return "HotelRoomModel{" +
                ", breakfast='" + breakfast + '\'' +
                ", standardOccupancy='" + standardOccupancy + '\'' +
                ", roomTypeCode='" + roomTypeCode + '\'' +
                ", roomTypeName='" + roomTypeName + '\'' +
                ", bedTypeCode='" + bedTypeCode + '\'' +
                ", floor='" + floor + '\'' +
                ", roomInvblockCode='" + roomInvblockCode + '\'' +
                ", quantity='" + quantity + '\'' +
                ", roomPicUrl='" + roomPicUrl + '\'' +
                ", roomAmenities=" + roomAmenities +
                ", rates=" + (rates != null ? rates.toString(): "") +
                ", available=" + available +
                ", roomSize=" + roomSize+
                ", isInstantConfirm=" + isInstantConfirm +
                '}';
    }
}

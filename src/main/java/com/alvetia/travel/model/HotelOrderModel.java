/*
 * Holds one hotel booking as a serializable bean. It carries booking identifiers, stay dates,
 * guest and room counts, several independent status fields, the price, a cancellation penalty
 * window, hotel and contact details, and a list of rate entries. Every value except the deletion
 * flag and the rate list is kept as a String, so nothing is parsed or validated here and callers
 * convert numbers and dates themselves. State is read and written only through plain accessors,
 * and toString builds a text description for debugging.
 */
package com.alvetia.travel.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field changes that value, and previously serialized instances can then no
 * longer be read back.
 */
public class HotelOrderModel implements Serializable {

    private String id;
    /**
     * numberOfUnits and guestCount are counts kept as text. Callers must parse them, and nothing
     * here rejects a non-numeric or empty value.
     */
    private String numberOfUnits;
    private String guestCount;
    /**
     * startDate and endDate are plain strings whose format is decided by whoever fills them. No
     * check keeps endDate after startDate.
     */
    private String startDate;
    private String endDate;
    /**
     * localOrderStatus is stored independently of the status, type and reservation-status fields
     * below it, so setting one never updates another.
     */
    private String localOrderStatus;
    private String ctripOrderStatus;
    private String lateArrivalTime;
    private String ctripOrderType;
    private String ctripOrderId;
    private String ctripResStatus;
    /**
     * amountBeforeTax is a text amount. A value such as "120.50" must be parsed before it can be
     * compared with or added to another amount.
     */
    private String amountBeforeTax;
    private String hotelName;
    private String roomTypeName;
    /**
     * The accessors for this flag are isDeleted() and setIsDeleted(). Under JavaBeans naming these
     * map to different property names, deleted and isDeleted, so renaming either one affects tools
     * that pair accessors by name.
     */
    private boolean isDeleted;
    /**
     * rates has no initial value, so it is null until setRates is called and callers must
     * null-check it. Serializing an instance whose list has entries requires the RoomPriceModel
     * elements to be serializable.
     */
    private ArrayList<RoomPriceModel> rates;
    /**
     * The penalty amount, start and end are three separate strings set independently. Nothing here
     * ties them together or checks that start comes before end.
     */
    private String cancelPenaltyAmount;
    private String cancelPenaltyStart;
    private String cancelPenaltyEnd;
    /**
     * hotelOrderNo is held apart from id; nothing here links one to the other or derives one from
     * the other.
     */
    private String hotelOrderNo;
    private String breakfast;
    /**
     * hotelPicUrl holds whatever string is set; no URL format is checked.
     */
    private String hotelPicUrl;
    private String bedTypeCode;
    private String location;
    private String phoneNumber;
    private String hotelPhoneNumber;
    private String contactsName;
    /**
     * updatedAt is only a stored string and is not touched when any other setter runs.
     */
    private String updatedAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumberOfUnits() {
        return numberOfUnits;
    }

    public void setNumberOfUnits(String numberOfUnits) {
        this.numberOfUnits = numberOfUnits;
    }

    public String getGuestCount() {
        return guestCount;
    }

    public void setGuestCount(String guestCount) {
        this.guestCount = guestCount;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getLocalOrderStatus() {
        return localOrderStatus;
    }

    public void setLocalOrderStatus(String localOrderStatus) {
        this.localOrderStatus = localOrderStatus;
    }

    public String getCtripOrderStatus() {
        return ctripOrderStatus;
    }

    public void setCtripOrderStatus(String ctripOrderStatus) {
        this.ctripOrderStatus = ctripOrderStatus;
    }

    public String getLateArrivalTime() {
        return lateArrivalTime;
    }

    public void setLateArrivalTime(String lateArrivalTime) {
        this.lateArrivalTime = lateArrivalTime;
    }

    public String getCtripOrderType() {
        return ctripOrderType;
    }

    public void setCtripOrderType(String ctripOrderType) {
        this.ctripOrderType = ctripOrderType;
    }

    public String getCtripOrderId() {
        return ctripOrderId;
    }

    public void setCtripOrderId(String ctripOrderId) {
        this.ctripOrderId = ctripOrderId;
    }

    public String getCtripResStatus() {
        return ctripResStatus;
    }

    public void setCtripResStatus(String ctripResStatus) {
        this.ctripResStatus = ctripResStatus;
    }

    public String getAmountBeforeTax() {
        return amountBeforeTax;
    }

    public void setAmountBeforeTax(String amountBeforeTax) {
        this.amountBeforeTax = amountBeforeTax;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through the returned list
     * change this order.
     */
    public ArrayList<RoomPriceModel> getRates() {
        return rates;
    }

    public void setRates(ArrayList<RoomPriceModel> rates) {
        this.rates = rates;
    }

    public String getCancelPenaltyAmount() {
        return cancelPenaltyAmount;
    }

    public void setCancelPenaltyAmount(String cancelPenaltyAmount) {
        this.cancelPenaltyAmount = cancelPenaltyAmount;
    }

    public String getCancelPenaltyStart() {
        return cancelPenaltyStart;
    }

    public void setCancelPenaltyStart(String cancelPenaltyStart) {
        this.cancelPenaltyStart = cancelPenaltyStart;
    }

    public String getHotelOrderNo() {
        return hotelOrderNo;
    }

    public void setHotelOrderNo(String hotelOrderNo) {
        this.hotelOrderNo = hotelOrderNo;
    }

    public String getCancelPenaltyEnd() {
        return cancelPenaltyEnd;
    }

    public void setCancelPenaltyEnd(String cancelPenaltyEnd) {
        this.cancelPenaltyEnd = cancelPenaltyEnd;
    }

    public String getBreakfast() {
        return breakfast;
    }

    public void setBreakfast(String breakfast) {
        this.breakfast = breakfast;
    }

    public String getHotelPicUrl() {
        return hotelPicUrl;
    }

    public void setHotelPicUrl(String hotelPicUrl) {
        this.hotelPicUrl = hotelPicUrl;
    }

    public String getBedTypeCode() {
        return bedTypeCode;
    }

    public void setBedTypeCode(String bedTypeCode) {
        this.bedTypeCode = bedTypeCode;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getHotelPhoneNumber() {
        return hotelPhoneNumber;
    }

    public void setHotelPhoneNumber(String hotelPhoneNumber) {
        this.hotelPhoneNumber = hotelPhoneNumber;
    }

    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public String toString() {
        // Fields are printed in a fixed order, with rates shown through its own toString or as
        // null when absent. location, phoneNumber, hotelPhoneNumber, contactsName and updatedAt
        // are left out of the text, and cancelPenaltyStart is printed before hotelOrderNo and
        // cancelPenaltyEnd.
        return "HotelOrderModel{" +
                "id='" + id + '\'' +
                ", numberOfUnits='" + numberOfUnits + '\'' +
                ", guestCount='" + guestCount + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", localOrderStatus='" + localOrderStatus + '\'' +
                ", ctripOrderStatus='" + ctripOrderStatus + '\'' +
                ", lateArrivalTime='" + lateArrivalTime + '\'' +
                ", ctripOrderType='" + ctripOrderType + '\'' +
                ", ctripOrderId='" + ctripOrderId + '\'' +
                ", ctripResStatus='" + ctripResStatus + '\'' +
                ", amountBeforeTax='" + amountBeforeTax + '\'' +
                ", hotelName='" + hotelName + '\'' +
                ", roomTypeName='" + roomTypeName + '\'' +
                ", isDeleted=" + isDeleted +
                ", rates=" + (rates != null ? rates.toString():null)+
                ", cancelPenaltyAmount='" + cancelPenaltyAmount + '\'' +
                ", cancelPenaltyStart='" + cancelPenaltyStart + '\'' +
                ", hotelOrderNo='" + hotelOrderNo + '\'' +
                ", cancelPenaltyEnd='" + cancelPenaltyEnd + '\'' +
                ", breakfast='" + breakfast + '\'' +
                ", hotelPicUrl='" + hotelPicUrl + '\'' +
                ", bedTypeCode='" + bedTypeCode + '\'' +
                '}';
    }
}

// 旧版本 (atrip) 的 HotelPayOrderModel 数据
package com.alvetia.travel.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A mutable bean in which amounts, dates and counts are all kept as text, plus a contacts list and
 * a nested PayCardModel, so callers parse and validate values themselves. Serializable with no
 * serialVersionUID, so the JVM computes the stream ID from the class's fields and methods, and
 * changing them breaks reading instances serialized before.
 */
public class HotelPayOrderModel implements Serializable {
    /**
     * Amounts are text: arithmetic needs parsing, e.g. new BigDecimal("128.00"), and at that point
     * a null value throws NullPointerException and a non-numeric one NumberFormatException.
     */
    private String amountBeforeTax;
    /**
     * Declared as ArrayList, not List, so setContactsName accepts only an ArrayList; the getter
     * returns the stored list itself, so changes made through it show up in this object.
     */
    private ArrayList<String> contactsName;
    private String email;
    /**
     * startDate and endDate have no format enforced here, so checking that the start comes before
     * the end is left to callers.
     */
    private String endDate;
    private String guaranteeAmount;
    private String guestPount;
    private String hotelCode;
    private String isPerPoom;
    private String lateArrivalTime;
    private String numberOfUnits;
    /**
     * Serializing this object also serializes the referenced PayCardModel, which works because
     * that class implements Serializable; a non-serializable card type here would raise
     * NotSerializableException.
     */
    private PayCardModel payCard;
    private String payType;
    private String phoneNumber;
    private String ratePlanCode;
    private String startDate;

    public String getAmountBeforeTax() {
        return amountBeforeTax;
    }

    public ArrayList<String> getContactsName() {
        return contactsName;
    }

    public String getEmail() {
        return email;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getGuaranteeAmount() {
        return guaranteeAmount;
    }

    public String getGuestPount() {
        return guestPount;
    }

    public String getHotelCode() {
        return hotelCode;
    }

    public String getIsPerPoom() {
        return isPerPoom;
    }

    public String getLateArrivalTime() {
        return lateArrivalTime;
    }

    public String getNumberOfUnits() {
        return numberOfUnits;
    }

    public PayCardModel getPayCard() {
        return payCard;
    }

    public String getPayType() {
        return payType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getRatePlanCode() {
        return ratePlanCode;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setAmountBeforeTax(String amountBeforeTax) {
        this.amountBeforeTax = amountBeforeTax;
    }

    public void setContactsName(ArrayList<String> contactsName) {
        this.contactsName = contactsName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setGuaranteeAmount(String guaranteeAmount) {
        this.guaranteeAmount = guaranteeAmount;
    }

    public void setGuestPount(String guestPount) {
        this.guestPount = guestPount;
    }

    public void setHotelCode(String hotelCode) {
        this.hotelCode = hotelCode;
    }

    public void setIsPerPoom(String isPerPoom) {
        this.isPerPoom = isPerPoom;
    }

    public void setLateArrivalTime(String lateArrivalTime) {
        this.lateArrivalTime = lateArrivalTime;
    }

    public void setNumberOfUnits(String numberOfUnits) {
        this.numberOfUnits = numberOfUnits;
    }

    public void setPayCard(PayCardModel payCard) {
        this.payCard = payCard;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRatePlanCode(String ratePlanCode) {
        this.ratePlanCode = ratePlanCode;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}

// 旧版本 (atrip) 的 RoomPriceModel 数据
package com.alvetia.travel.model;

import java.io.Serializable;

/**
 * Serializable bean of rate and cancellation fields: amounts, times, counts and the
 * instant-confirm value are Strings, and only breakfast is a boolean. With no serialVersionUID the
 * JVM computes the stream ID from the class's fields and methods, so changing them breaks reading
 * earlier-serialized instances.
 */
public class RoomPriceModel implements Serializable {
    /**
     * Amounts are text, so convert them to numbers before comparing, since string order puts "100"
     * before "99".
     */
    private String amountBeforeTax;
    private String cancelPenaltyAmount;
    private String guaranteeCode;
    private String holdTime;
    /**
     * A String rather than a boolean, so callers test it by comparing text, and it is null until
     * set.
     */
    private String isInstantConfirm;
    private String payType;
    /**
     * The only primitive field: it starts false, so unlike the String fields it can never show a
     * missing value.
     */
    private boolean breakfast;
    private String cancelPenaltyEnd;
    private String cancelPenaltyStart;
    private String checkedDate;
    private String numberOfGuests;
    private String status;

    public String getAmountBeforeTax() {
        return amountBeforeTax;
    }

    public String getCancelPenaltyAmount() {
        return cancelPenaltyAmount;
    }

    public String getGuaranteeCode() {
        return guaranteeCode;
    }

    public String getHoldTime() {
        return holdTime;
    }

    public String getIsInstantConfirm() {
        return isInstantConfirm;
    }

    public String getPayType() {
        return payType;
    }

    public boolean isBreakfast() {
        return breakfast;
    }

    public void setAmountBeforeTax(String amountBeforeTax) {
        this.amountBeforeTax = amountBeforeTax;
    }

    public void setBreakfast(boolean breakfast) {
        this.breakfast = breakfast;
    }

    public void setCancelPenaltyAmount(String cancelPenaltyAmount) {
        this.cancelPenaltyAmount = cancelPenaltyAmount;
    }

    public void setCancelPenaltyEnd(String cancelPenaltyEnd) {
        this.cancelPenaltyEnd = cancelPenaltyEnd;
    }

    public void setCancelPenaltyStart(String cancelPenaltyStart) {
        this.cancelPenaltyStart = cancelPenaltyStart;
    }

    public void setCheckedDate(String checkedDate) {
        this.checkedDate = checkedDate;
    }

    public void setGuaranteeCode(String guaranteeCode) {
        this.guaranteeCode = guaranteeCode;
    }

    public void setHoldTime(String holdTime) {
        this.holdTime = holdTime;
    }

    public void setIsInstantConfirm(String isInstantConfirm) {
        this.isInstantConfirm = isInstantConfirm;
    }

    public void setNumberOfGuests(String numberOfGuests) {
        this.numberOfGuests = numberOfGuests;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

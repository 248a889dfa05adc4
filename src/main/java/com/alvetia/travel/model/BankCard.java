/*
 * Carries one bank card or payment-way entry as eleven String fields, each with a plain getter and
 * setter. Nothing here parses, checks or converts a value, so every field reads back exactly what
 * was last set, or null if it never was.
 */
package com.alvetia.travel.model;

import java.io.Serializable;

/**
 * 支持的银行卡
 *
 */
public class BankCard implements Serializable {
    private String CreditCardType;
    private String PaymentWayName;
    private String PaymentWayGlobalName;
    private String PaySystemName;
    /**
     * The IsNeed fields and IsSupportPreAuth are Strings rather than booleans, so a caller that
     * wants a yes/no answer has to compare the text itself and handle null.
     */
    private String IsNeedIdType;
    private String IsNeedIdNumber;
    private String IsNeedCardHolder;
    private String IsNeedVerifyNo;
    private String IsNeedPhoneNo;
    /**
     * CreditCardBankID is text like the rest; no lookup or conversion happens in this class.
     */
    private String CreditCardBankID;
    private String IsSupportPreAuth;

    public String getCreditCardType() {
        return CreditCardType;
    }

    public void setCreditCardType(String creditCardType) {
        // Setters assign without this. because each lower-case parameter differs from its
        // capitalised field; renaming a parameter to match the field would make the line assign
        // the parameter to itself and leave the field unchanged.
        CreditCardType = creditCardType;
    }

    public String getPaymentWayName() {
        return PaymentWayName;
    }

    public void setPaymentWayName(String paymentWayName) {
        PaymentWayName = paymentWayName;
    }

    public String getPaymentWayGlobalName() {
        return PaymentWayGlobalName;
    }

    public void setPaymentWayGlobalName(String paymentWayGlobalName) {
        PaymentWayGlobalName = paymentWayGlobalName;
    }

    public String getPaySystemName() {
        return PaySystemName;
    }

    public void setPaySystemName(String paySystemName) {
        PaySystemName = paySystemName;
    }

    public String getIsNeedIdType() {
        return IsNeedIdType;
    }

    public void setIsNeedIdType(String isNeedIdType) {
        IsNeedIdType = isNeedIdType;
    }

    public String getIsNeedIdNumber() {
        return IsNeedIdNumber;
    }

    public void setIsNeedIdNumber(String isNeedIdNumber) {
        IsNeedIdNumber = isNeedIdNumber;
    }

    public String getIsNeedCardHolder() {
        return IsNeedCardHolder;
    }

    public void setIsNeedCardHolder(String isNeedCardHolder) {
        IsNeedCardHolder = isNeedCardHolder;
    }

    public String getIsNeedVerifyNo() {
        return IsNeedVerifyNo;
    }

    public void setIsNeedVerifyNo(String isNeedVerifyNo) {
        IsNeedVerifyNo = isNeedVerifyNo;
    }

    public String getIsNeedPhoneNo() {
        return IsNeedPhoneNo;
    }

    public void setIsNeedPhoneNo(String isNeedPhoneNo) {
        IsNeedPhoneNo = isNeedPhoneNo;
    }

    public String getCreditCardBankID() {
        return CreditCardBankID;
    }

    public void setCreditCardBankID(String creditCardBankID) {
        CreditCardBankID = creditCardBankID;
    }

    public String getIsSupportPreAuth() {
        return IsSupportPreAuth;
    }

    public void setIsSupportPreAuth(String isSupportPreAuth) {
        IsSupportPreAuth = isSupportPreAuth;
    }
}

// 旧版本 (atrip) 的 PayCardModel 数据
package com.alvetia.travel.model;

import java.io.Serializable;

/**
 * Serializable bean of bank-card and cardholder fields, all Strings stored exactly as given with
 * no validation. Without a serialVersionUID the JVM computes the stream ID from the class's fields
 * and methods, so changing them breaks reading instances serialized before.
 */
public class PayCardModel implements Serializable {
    /**
     * Amount is text, so sums need parsing first: new BigDecimal("99.50") works, while a null
     * amount throws NullPointerException.
     */
    private String amount;
    private String bankName;
    private String cardBankId;
    private String cardHolderIdCard;
    private String cardHolderName;
    /**
     * Kept as a String, which preserves leading zeros and digit groups that a numeric type would
     * lose.
     */
    private String cardNumber;
    private String cardType;
    /**
     * effectiveDate and expireDate have no format enforced here, so any expiry check must parse
     * them in the caller.
     */
    private String effectiveDate;
    private String expireDate;
    /**
     * A String, so a leading zero or "+" prefix survives.
     */
    private String mobilePhone;
    private String seriesCode;

    public String getAmount() {
        return amount;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardBankId() {
        return cardBankId;
    }

    public String getCardHolderIdCard() {
        return cardHolderIdCard;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getSeriesCode() {
        return seriesCode;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCardBankId(String cardBankId) {
        this.cardBankId = cardBankId;
    }

    public void setCardHolderIdCard(String cardHolderIdCard) {
        this.cardHolderIdCard = cardHolderIdCard;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setSeriesCode(String seriesCode) {
        this.seriesCode = seriesCode;
    }
}

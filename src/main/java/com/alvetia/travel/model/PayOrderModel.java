// 旧版本 (atrip) 的 PayOrderModel 数据
package com.alvetia.travel.model;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so the stream ID is computed from the class's fields and
 * methods, and changing them breaks loading instances serialized before.
 */
public class PayOrderModel implements Serializable {
    private String memberTime;
    private String orderStatus;
    private String outTradeNo;
    /**
     * totalAmount is text: parse it before arithmetic, e.g. new BigDecimal("30.00"), and expect
     * NumberFormatException for non-numeric values.
     */
    private String totalAmount;
    private String level;
    private String orderId;

    public String getMemberTime() {
        return memberTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMemberTime(String memberTime) {
        this.memberTime = memberTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}

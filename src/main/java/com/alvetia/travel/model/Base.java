/*
 * Top of the reply hierarchy: subclasses inherit ResultCode, Message and Serializable and add
 * their own Data; an unset ResultCode reads 0, which is not the success code.
 */
package com.alvetia.travel.model;

import java.io.Serializable;

/**
 * 服务器回答的信封: ResultCode (1000 = 成功), Message; Data 由各个子类声明.
 */
public class Base implements Serializable {
    private int ResultCode;
    private String Message;

    public int getResultCode() {
        return ResultCode;
    }

    public void setResultCode(int resultCode) {
        ResultCode = resultCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}

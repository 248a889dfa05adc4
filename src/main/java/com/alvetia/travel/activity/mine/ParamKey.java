/*
 * Field names in the server's reply envelope: the result code, the message and the data.
 */
package com.alvetia.travel.activity.mine;

/**
 * 服务器回答 (信封) 里的字段名
 */
public class ParamKey {
    public static final String STAUTS = "ResultCode";
    public static final String MESSAGE = "Message";
    public static final String DATA = "Data";
}

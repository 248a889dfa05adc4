package com.alvetia.travel.activity.mine;

/**
 * 服务器回答的 ResultCode
 */
public class ErrorCode {
    public static final int STATUS_OK = 1000;
    /** 请求不成立 (如标签已存在) */
    public static final int STATUS_FAULT = 1001;
}

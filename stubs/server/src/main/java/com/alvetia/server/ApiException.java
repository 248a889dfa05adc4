package com.alvetia.server;

/** 业务失败: 回答 {"ResultCode":code,"Message":message}. */
public class ApiException extends Exception {
    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}

package com.alvetia.server;

/** 一个接口的处理: 返回值 (Map/List/POJO) 成为信封里的 Data. */
public interface Handler {
    Object handle(Request r) throws ApiException;
}

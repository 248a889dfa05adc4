package com.alvetia.server;

/** 一组接口: 每个功能区一个实现类, 在 BackendServer.APIS 里登记一行. */
public interface Api {
    void register(BackendServer s);
}

/*
 * Static getters that return fixed configuration strings: the API base address, the file server
 * address, and the QQ and WeChat app ids and secrets. Nothing is read at run time.
 */
package com.dalsanex.arocklite.user.util;

/**
 * 旧版本的固定配置: 服务器地址, QQ/微信的 app id 与密钥
 */
public class LYConst {
    public static String getBaseUrl() {
        return "https://travel-api.example/api/v1";
    }

    public static String getBaseFileUrl() {
        return "https://files.example";
    }

    public static String getQqAppId() {
        return "";
    }

    public static String getQqAppSecret() {
        return "";
    }

    public static String getWxAppId() {
        return "";
    }

    public static String getWxAppSecret() {
        return "";
    }
}

// XMPP 服务器设置 (LYXmpp.init 填入)
package com.dalsanex.axmpprock.vo;


/**
 * Every field and accessor is static, so the values are shared by the whole process. A later
 * setter call replaces a value for every reader.
 */
public class LYServer {
    private static String muc_name;
    private static String xmpp_name;
    private static String host_name;
    /**
     * Stays 0 until setPort is called.
     */
    private static int port;

    public static String getMuc_name() {
        return muc_name;
    }

    public static String getXmpp_name() {
        return xmpp_name;
    }

    public static void setHost_name(String host_name) {
        LYServer.host_name = host_name;
    }

    public static void setMuc_name(String muc_name) {
        LYServer.muc_name = muc_name;
    }

    public static void setPort(int port) {
        LYServer.port = port;
    }

    public static void setXmpp_name(String xmpp_name) {
        LYServer.xmpp_name = xmpp_name;
    }
}

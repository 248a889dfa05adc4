package com.dalsanex.arocklite.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * WIFI相关工具类
 */
public class LYNetWorkUtils {
    /**
     * 检测网络是否可以用
     *
     * @param context
     * @return
     */
    public static boolean checkEnable(Context context) {
        boolean i = false;

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = manager.getActiveNetworkInfo();

        // True for any active, available network, mobile as well as Wi-Fi.
        if (networkinfo != null && networkinfo.isAvailable()) {
            i = true;
        }
        return i;
    }

    public static String int2ip(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    /**
     * 获取本地IP地址
     */
    public static String getLocalIpAddress(Context context) {
        String ipAddress;
        if (checkEnable(context)) {
            try {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int i = wifiInfo.getIpAddress();
                ipAddress = int2ip(i);
            } catch (Exception ex) {
                // Failures return a message string instead of null. getLocalIP does not match such
                // a string, so it returns the message as is.
                ipAddress = " 获取IP出错鸟!!!!请保证是WIFI,或者请重新打开网络!\n" + ex.getMessage();
            }
        } else {
            ipAddress = " 获取IP出错鸟!!!!请保证是WIFI,或者请重新打开网络!\n";
        }
        return ipAddress;
    }

    public static String getLocalIPAddress() {
        String ipaddress = null;
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Returns the first non-loopback IPv4 address in interface enumeration order.
                    // It stays null if there is none or if the scan throws.
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        ipaddress = inetAddress.getHostAddress().toString();
                        return ipaddress;
                    }
                }
            }
        } catch (SocketException ex) {
            System.err.print("error");
        }
        return ipaddress;
    }

    public static String getLocalIP(Context context) {
        String ipStr = getLocalIpAddress(context);
        if (null == ipStr || ipStr.equals("0.0.0.0")) {
            ipStr = getLocalIPAddress();
        }
        return ipStr;
    }

}

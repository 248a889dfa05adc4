// 替身: 百度定位 SDK 的 BDLocation (定位结果)
package com.baidu.location;

public class BDLocation {
    double latitude;
    double longitude;
    String city;

    /**
     * These are fixed blanks here, whereas Baidu fills them from the fix.
     */
    public String getTime() { return ""; }
    public int getLocType() { return 161; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public double getRadius() { return 0; }
    public String getAddrStr() { return city; }
    public String getProvince() { return null; }
    public String getCity() { return city; }
    public String getDistrict() { return null; }
}

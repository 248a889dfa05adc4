// Stand-in for AMap Location SDK com.amap.api.location.AMapLocation.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /**
     * The code is always 0, AMap's success code, so this stub never reports a failed fix.
     */
    private int errorCode;
    private String errorInfo = "success";
    private String province, city, district, address;

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    void setPlace(String province, String city, String district, String address) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
    }
}

// 替身: 百度定位 SDK 的定位参数
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    /**
     * All the setters ignore their values, whereas Baidu applies them.
     */
    public void setLocationMode(LocationMode mode) {}
    public void setCoorType(String coorType) {}
    public void setScanSpan(int scanSpan) {}
    public void setIsNeedAddress(boolean need) {}
    public void setOpenGps(boolean open) {}
    public void setLocationNotify(boolean notify) {}
    public void setIgnoreKillProcess(boolean ignore) {}
}

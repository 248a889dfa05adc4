// 替身: 百度地图 SDK 的初始化入口
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    /**
     * Does nothing here, unlike the Baidu map SDK, which must be initialized before use.
     */
    public static void initialize(Context context) {
    }
}

// 替身: 百度定位 SDK 的地理围栏客户端
package com.baidu.location;

import android.content.Context;

public class GeofenceClient {
    public GeofenceClient(Context context) {
    }
}

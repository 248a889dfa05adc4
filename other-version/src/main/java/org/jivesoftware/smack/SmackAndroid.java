// 替身: asmack 的 SmackAndroid (Android 上初始化 Smack 3)
package org.jivesoftware.smack;

import android.content.Context;

public class SmackAndroid {
    private static SmackAndroid instance;

    public static synchronized SmackAndroid init(Context context) {
        if (instance == null) instance = new SmackAndroid();
        return instance;
    }

    public void onDestroy() {
    }
}

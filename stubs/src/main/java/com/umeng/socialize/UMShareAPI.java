// 友盟社会化分享 SDK 的替身: 入口 (没有第三方应用, 无事可做)
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;

    /** 第三方授权的结果 (uid, name, iconurl); null 时报告用户取消 */
    public static Map<String, String> authResult;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Empty in this stub; Umeng passes this result on to the platform's login handler.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** 第三方登录取用户信息: 报告 authResult (默认取消) */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (authResult == null) {
            listener.onCancel(platform, 2);
        } else {
            listener.onComplete(platform, 2, authResult);
        }
    }
}

// 替身: 友盟社会化组件 (旧版) 的服务工厂; 授权默认被拒 (onCancel), 系统属性 umeng.auth.uid 给出时报授权成功
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {
    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService() {
            private final SocializeConfig config = new SocializeConfig();

            public SocializeConfig getConfig() {
                return config;
            }

            // No stored authorization is removed here; the listener always gets success with code
            // 200.
            public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
                listener.onStart();
                listener.onComplete(200, null);
            }

            // No platform is contacted; the only uid it gives comes from the umeng.auth.uid
            // property.
            public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
                listener.onStart(platform);
                String uid = System.getProperty("umeng.auth.uid");
                if (uid == null) {
                    listener.onCancel(platform);
                    return;
                }
                Bundle value = new Bundle();
                value.putString("uid", uid);
                listener.onComplete(value, platform);
            }

            public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
                listener.onStart();
                Map<String, Object> info = new HashMap<String, Object>();
                info.put("screen_name", System.getProperty("umeng.auth.uid", ""));
                info.put("gender", "");
                info.put("profile_image_url", "");
                listener.onComplete(200, info);
            }
        };
    }
}

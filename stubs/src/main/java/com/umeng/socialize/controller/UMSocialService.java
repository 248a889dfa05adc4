// 替身: 友盟社会化组件 (旧版) 的服务接口
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;

public interface UMSocialService {
    SocializeConfig getConfig();
    void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener);
    void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener);
    void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener);
}

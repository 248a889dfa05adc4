// 替身: 友盟社会化组件 (旧版) 的配置, 按请求码取 SSO 处理器
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}

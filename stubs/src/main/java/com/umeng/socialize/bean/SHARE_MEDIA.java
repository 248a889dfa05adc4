// 替身: 友盟社会化组件的平台枚举
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN
}

// 替身: 微信 SDK (com.tencent.mm.sdk) 的回应基类
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
}

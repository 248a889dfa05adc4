// 替身: 微信 SDK (com.tencent.mm.sdk) 的回应基类
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }
}

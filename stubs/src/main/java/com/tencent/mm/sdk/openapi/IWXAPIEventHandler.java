// 替身: 微信 SDK (com.tencent.mm.sdk) 的回调: 微信打开 WXEntryActivity 后交回请求或回应
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);
    void onResp(BaseResp resp);
}

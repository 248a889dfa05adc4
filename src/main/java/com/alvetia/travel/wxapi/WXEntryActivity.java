/*
 * Receives WeChat SDK callbacks. onCreate hands its launch intent to the SDK with this class as
 * handler and then finishes at once, and onResp stores the response in the static resp and updates
 * LoginStateUtil. An ERR_OK response marks a login as pending; any other code clears the
 * logging-in flag.
 */
package com.alvetia.travel.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import unnamed.LoginStateUtil;

/**
 * 微信回调界面: 微信登录的回应放在 resp; 同意时登录界面回到前台用其中的 code 登录, 取消时结束等待
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Static, so it can be read after this activity has finished; each response replaces the
     * previous one.
     */
    public static BaseResp resp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, LoginStateUtil.getWeixinAppId(), true).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        resp = baseResp;
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            LoginStateUtil.setLoginPending(true);
        } else {
            LoginStateUtil.setLoggingIn(false);
        }
    }
}

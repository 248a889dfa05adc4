package com.alvetia.travel.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 微信回调界面: 微信登录的回应放在 resp, 登录界面回到前台时读取
 */
public class WXEntryActivity extends Activity {
    public static BaseResp resp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

// 替身: 微信 SDK (com.tencent.mm.sdk) 的工厂和微信的登录服务; 本机没有微信: 注册回答失败; 授权登录的请求由替身直接回答
// (结果见 WXAPIFactory.authCode), 授权 code 换成 accept 给的微信用户
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

public class WXAPIFactory {
    /** 授权登录的结果: 用户同意时微信给的 code; null 时报告用户取消 */
    public static String authCode;
    /** 授权 code 所属的微信用户 (openid, nickname, headimgurl) */
    private static final Map<String, Map<String, String>> users = new HashMap<>();

    /** 下次授权登录时用户同意: 交回的 code 属于这个微信用户 */
    public static void accept(String openid, String nickname, String headimgurl) {
        authCode = "code-" + openid;
        Map<String, String> user = new HashMap<>();
        user.put("openid", openid);
        user.put("nickname", nickname);
        user.put("headimgurl", headimgurl);
        users.put(authCode, user);
    }

    /** 用授权 code 换微信用户 (代替微信的 sns/oauth2/access_token 和 sns/userinfo 接口) */
    public static Map<String, String> getUserInfo(String code) {
        return users.get(code);
    }

    /**
     * Unlike the WeChat SDK, appId and checkSignature are ignored here, and no app check is made.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            // Registration always fails in this stub, whatever the id, as if WeChat were not
            // installed.
            public boolean registerApp(String id) {
                return false;
            }

            /** 授权登录: 像微信那样打开 应用包名.wxapi.WXEntryActivity 交回结果 */
            public boolean sendReq(BaseReq req) {
                // Only auth requests are answered here; any other request, such as a message share
                // that the SDK would pass to WeChat, returns false and does nothing.
                if (!(req instanceof SendAuth.Req)) {
                    return false;
                }
                Intent intent = new Intent();
                intent.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
                intent.putExtra("_wxapi_errcode", authCode == null ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK);
                intent.putExtra("_wxapi_sendauth_resp_token", authCode);
                intent.putExtra("_wxapi_sendauth_resp_state", ((SendAuth.Req) req).state);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra("_wxapi_errcode", BaseResp.ErrCode.ERR_USER_CANCEL);
                resp.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
                resp.state = intent.getStringExtra("_wxapi_sendauth_resp_state");
                handler.onResp(resp);
                return true;
            }
        };
    }
}

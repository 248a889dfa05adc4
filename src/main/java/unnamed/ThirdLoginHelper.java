/*
 * Logs in with a third-party platform account through the server. The first constructor asks
 * UMShareAPI for the platform user info, which arrives in onComplete. The second fetches the user
 * info from WeChat with an auth code. Both paths end in login, which posts the provider, open id,
 * nickname, avatar and device token to THIRD_LOGIN. The reply goes to the activity's
 * handleLoginResponse.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.sign.SignBaseActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 第三方 (QQ, 微信) 登录: 取得第三方的用户信息, 交给服务器登录, 再按手机号登录的结果处理
 */
public class ThirdLoginHelper implements UMAuthListener {
    private final SignBaseActivity activity;

    public ThirdLoginHelper(Context context, SHARE_MEDIA platform, UMShareAPI shareApi) {
        // The context must be a SignBaseActivity, or the cast throws.
        this.activity = (SignBaseActivity) context;
        shareApi.getPlatformInfo((Activity) context, platform, this);
    }

    /** 微信: 用授权 code 向微信换用户信息 */
    public ThirdLoginHelper(Context context, String weixinCode) {
        this.activity = (SignBaseActivity) context;
        LoginStateUtil.setLoginPending(false);
        Map<String, String> user = WXAPIFactory.getUserInfo(weixinCode);
        login(SHARE_MEDIA.WEIXIN, user.get("openid"), user.get("nickname"), user.get("headimgurl"));
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onComplete(final SHARE_MEDIA platform, int action, Map<String, String> data) {
        // UMShareAPI supplies uid, name and iconurl, whereas the WeChat path reads openid,
        // nickname and headimgurl for the same three values.
        login(platform, data.get("uid"), data.get("name"), data.get("iconurl"));
    }

    private void login(final SHARE_MEDIA platform, String openId, String nickName, String avatar) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("Provider", platform.name());
        params.put("OpenID", openId);
        params.put("NickName", nickName);
        params.put("Avatar", avatar);
        params.put("DeviceToken", com.alvetia.travel.application.AlvetiaApplication.getDeviceToken());
        HttpRequester requester = HttpRequester.getInstance(activity);
        requester.setMethod(HttpRequester.Method.POST);
        requester.request(ApiUrls.THIRD_LOGIN, params, new ResponseCallback() {
            @Override
            public void onRequestFinish(String response) {
                // Passes empty strings as the second and third arguments, together with the
                // platform name.
                activity.handleLoginResponse(response, "", "", platform.name());
            }

            @Override
            public void onRequestError(int code, String response) {
                activity.mFailTextToast(code, "");
            }
        });
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        // Auth errors and cancellation only show a toast; no server request is sent.
        ToastUtil.show(activity, activity.getString(R.string.third_login_fail));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        ToastUtil.show(activity, activity.getString(R.string.third_login_cancel));
    }
}

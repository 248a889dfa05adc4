package unnamed;

import com.alvetia.travel.activity.sign.SendCodeActivity;

import java.util.Map;

/**
 * 取到发短信的密钥后重新发验证码 (注册, 类型 0), 开始倒计时
 */
public class SendCodeCallback extends ResponseCallback {
    private SendCodeActivity sendCodeActivity;

    public SendCodeCallback(SendCodeActivity activity) {
        this.sendCodeActivity = activity;
    }

    @Override
    public void onRequestFinish(String response) {
        SendCodeActivity a = sendCodeActivity;
        Map<?, ?> result = new JsonParser().fromJson(response, Map.class);
        a.verifyKey = result == null || result.get("Data") == null ? "" : String.valueOf(result.get("Data"));
        a.sendSmsCode(a.context, a.sendCodeButton, a.cellphone, 60, a.statusCode, a.verifyKey);
    }

    @Override
    public void onRequestError(int code, String response) {
        sendCodeActivity.mFailTextToast(code, "");
    }
}

/*
 * Saves the Data field of the JSON reply on the register page as verifyToken, or an empty string
 * when the reply does not parse or has no Data; a request error only shows mFailTextToast.
 */
package unnamed;

import com.alvetia.travel.activity.sign.RegisterActivity;

import java.util.Map;

/**
 * 注册页: 发验证码要用的密钥
 */
public class VerifyTokenCallback extends ResponseCallback {
    private RegisterActivity registerActivity;

    public VerifyTokenCallback(RegisterActivity activity) {
        this.registerActivity = activity;
    }

    @Override
    public void onRequestFinish(String response) {
        Map<?, ?> result = new JsonParser().fromJson(response, Map.class);
        registerActivity.verifyToken = result == null || result.get("Data") == null ? "" : String.valueOf(result.get("Data"));
    }

    @Override
    public void onRequestError(int code, String response) {
        registerActivity.mFailTextToast(code, "");
    }
}

/*
 * Continues the forgot-password SMS step after the token request: it stores the response's "Data"
 * value as the activity's pending token, then calls sendSmsCode with the activity's context, send
 * button, mobile, countdown, request type and that token.
 */
package unnamed;

import com.alvetia.travel.activity.sign.ForgetPasswordActivity;

import java.util.Map;

/**
 * 忘记密码页: 取到发短信的密钥后发验证码 (类型 1)
 */
public class ForgetCallback extends ResponseCallback {
    private ForgetPasswordActivity forgetPasswordActivity;

    public ForgetCallback(ForgetPasswordActivity activity) {
        this.forgetPasswordActivity = activity;
    }

    @Override
    public void onRequestFinish(String response) {
        ForgetPasswordActivity a = forgetPasswordActivity;
        Map<?, ?> result = new JsonParser().fromJson(response, Map.class);
        // A missing "Data" or unparsable reply becomes an empty token, and sendSmsCode still runs;
        // non-string values are turned into text with String.valueOf.
        ForgetPasswordActivity.setPendingToken(a, result == null || result.get("Data") == null ? "" : String.valueOf(result.get("Data")));
        // The token is read back through getPendingToken, so it must be stored first, as on the
        // previous line.
        a.sendSmsCode(ForgetPasswordActivity.getContext(a), ForgetPasswordActivity.getSendCodeView(a), ForgetPasswordActivity.getMobile(a),
                ForgetPasswordActivity.getCountdown(a), ForgetPasswordActivity.getRequestType(a), ForgetPasswordActivity.getPendingToken(a));
    }

    @Override
    public void onRequestError(int code, String response) {
        // Request errors only show a toast; no code is sent.
        forgetPasswordActivity.mFailTextToast(code, "");
    }
}

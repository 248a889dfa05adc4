/*
 * Passes a phone-login reply, together with the password and action given at construction, to the
 * sign-in screen's handler; on error it shows the failure toast.
 */
package unnamed;

import com.alvetia.travel.activity.sign.SignBaseActivity;

/**
 * 手机号登录的回答
 */
public class LoginCallback extends ResponseCallback {
    private SignBaseActivity signBaseActivity;
    private String password;
    private String action;

    public LoginCallback(SignBaseActivity activity, String password, String action) {
        this.signBaseActivity = activity;
        this.password = password;
        this.action = action;
    }

    @Override
    public void onRequestFinish(String response) {
        signBaseActivity.handleLoginResponse(response, password, action, "");
    }

    @Override
    public void onRequestError(int code, String response) {
        // The wait dialog is closed here only when firstLogin is set; otherwise it is left as it
        // is.
        if (signBaseActivity.firstLogin) {
            LoadingDialog2.dismiss();
        }
        signBaseActivity.mFailTextToast(code, "");
    }
}

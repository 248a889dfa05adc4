/*
 * Only supplies the reset-specific success message resource; all response handling is inherited
 * from ChangePasswordCallback.
 */
package unnamed;

import com.alvetia.travel.activity.sign.SignBaseActivity;

/**
 * 重设密码的回答: 成功时提示并返回
 */
public class ResetPasswordCallback extends ChangePasswordCallback {

    public ResetPasswordCallback(SignBaseActivity activity) {
        super(activity, com.alvetia.travel.R.string.reset_password_ok);
    }
}

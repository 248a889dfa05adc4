/*
 * Watches input on the forgot-password screen and enables submit only when the mobile number, the
 * code and the password are all non-empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.alvetia.travel.activity.sign.ForgetPasswordActivity;

/**
 * 忘记密码页, 验证码; 手机号, 验证码和密码都有时可提交
 */
public class CodeWatcher implements TextWatcher {
    protected ForgetPasswordActivity forgetPasswordActivity;

    public CodeWatcher(ForgetPasswordActivity activity) {
        this.forgetPasswordActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        ForgetPasswordActivity a = forgetPasswordActivity;
        // All three inputs are reread on every change, so clearing any one of them disables submit
        // again.
        ForgetPasswordActivity.getSubmitView(a).setEnabled(!TextUtils.isEmpty(ForgetPasswordActivity.getMobileInput(a).getText())
                && !TextUtils.isEmpty(ForgetPasswordActivity.getCodeInput(a).getText())
                && !TextUtils.isEmpty(ForgetPasswordActivity.getPasswordInput(a).getText()));
    }
}

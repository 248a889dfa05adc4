package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.alvetia.travel.activity.sign.ForgetPasswordActivity;

/**
 * 忘记密码页, 手机号: 有内容时显示清除图标; 手机号, 验证码和密码都有时可提交
 */
public class MobileWatcher implements TextWatcher {
    private ForgetPasswordActivity forgetPasswordActivity;

    public MobileWatcher(ForgetPasswordActivity activity) {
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
        ForgetPasswordActivity.getDeleteIcon(a).setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        ForgetPasswordActivity.getSubmitView(a).setEnabled(!TextUtils.isEmpty(ForgetPasswordActivity.getMobileInput(a).getText())
                && !TextUtils.isEmpty(ForgetPasswordActivity.getCodeInput(a).getText())
                && !TextUtils.isEmpty(ForgetPasswordActivity.getPasswordInput(a).getText()));
    }
}

/*
 * Password field watcher on the forgot-password page. It shows the show-password icon only while
 * the field has text, then passes the change on to CodeWatcher's own handling.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.alvetia.travel.activity.sign.ForgetPasswordActivity;

/**
 * 忘记密码页, 密码: 有内容时显示 "显示密码" 图标; 手机号, 验证码和密码都有时可提交
 */
public class PasswordWatcher extends CodeWatcher {

    public PasswordWatcher(ForgetPasswordActivity activity) {
        super(activity);
    }

    @Override
    public void afterTextChanged(Editable s) {
        ForgetPasswordActivity.getEyeIcon(forgetPasswordActivity).setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        super.afterTextChanged(s);
    }
}

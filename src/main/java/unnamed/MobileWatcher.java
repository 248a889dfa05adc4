/*
 * Phone field watcher on the forgot-password page. It shows the clear icon only while the field
 * has text, then passes the change on to CodeWatcher's own handling.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.alvetia.travel.activity.sign.ForgetPasswordActivity;

/**
 * 忘记密码页, 手机号: 有内容时显示清除图标; 手机号, 验证码和密码都有时可提交
 */
public class MobileWatcher extends CodeWatcher {

    public MobileWatcher(ForgetPasswordActivity activity) {
        super(activity);
    }

    @Override
    public void afterTextChanged(Editable s) {
        ForgetPasswordActivity.getDeleteIcon(forgetPasswordActivity).setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        super.afterTextChanged(s);
    }
}

/*
 * Watches the verification-code field on the send-code screen. It shows the delete icon while the
 * field has text, and enables the OK button only when both the code and the password are filled.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.alvetia.travel.activity.sign.SendCodeActivity;

/**
 * 输入验证码: 有内容时显示清除图标, 验证码和密码都有时可提交
 */
public class CodeTextWatcher implements TextWatcher {
    private SendCodeActivity sendCodeActivity;

    public CodeTextWatcher(SendCodeActivity activity) {
        this.sendCodeActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        SendCodeActivity a = sendCodeActivity;
        a.deleteIcon.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        // Both fields must be non-empty. A code "1234" with an empty password keeps OK disabled.
        // Because the password is read at each change, this watcher only updates when the code
        // changes.
        a.okButton.setEnabled(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(a.passwordEdit.getText()));
    }
}

/*
 * Serves two screens, chosen by the constructor used. With SendCodeActivity it shows the
 * show-password icon while the field has text. It also enables OK only when both code and password
 * are non-empty. With ChangPasswordActivity it strips spaces from the password field.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.alvetia.travel.activity.mine.setting.ChangPasswordActivity;
import com.alvetia.travel.activity.sign.SendCodeActivity;

/**
 * 密码输入框: 修改密码页去掉输入的空格; 输入验证码页有内容时显示 "显示密码" 图标, 验证码和密码都有时可提交
 */
public class PasswordTextWatcher implements TextWatcher {
    private ChangPasswordActivity activity;
    private SendCodeActivity sendCodeActivity;

    public PasswordTextWatcher(ChangPasswordActivity activity) {
        this.activity = activity;
    }

    public PasswordTextWatcher(SendCodeActivity activity) {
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
        // The send-code case returns early, so spaces are never stripped there.
        if (sendCodeActivity != null) {
            SendCodeActivity a = sendCodeActivity;
            a.eyeIcon.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            a.okButton.setEnabled(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(a.codeEdit.getText()));
            return;
        }
        String text = s.toString();
        if (text.contains(" ")) {
            // Setting the stripped text fires this method again; that pass finds no space and
            // stops, so it does not loop.
            activity.passwordEdit.setText(text.replace(" ", ""));
            // setText moves the cursor to the start, so it is put back at the end.
            activity.passwordEdit.setSelection(activity.passwordEdit.getText().length());
        }
    }
}

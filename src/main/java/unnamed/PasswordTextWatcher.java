package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.alvetia.travel.activity.mine.setting.ChangPasswordActivity;
import com.alvetia.travel.activity.sign.SendCodeActivity;

/**
 * 输入密码. 注册: 有内容时显示 "显示密码" 图标, 验证码和密码都有时可提交; 修改密码: 去掉输入的空格
 */
public class PasswordTextWatcher implements TextWatcher {
    private SendCodeActivity sendCodeActivity;
    private ChangPasswordActivity changPasswordActivity;

    public PasswordTextWatcher(SendCodeActivity activity) {
        this.sendCodeActivity = activity;
    }

    public PasswordTextWatcher(ChangPasswordActivity activity) {
        this.changPasswordActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (changPasswordActivity != null) {
            String text = s.toString();
            if (text.contains(" ")) {
                changPasswordActivity.passwordEdit.setText(text.replace(" ", ""));
                changPasswordActivity.passwordEdit.setSelection(changPasswordActivity.passwordEdit.getText().length());
            }
            return;
        }
        SendCodeActivity a = sendCodeActivity;
        a.eyeIcon.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        a.okButton.setEnabled(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(a.codeEdit.getText()));
    }
}

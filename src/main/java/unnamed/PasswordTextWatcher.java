package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.alvetia.travel.activity.mine.setting.ChangPasswordActivity;

/**
 * 密码输入框: 去掉输入的空格
 */
public class PasswordTextWatcher implements TextWatcher {
    private ChangPasswordActivity activity;

    public PasswordTextWatcher(ChangPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text.contains(" ")) {
            activity.passwordEdit.setText(text.replace(" ", ""));
            activity.passwordEdit.setSelection(activity.passwordEdit.getText().length());
        }
    }
}

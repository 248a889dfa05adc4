/*
 * Keeps an EditText at no more than max characters. After each change it cuts any overflow, moves
 * the cursor to the end and shows the given toast.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框字数限制: 超过 max 时截掉多出的字并提示
 */
public class InputLimitWatcher implements TextWatcher {

    private final Context context;
    private final EditText editText;
    private final int max;
    private final String toast;

    public InputLimitWatcher(Context context, EditText editText, int max, LengthLimitType type,
                             String toast) {
        this.context = context;
        this.editText = editText;
        this.max = max;
        this.toast = toast;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Deleting from the Editable calls this watcher again, but then the length equals max and
        // nothing happens. For example, with max 10, pasting text that gives 14 characters drops
        // the last 4.
        if (s.length() > max) {
            s.delete(max, s.length());
            editText.setSelection(s.length());
            ToastUtil.show(context, toast);
        }
    }

    public enum LengthLimitType {
        LIMIT_TEXT_LENGHT
    }
}

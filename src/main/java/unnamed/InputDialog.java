/*
 * Asks the user for text in a dialog and reports it back through the Listener. The constructor
 * builds the whole view from its arguments. onClick serves both buttons: it checks the minimum
 * length only for OK, then passes the trimmed text and the dialog's title to complete or cancel.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvetia.travel.R;

/**
 * 输入对话框: 标题, 输入框 (原有文字, 最少/最多字数, 高度, 是否单行), 字数提示, 完成按钮
 */
public class InputDialog extends Dialog implements View.OnClickListener {

    private final Listener listener;
    private final String title;
    private final String limitText;
    private final int minLength;
    private final EditText editText;

    public InputDialog(Context context, Listener listener, String title, String text, int minLength,
                       int maxLength, int editHeight, String limitText, String buttonText,
                       boolean singleLine) {
        super(context, R.style.dialog);
        this.listener = listener;
        this.title = title;
        this.limitText = limitText;
        this.minLength = minLength;
        setContentView(R.layout.dialog_input);
        ((TextView) findViewById(R.id.tv_input_title)).setText(title);
        ((TextView) findViewById(R.id.tv_input_limit)).setText(limitText);
        TextView okButton = (TextView) findViewById(R.id.btn_input_ok);
        okButton.setText(buttonText);
        okButton.setOnClickListener(this);
        findViewById(R.id.btn_input_cancel).setOnClickListener(this);
        editText = (EditText) findViewById(R.id.et_input);
        editText.setSingleLine(singleLine);
        // The filters are set before setText, so preset text longer than maxLength is cut to it,
        // just as typing stops there.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // A height of zero or less keeps the height from the layout file.
        if (editHeight > 0) {
            editText.getLayoutParams().height = editHeight;
        }
        editText.setText(text);
        // Puts the cursor after the preset text, so typing appends to it.
        editText.setSelection(editText.getText().length());
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed before the length check, so leading and trailing spaces don't count.
        // For example, with minLength 2, "a " fails.
        String text = editText.getText().toString().trim();
        if (v.getId() == R.id.btn_input_ok) {
            // When the entry is too short, the limit text is also toasted and the dialog stays
            // open.
            if (text.length() < minLength) {
                ToastUtil.show(getContext(), limitText);
                return;
            }
            dismiss();
            listener.complete(text, title);
        } else {
            // Any other click, here the cancel button, closes the dialog without a length check
            // and still passes the current text.
            dismiss();
            listener.cancel(text, title);
        }
    }

    /**
     * 完成 / 取消, 带输入的文字和对话框标题
     */
    public interface Listener {
        void complete(String text, String label);

        void cancel(String text, String label);
    }
}

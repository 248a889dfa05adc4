/*
 * Dialog built in code with a title, an edit box and a button. An InputLimitWatcher caps the input
 * at max. A click passes the trimmed text to the listener only when it has at least min
 * characters. The dialog does not close itself, so the listener must close it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 输入一段文字 (个性签名): 标题, 输入框 (最多 max 字, 超出时提示 hint), 完成按钮
 */
public class SignatureDialog extends Dialog implements View.OnClickListener {
    private final SignatureListener listener;
    private final EditText input;
    private final int min;

    public interface SignatureListener {
        void onInputComplete(String text);
    }

    public SignatureDialog(Context context, SignatureListener listener, String title, String text, int min, int max,
                           int heightPx, String hint, String buttonText, boolean singleLine) {
        super(context);
        this.listener = listener;
        this.min = min;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        layout.addView(titleView);
        input = new EditText(context);
        input.setSingleLine(singleLine);
        // The height is in pixels, as setHeight expects.
        input.setHeight(heightPx);
        input.setText(text);
        input.addTextChangedListener(new InputLimitWatcher(context, input, max, InputLimitWatcher.LengthLimitType.LIMIT_TEXT_LENGHT, hint));
        layout.addView(input);
        Button button = new Button(context);
        button.setText(buttonText);
        button.setOnClickListener(this);
        layout.addView(button);
        setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        // Trimming first means spaces alone do not count toward min: with min 1, an input of two
        // spaces is ignored.
        String text = input.getText().toString().trim();
        // Shorter text gives no feedback; the click simply does nothing.
        if (text.length() >= min) {
            listener.onInputComplete(text);
        }
    }
}

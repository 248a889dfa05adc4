/*
 * Builds a wait dialog from the dialog_loading layout showing the given message; a touch outside
 * it does not close it, and whether Back does is left to the caller.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.alvetia.travel.R;

/**
 * 转圈 + 文字的等待对话框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_loading);
        ((TextView) findViewById(R.id.tv_loading_message)).setText(message);
        setCanceledOnTouchOutside(false);
    }
}

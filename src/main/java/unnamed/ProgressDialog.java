package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * 进度对话框
 */
public class ProgressDialog extends Dialog {

    public interface Listener {
        void onCancel();
    }

    /**
     * Uses the context's default dialog theme.
     */
    public ProgressDialog(Context context) {
        super(context);
    }
}

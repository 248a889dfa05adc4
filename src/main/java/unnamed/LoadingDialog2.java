/*
 * Keeps at most one LoadingDialog in a static field: show always dismisses the previous one before
 * creating the next, and dismiss clears the field so a later show starts fresh.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * 全局唯一的等待对话框: show 显示 (替换上一个), dismiss 关闭
 */
public class LoadingDialog2 {

    private static LoadingDialog dialog;

    /** style 只有 0 (默认样式) */
    public static void show(Context context, String message, int style) {
        // The short form always makes the dialog cancelable with Back.
        show(context, message, style, true);
    }

    public static void show(Context context, String message, int style, boolean cancelable) {
        dismiss();
        // A finishing activity is skipped after the old dialog is gone, so the field stays null
        // and nothing new is shown.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new LoadingDialog(context, message);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}

/*
 * Forwards to LoadingDialog2.show, so it replaces the same single shared dialog.
 */
package unnamed;

import android.content.Context;

/**
 * 等待对话框 (同 LoadingDialog2)
 */
public class LoadingDialogUtil {

    public static void show(Context context, String message, int style) {
        LoadingDialog2.show(context, message, style);
    }
}

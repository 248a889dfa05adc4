/*
 * Alert with three choices: log out and account cancellation are forwarded to the caller's
 * ClickListener, while the third button only closes the alert.
 */
package com.alvetia.travel.popupwindow;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 退出: "退出登录" 或 "注销账号"
 */
public class ExitDialog extends AlertDialog {
    public interface ClickListener {
        void exitClick();

        void cancellationClick();
    }

    /**
     * The alert sets no title or message, so only the three buttons tell the user what it is for.
     */
    public ExitDialog(Context context, final ClickListener clickListener) {
        super(context);
        setButton(BUTTON_POSITIVE, "退出登录", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clickListener.exitClick();
            }
        });
        setButton(BUTTON_NEUTRAL, "注销账号", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clickListener.cancellationClick();
            }
        });
        // A null listener means the button just dismisses the alert with no callback; closing with
        // back calls nothing either.
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
    }
}

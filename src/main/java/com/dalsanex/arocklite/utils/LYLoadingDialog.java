/*
 * A dialog built in code that shows a spinner next to a line of text. setTitle is overridden to
 * set that text instead of the window title, and touching outside does not cancel the dialog.
 */
package com.dalsanex.arocklite.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中的对话框: 转圈 + setTitle 的文字
 */
public class LYLoadingDialog extends Dialog {
    private final TextView message;

    public LYLoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        // The padding is 40 raw pixels, not dp, so its size on screen varies with density.
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        message = new TextView(context);
        layout.addView(message);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void setTitle(CharSequence title) {
        message.setText(title);
    }
}

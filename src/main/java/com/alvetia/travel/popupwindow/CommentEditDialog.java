/*
 * Shows a one-row dialog with a text box and a send button. Sending hands the trimmed text to the
 * caller's ClickListener and closes the dialog. The hint depends on whether a user name to reply
 * to was given.
 */
package com.alvetia.travel.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alvetia.travel.R;

/**
 * 写评论的对话框; 回复某人时提示 "回复 xxx:"
 */
public class CommentEditDialog extends Dialog {
    public interface ClickListener {
        void onClick(String value);
    }

    public CommentEditDialog(Context context, final ClickListener clickListener, String hintUserName) {
        super(context, R.style.dialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(0xFFFFFFFF);
        final EditText edit = new EditText(context);
        // A null or empty name gives the plain comment hint; a name such as "abc" gives "回复 abc:".
        edit.setHint(TextUtils.isEmpty(hintUserName) ? "评论" : "回复 " + hintUserName + ":");
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = edit.getText().toString().trim();
                // Blank or whitespace-only input does nothing and keeps the dialog open, so the
                // listener never gets an empty string.
                if (value.length() == 0) return;
                clickListener.onClick(value);
                dismiss();
            }
        });
        // Zero width with weight 1 lets the text box take all the width left beside the send
        // button.
        layout.addView(edit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(send);
        setContentView(layout);
    }
}

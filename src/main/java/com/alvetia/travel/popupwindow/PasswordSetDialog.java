/*
 * Dialog that asks for the current password in a masked text field. OK passes the trimmed text to
 * yesClick and cancel calls noClick; both buttons close the dialog.
 */
package com.alvetia.travel.popupwindow;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

/**
 * 输入原密码 (修改密码前的验证)
 */
public class PasswordSetDialog extends AlertDialog {
    public interface ClickListener {
        void yesClick(String password);

        void noClick();
    }

    public PasswordSetDialog(Context context, final ClickListener clickListener) {
        super(context);
        final EditText password = new EditText(context);
        password.setHint("请输入原密码");
        // Text class with the password variation hides characters as they are typed.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setView(password);
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The text is passed on after trimming with no check, so an empty string can reach
                // yesClick and the caller has to handle it.
                clickListener.yesClick(password.getText().toString().trim());
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clickListener.noClick();
            }
        });
    }
}

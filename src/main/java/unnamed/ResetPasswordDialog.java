/*
 * Builds a ConfirmDialog from two resource strings, the password-rule text and the OK label, with
 * empty strings for the other two text arguments.
 */
package unnamed;

import android.content.Context;

import com.alvetia.travel.R;

/**
 * 修改密码页打开时的提示: 新密码的规则
 */
public class ResetPasswordDialog extends ConfirmDialog {

    public interface Listener extends ConfirmDialog.Listener {
    }

    public ResetPasswordDialog(Context context, Listener listener) {
        super(context, listener, "", context.getString(R.string.changpassword_dialog), "",
                context.getString(R.string.public_ok));
    }
}

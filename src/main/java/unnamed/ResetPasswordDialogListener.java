/*
 * OK handler for ResetPasswordDialog: closes the dialog and moves focus to the activity's
 * passwordEdit field so the user can start typing at once.
 */
package unnamed;

import android.app.Dialog;

import com.alvetia.travel.activity.mine.setting.ChangPasswordActivity;

/**
 * 密码规则提示: 知道了就关掉, 光标放进密码框
 */
public class ResetPasswordDialogListener implements ResetPasswordDialog.Listener {
    private ChangPasswordActivity activity;

    public ResetPasswordDialogListener(ChangPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void okClick(Dialog dialog) {
        dialog.dismiss();
        activity.passwordEdit.requestFocus();
    }
}

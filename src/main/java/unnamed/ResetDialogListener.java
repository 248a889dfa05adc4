/*
 * Confirm handler for the account screen: closes the dialog and opens BindingCellphoneActivity on
 * top of AccountManageActivity.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;

import com.alvetia.travel.activity.hotel.BindingCellphoneActivity;
import com.alvetia.travel.activity.mine.setting.AccountManageActivity;

/**
 * 修改密码前要先绑定手机号: "是" 去绑定
 */
public class ResetDialogListener implements ConfirmDialog.Listener {
    private AccountManageActivity activity;

    public ResetDialogListener(AccountManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void okClick(Dialog dialog) {
        // Dismisses first so the dialog is not left showing when the user comes back.
        dialog.dismiss();
        activity.startActivity(new Intent(activity, BindingCellphoneActivity.class));
    }
}

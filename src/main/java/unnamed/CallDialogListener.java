/*
 * Confirm handler on the about screen: closes the dialog and starts a direct call to the customer
 * service number from resources.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.mine.setting.AboutApplicationActivity;

/**
 * 拨打客服电话
 */
public class CallDialogListener implements ConfirmDialog.Listener {
    private AboutApplicationActivity activity;

    public CallDialogListener(AboutApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void okClick(Dialog dialog) {
        dialog.dismiss();
        // ACTION_CALL dials at once and needs the phone-call permission to be granted.
        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.getString(R.string.customer_service_phone))));
    }
}

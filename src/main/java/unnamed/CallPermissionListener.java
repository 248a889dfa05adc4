/*
 * Shows the about screen's phone dialog when the permission check reports the permission granted.
 */
package unnamed;

import com.alvetia.travel.activity.mine.setting.AboutApplicationActivity;

/**
 * 已有电话权限: 直接问是否拨打
 */
public class CallPermissionListener implements PermissionHelper.Callback {
    private AboutApplicationActivity activity;

    public CallPermissionListener(AboutApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.phoneDialog.show();
    }
}

/*
 * Runs the follow-up once a permission is held. On the sign-up screen it stores the push device
 * token; on the main screen it starts the periodic location alarm.
 */
package unnamed;

import android.content.Context;

import com.alvetia.travel.activity.MainActivity;
import com.alvetia.travel.activity.sign.SignBaseActivity;
import com.alvetia.travel.application.AlvetiaApplication;

/**
 * 已有权限: 注册时取推送设备号 / 主页开始定时上传位置
 */
public class PermissionCallback implements PermissionHelper.Callback {
    private SignBaseActivity signBaseActivity;
    private MainActivity mainActivity;

    public PermissionCallback(SignBaseActivity activity, Context context) {
        this.signBaseActivity = activity;
    }

    public PermissionCallback(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onGranted() {
        // The constructor decides the branch. The sign-up branch runs whenever signBaseActivity
        // was set; otherwise mainActivity must be set.
        if (signBaseActivity != null) {
            signBaseActivity.deviceToken = AlvetiaApplication.getDeviceToken();
        } else {
            mainActivity.startLocationAlarm();
        }
    }
}

/*
 * On a camera permission grant, opens the video recorder activity by class name for a result, but
 * only while the chat activity still allows it.
 */
package unnamed;

import android.content.Intent;

import com.alvetia.travel.activity.xmpp.ChattingActivity;

/** 有相机权限: 打开小视频录制 */
public class CameraPermissionCallback implements PermissionHelper.Callback {
    private final ChattingActivity activity;

    public CameraPermissionCallback(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        if (ChattingActivity.isPermissionRequestAllowed(activity)) {
            activity.startActivityForResult(new Intent().setClassName(activity,
                    "com.alvetia.travel.activity.xmpp.ViewdRecordActivity"), 10003);
            // The flag is cleared after launching, so a repeated grant callback does not open a
            // second recorder; the result comes back with request code 10003.
            ChattingActivity.setCameraAllowed(activity, false);
        }
    }
}

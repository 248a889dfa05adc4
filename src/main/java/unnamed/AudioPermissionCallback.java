/*
 * Once recording permission is granted, attaches the activity as the touch listener of its record
 * view. This class attaches that listener only on grant.
 */
package unnamed;

import com.alvetia.travel.activity.xmpp.ViewdRecordActivity;

/** 有录音权限: 可以按住录制 */
public class AudioPermissionCallback implements PermissionHelper.Callback {
    private final ViewdRecordActivity activity;

    public AudioPermissionCallback(ViewdRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        ViewdRecordActivity.getTouchView(activity).setOnTouchListener(activity);
    }
}

/*
 * Runs after the camera preview has started and sets the recording screen's background layout to
 * the fully transparent color, so the preview behind it shows through.
 */
package unnamed;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.xmpp.ViewdRecordActivity;

/** 相机预览出来后去掉遮挡的底色 */
public class DelayedSetupRunnable implements Runnable {
    private final ViewdRecordActivity activity;

    public DelayedSetupRunnable(ViewdRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewdRecordActivity.getBackgroundLayout(activity).setBackgroundResource(R.color.color_00000000);
    }
}

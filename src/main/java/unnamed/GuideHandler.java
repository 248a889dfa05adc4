/*
 * Runs the guide activity's page display whenever any message arrives, ignoring the message's
 * content.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alvetia.travel.activity.sign.GuideActivity;

/**
 * 引导页: 图片解码后显示各页
 */
public class GuideHandler extends Handler {
    private GuideActivity guideActivity;

    public GuideHandler(GuideActivity activity) {
        // Bound to the main looper so messages sent from any thread do their UI work on the main
        // thread.
        super(Looper.getMainLooper());
        this.guideActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        GuideActivity.runShowPages(guideActivity);
    }
}

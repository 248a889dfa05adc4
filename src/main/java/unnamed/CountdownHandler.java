package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alvetia.travel.activity.xmpp.BurnImagesShowActivity;

/** 阅后即焚: 显示剩下的秒数 */
public class CountdownHandler extends Handler {
    private final BurnImagesShowActivity activity;

    public CountdownHandler(BurnImagesShowActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.timeView.setText(String.valueOf(activity.remainingSeconds));
    }
}

/*
 * Bound to the main looper, so setCurrentTab runs on the UI thread even when messages come from
 * other threads; msg.what is used directly as the tab index.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alvetia.travel.activity.MainActivity;

/**
 * 主页的 Handler: 消息的 what 是要切换到的 tab
 */
public class MainHandler extends Handler {
    private MainActivity mainActivity;

    public MainHandler(MainActivity activity) {
        super(Looper.getMainLooper());
        this.mainActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        mainActivity.setCurrentTab(msg.what);
    }
}

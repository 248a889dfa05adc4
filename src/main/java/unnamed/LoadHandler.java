/*
 * Main-thread Handler for the loading screen. Every message it receives, whatever its what or
 * data, runs the activity's first-entry check.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alvetia.travel.activity.sign.LoadActivity;

/**
 * 加载页: 登录信息读出后检测是否第一次进入
 */
public class LoadHandler extends Handler {
    private LoadActivity loadActivity;

    public LoadHandler(LoadActivity activity) {
        // Binding to the main looper lets a background thread send the message while the check
        // still runs on the UI thread.
        super(Looper.getMainLooper());
        this.loadActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadActivity.runCheckFirstEnter(loadActivity);
    }
}

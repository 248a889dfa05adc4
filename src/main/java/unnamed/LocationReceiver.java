/*
 * Handles broadcasts for the main activity. The location action starts a LocationThread on a new
 * thread. Any other action shows the switch-city dialog, but only when the activity is resumed and
 * that dialog exists.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvetia.travel.activity.MainActivity;

/**
 * 主页: 定时定位 (每 10 分钟); 询问是否切换到定位城市
 */
public class LocationReceiver extends BroadcastReceiver {
    private MainActivity mainActivity;

    public LocationReceiver(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.alvetia.travel.action.location".equals(intent.getAction())) {
            new Thread(new LocationThread(mainActivity)).start();
        } else if (mainActivity.resumed && mainActivity.switchCityDialog != null) {
            mainActivity.switchCityDialog.show();
        }
    }
}

/*
 * Handles the "OK" button of the home screen's dialog offering to switch to the located city.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;

import com.alvetia.travel.activity.MainActivity;

/**
 * 主页 "是否切换到定位城市": 切换 -> 当前城市改为定位城市, 通知各页
 */
public class CitySwitchCallback implements ConfirmDialog.Listener {
    private MainActivity mainActivity;

    public CitySwitchCallback(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void okClick(Dialog dialog) {
        dialog.dismiss();
        // The located city stored under location_city becomes the current city. The dialog is
        // dismissed first, so it does not linger while other screens refresh.
        PreferenceUtil.putString("city", PreferenceUtil.getString("location_city"));
        // The broadcast lets other screens reread the city preference and reload their data.
        mainActivity.sendBroadcast(new Intent("com.alvetia.travel.action.switch.city"));
    }
}

/*
 * Back click handler that hands leaving the page to MineServiceActivity.exitPage instead of
 * finishing the activity itself.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.mine.MineServiceActivity;

/**
 * 我的服务的返回
 */
public class MineServiceBackListener implements View.OnClickListener {
    private MineServiceActivity activity;

    public MineServiceBackListener(MineServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitPage();
    }
}

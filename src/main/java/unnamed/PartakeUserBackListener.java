/*
 * Back click for the participants page: finishes the activity directly, with no extra exit step.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.activity.mine.activity.PartakeUserActivity;

/**
 * 返回
 */
public class PartakeUserBackListener implements View.OnClickListener {
    private final PartakeUserActivity activity;

    public PartakeUserBackListener(PartakeUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

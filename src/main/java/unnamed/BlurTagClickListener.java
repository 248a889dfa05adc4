/*
 * Forwards a tap in the all-tags grid to the edit activity by position; the activity decides
 * whether the tag becomes selected or cleared.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alvetia.travel.activity.sign.UserEditActivity;

/**
 * 完善资料: 在全部标签里选中/取消
 */
public class BlurTagClickListener implements AdapterView.OnItemClickListener {
    private UserEditActivity userEditActivity;

    public BlurTagClickListener(UserEditActivity activity) {
        this.userEditActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        userEditActivity.onBlurTagClicked(position);
    }
}

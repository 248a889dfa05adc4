/*
 * Handles taps on the personal tag grid of the profile editor. While tagOrderFlag is set, the last
 * cell opens the full tag overlay; any other tap toggles that tag through the activity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alvetia.travel.activity.sign.UserEditActivity;

/**
 * 完善资料: 点个人标签选中/取消; 点 "更多" 打开全部标签
 */
public class PersonalTagClickListener implements AdapterView.OnItemClickListener {
    private UserEditActivity userEditActivity;

    public PersonalTagClickListener(UserEditActivity activity) {
        this.userEditActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserEditActivity a = userEditActivity;
        // The last position counts as the "more" cell only while tagOrderFlag is on. The four
        // overlay views are shown and animated together, then the inputs behind them are disabled.
        if (a.tagOrderFlag && position == a.personalTags.size() - 1) {
            View[] overlay = {a.bgView, a.downIcon, a.blurView, a.blurGridView};
            for (View v : overlay) {
                v.setVisibility(View.VISIBLE);
                v.startAnimation(a.showAnimation);
            }
            a.disableInputs();
        } else {
            a.onPersonalTagClicked(position);
        }
    }
}

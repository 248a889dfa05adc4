/*
 * Row click handler for FocusActivity's list that opens the tapped user's center.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alvetia.travel.activity.mine.FocusActivity;

/**
 * 粉丝 / 关注列表的行: 打开这个人的主页
 */
public class FocusItemClickListener implements AdapterView.OnItemClickListener {
    private FocusActivity activity;

    public FocusItemClickListener(FocusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond friends.size() are ignored instead of indexing past the end of
        // the list.
        if (position < activity.friends.size()) {
            CommonUtils.openUserCenter(activity, String.valueOf(activity.friends.get(position).getUserID()));
        }
    }
}

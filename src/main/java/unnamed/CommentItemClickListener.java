/*
 * Passes a tap on a row of the details page's comment list to the activity's showCommentMenu, with
 * the tapped row's adapter position as the only argument it uses.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alvetia.travel.activity.dynamic.DynamicDetailsActivity;

/**
 * 点评论弹出菜单
 */
public class CommentItemClickListener implements AdapterView.OnItemClickListener {
    private final DynamicDetailsActivity activity;

    public CommentItemClickListener(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showCommentMenu(position);
    }
}

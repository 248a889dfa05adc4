package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alvetia.travel.activity.dynamic.DynamicCommentActivity;

/**
 * 点一条评论去回复它
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {
    private final DynamicCommentActivity activity;

    public ItemClickListener(DynamicCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < activity.allComments.size()) {
            activity.replyCommentId = activity.allComments.get(position).getCommmentID();
            activity.showReplyDialog();
        }
    }
}

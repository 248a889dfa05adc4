package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alvetia.travel.activity.dynamic.DynamicCommentActivity;
import com.alvetia.travel.activity.mine.activity.CommentListActivity;
import com.alvetia.travel.model.CommentModel;

/**
 * 点一条评论去回复它 (酒店圈全部评论; 活动评论列表先弹出菜单)
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {
    private DynamicCommentActivity activity;
    private CommentListActivity list;

    public ItemClickListener(DynamicCommentActivity activity) {
        this.activity = activity;
    }

    public ItemClickListener(CommentListActivity activity) {
        this.list = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (list != null) {
            if (position < list.comments.size()) {
                CommentModel.DataEntity comment = list.comments.get(position);
                list.targetId = String.valueOf(comment.getCommmentID());
                list.targetName = comment.getUserNickName();
                list.replyPosition = position;
                list.dialogHeight = position;
                list.showCommentDialog();
            }
            return;
        }
        if (position < activity.allComments.size()) {
            activity.replyCommentId = activity.allComments.get(position).getCommmentID();
            activity.showReplyDialog();
        }
    }
}

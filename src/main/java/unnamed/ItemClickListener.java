/*
 * Shared row-click handler for several list screens. Each constructor stores one host and leaves
 * the other fields null. The AdapterView click checks the hosts in a fixed order (push messages,
 * blacklist, comment list) and falls back to the dynamic comment screen. It writes the chosen row
 * into that host's fields before calling its dialog or request method. The load-more adapter
 * callback goes to the friend dynamics fragment.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.dynamic.DynamicCommentActivity;
import com.alvetia.travel.activity.mine.BlackListActivity;
import com.alvetia.travel.activity.mine.FriendDynamicFragment;
import com.alvetia.travel.activity.mine.activity.CommentListActivity;
import com.alvetia.travel.activity.xmpp.PushMsgActivity;
import com.alvetia.travel.model.CommentModel;
import com.alvetia.travel.model.PushDataModel;

/**
 * 列表的行点击: 点一条评论去回复它 (酒店圈全部评论; 活动评论列表先弹出菜单); 黑名单: 问是否把这个人移出黑名单;
 * 点一条通知: 群邀请 (912) 先加入群再打开群聊, 活动邀请报名; 点一条好友动态: 打开详情
 */
public class ItemClickListener implements AdapterView.OnItemClickListener, LoadMoreWrapperAdapter.OnItemClickListener {
    /**
     * Only one of these fields is set, by whichever constructor built the listener.
     */
    private DynamicCommentActivity activity;
    private CommentListActivity list;
    private BlackListActivity blackListActivity;
    private PushMsgActivity pushMsgActivity;
    private FriendDynamicFragment friendDynamic;

    public ItemClickListener(DynamicCommentActivity activity) {
        this.activity = activity;
    }

    public ItemClickListener(CommentListActivity activity) {
        this.list = activity;
    }

    public ItemClickListener(BlackListActivity activity) {
        this.blackListActivity = activity;
    }

    public ItemClickListener(PushMsgActivity activity) {
        this.pushMsgActivity = activity;
    }

    public ItemClickListener(FriendDynamicFragment fragment) {
        this.friendDynamic = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only the load-more adapter calls this, so only a listener built with the fragment
        // constructor can serve it.
        friendDynamic.openDetail(position);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (pushMsgActivity != null) {
            // Rows past the end of the data, such as a footer, are ignored. Each host gets the
            // same bound check.
            if (position >= pushMsgActivity.pushItems.size()) return;
            PushDataModel.BodyEntity.CustomEntity item = pushMsgActivity.pushItems.get(position);
            PushMsgActivity.setSelectedIndex(pushMsgActivity, position);
            String related = item.getMsgRelatedID();
            // A notice without a related id is marked selected, but nothing else happens.
            if (TextUtils.isEmpty(related)) return;
            // Type 912 is a group invitation. If the related id contains an underscore, the room
            // id is the part between the first and second underscore, so "a_b_c" gives "b".
            if (item.getMsgType() == 912) {
                PushMsgActivity.requestRoomInfoFor(pushMsgActivity, related.contains("_") ? related.split("_")[1] : related);
            } else {
                // Any other type is treated as an activity invitation. Its id is stored on the
                // activity before the sign-up request goes out.
                PushMsgActivity.setActivityId(pushMsgActivity, related);
                PushMsgActivity.submitActivityFor(pushMsgActivity, related);
            }
            return;
        }
        if (blackListActivity != null) {
            if (position < blackListActivity.blacklist.size()) {
                blackListActivity.selectedPosition = position;
                // The row is stored on the activity before the confirm dialog opens with an empty
                // title and cancel and OK buttons. The dialog is also kept on the activity.
                blackListActivity.confirmDialog = new ConfirmDialog(blackListActivity, blackListActivity.dialogButtonListener, "",
                        blackListActivity.getString(R.string.blacklist_dialog5), blackListActivity.getString(R.string.cancel),
                        blackListActivity.getString(R.string.public_ok));
                blackListActivity.confirmDialog.show();
            }
            return;
        }
        if (list != null) {
            if (position < list.comments.size()) {
                CommentModel.DataEntity comment = list.comments.get(position);
                // The comment id, author name and row are stored before the reply dialog opens.
                // dialogHeight also gets the row index.
                list.targetId = String.valueOf(comment.getCommmentID());
                list.targetName = comment.getUserNickName();
                list.replyPosition = position;
                list.dialogHeight = position;
                list.showCommentDialog();
            }
            return;
        }
        // Fallback host, the dynamic comment screen: only the comment id is kept before the reply
        // dialog opens.
        if (position < activity.allComments.size()) {
            activity.replyCommentId = activity.allComments.get(position).getCommmentID();
            activity.showReplyDialog();
        }
    }
}

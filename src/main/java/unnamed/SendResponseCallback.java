/*
 * Response callback with two owners, one per constructor. For ChattingActivity it replaces the
 * room member list from a parsed ChatRoomMember reply and refreshes the avatar bar. For
 * DynamicCommentActivity it handles the reply to a posted comment: it updates counters, reloads
 * page one and broadcasts the new count. Each override checks its own owner field and otherwise
 * hands off to the base chain.
 */
package unnamed;

import android.content.Intent;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.dynamic.DynamicCommentActivity;
import com.alvetia.travel.activity.xmpp.ChattingActivity;
import com.alvetia.travel.model.Base;
import com.alvetia.travel.model.ChatRoomMember;

/**
 * 评论发出后: 评论数加一, 重新加载第一页, 通知详情页; 酒店聊天室里的人的资料 (按聊天室里的账号取): 显示头像栏
 */
public class SendResponseCallback extends ResponseCallback {
    private DynamicCommentActivity commentActivity;
    private ChattingActivity chattingActivity;

    public SendResponseCallback(DynamicCommentActivity activity) {
        this.commentActivity = activity;
    }

    public SendResponseCallback(ChattingActivity activity) {
        this.chattingActivity = activity;
    }

    @Override
    public void onResponse(String response) {
        if (chattingActivity != null) {
            ChatRoomMember model = new JsonParser().parse(response, ChatRoomMember.class);
            // All four checks must pass; a failed parse, a non-1000 code, null data or a null
            // member list leaves the old list untouched.
            if (model != null && model.getResultCode() == 1000 && model.getData() != null
                    && ChattingActivity.getRoomMembers(chattingActivity) != null) {
                // Clearing before addAll replaces the list rather than appending, so repeated
                // replies do not duplicate members.
                ChattingActivity.getRoomMembers(chattingActivity).clear();
                ChattingActivity.getRoomMembers(chattingActivity).addAll(model.getData());
                // The activity's handler is signalled only after the list is refilled, so it sees
                // the new members.
                ChattingActivity.getMessageHandler(chattingActivity).sendEmptyMessage(5);
                ChattingActivity.buildAvatarPreviews(chattingActivity);
            }
        } else {
            // The comment path continues through the base chain to onSuccess(String) below.
            super.onResponse(response);
        }
    }

    @Override
    public void onSuccess(String response) {
        if (commentActivity != null) {
            Base model = new JsonParser().parse(response, Base.class);
            // A null parse becomes code 0 with an empty message for the failure toast, and nothing
            // else changes.
            if (model == null || model.getResultCode() != 1000) {
                commentActivity.mFailTextToast(model == null ? 0 : model.getResultCode(), model == null ? "" : model.getMessage());
                return;
            }
            // Resetting replyCommentId and the hint returns the input bar from reply mode to a
            // plain comment.
            commentActivity.replyCommentId = 0;
            commentActivity.keyBoardBar.setEtChatHintText(commentActivity.getString(R.string.dynamic_comment_hint));
            commentActivity.commentCount++;
            // The page index goes back to 1 so requestComments reloads from the start, e.g. a list
            // paged to 3 restarts at 1.
            commentActivity.pageIndex = 1;
            commentActivity.requestComments();
            // The broadcast carries the dynamic id and the incremented count, e.g. 4 becomes 5, so
            // a listening list screen can update its entry.
            Intent intent = new Intent("com.alvetia.travel.activity.dynamic.comment.updateDynamicList");
            intent.putExtra("dynamicID", commentActivity.dynamicId);
            intent.putExtra("commentCount", commentActivity.commentCount);
            commentActivity.sendBroadcast(intent);
        } else {
            super.onSuccess(response);
        }
    }

    @Override
    public void onFailed(int code, String message) {
        if (commentActivity != null) {
            // The comment path toasts the HTTP code and message; the chat path continues down the
            // base failure chain.
            commentActivity.mFailTextToast(code, message);
        } else {
            super.onFailed(code, message);
        }
    }
}

package unnamed;

import android.content.Intent;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.dynamic.DynamicCommentActivity;
import com.alvetia.travel.model.Base;

/**
 * 评论发出后: 评论数加一, 重新加载第一页, 通知详情页
 */
public class SendResponseCallback extends ResponseCallback {
    private final DynamicCommentActivity activity;

    public SendResponseCallback(DynamicCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        Base model = new JsonParser().parse(response, Base.class);
        if (model == null || model.getResultCode() != 1000) {
            activity.mFailTextToast(model == null ? 0 : model.getResultCode(), model == null ? "" : model.getMessage());
            return;
        }
        activity.replyCommentId = 0;
        activity.keyBoardBar.setEtChatHintText(activity.getString(R.string.dynamic_comment_hint));
        activity.commentCount++;
        activity.pageIndex = 1;
        activity.requestComments();
        Intent intent = new Intent("com.alvetia.travel.activity.dynamic.comment.updateDynamicList");
        intent.putExtra("dynamicID", activity.dynamicId);
        intent.putExtra("commentCount", activity.commentCount);
        activity.sendBroadcast(intent);
    }

    @Override
    public void onFailed(int code, String message) {
        activity.mFailTextToast(code, message);
    }
}

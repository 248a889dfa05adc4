/*
 * Checks the typed text, then posts a new activity comment through the CommentListActivity's
 * requester. The user, activity and reply-target values are read from fields on that activity.
 * Empty text stops with a toast and sends nothing.
 */
package unnamed;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.alvetia.travel.activity.mine.activity.CommentListActivity;

/**
 * 发表活动评论; 从评论菜单进来时是回复那条评论
 */
public class RequestTaskCallback implements RequestTask.Callback {
    private final CommentListActivity activity;

    public RequestTaskCallback(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSend(String text) {
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show(activity, "请输入内容");
            return;
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("UserID", activity.userId);
        params.put("Content", text);
        params.put("ActivityID", String.valueOf(activity.activityId));
        // The parent comment ID is targetId only while activity.needRefresh is true; otherwise the
        // literal "0" is sent.
        params.put("ActivityCommentID", activity.needRefresh ? activity.targetId : "0");
        // Sets POST on the activity's shared requester before the call; the reply arrives at
        // activity.commentCallback.
        activity.request.setMethod(HttpRequester.HttpMethod.POST);
        activity.request.request(ApiUrls.ADD_ACTIVITY_COMMENT, params, activity.commentCallback);
    }
}

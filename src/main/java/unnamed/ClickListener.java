/*
 * One click handler shared by two screens, chosen by constructor: exactly one of the two activity
 * fields is set.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.alvetia.travel.activity.dynamic.DynamicCommentActivity;
import com.alvetia.travel.activity.xmpp.ChattingActivity;

/**
 * 评论列表: 第一页加载失败后重试; 聊天页面: 返回, 成员栏的 "更多" 打开群成员
 */
public class ClickListener implements View.OnClickListener {
    private DynamicCommentActivity commentActivity;
    private ChattingActivity chattingActivity;

    public ClickListener(DynamicCommentActivity activity) {
        this.commentActivity = activity;
    }

    public ClickListener(ChattingActivity activity) {
        this.chattingActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // The comment screen is checked first. There, any click retries loading from page 1 and
        // shows the loading view again.
        if (commentActivity != null) {
            commentActivity.loadingView.setLoadingViewVisible(View.VISIBLE);
            commentActivity.pageIndex = 1;
            commentActivity.requestComments();
        } else if (v == ChattingActivity.getMoreButton(chattingActivity)) {
            chattingActivity.startActivity(new Intent().setClassName(chattingActivity, "com.alvetia.travel.activity.xmpp.GroupMemberActivity")
                    .putExtra("GROUP_ID", chattingActivity.to));
        } else {
            // Any other view given this listener on the chat screen acts as the back action.
            chattingActivity.onBackPressed();
        }
    }
}

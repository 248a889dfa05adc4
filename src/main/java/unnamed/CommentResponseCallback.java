package unnamed;

import com.alvetia.travel.activity.dynamic.DynamicCommentActivity;

/**
 * 评论列表页公开的回调 (页面里没有用到)
 */
public class CommentResponseCallback extends ResponseCallback {

    public CommentResponseCallback(DynamicCommentActivity activity) {
    }
}

/*
 * A ResponseCallback whose constructor takes the comment list activity but keeps no reference to
 * it.
 */
package unnamed;

import com.alvetia.travel.activity.mine.activity.CommentListActivity;

/**
 * 活动评论列表公开的回调 (页面里没有用到)
 */
public class HeaderResponseCallback extends ResponseCallback {

    public HeaderResponseCallback(CommentListActivity activity) {
    }
}

/*
 * On the friend feed, a tap on a post's comment count opens that post's details page by its
 * position.
 */
package unnamed;

import com.alvetia.travel.activity.mine.FriendDynamicFragment;

/**
 * 好友动态: 点评论数打开详情去评论
 */
public class DataItemListener implements DynamicAdapter.CommentListener {
    private final FriendDynamicFragment fragment;

    public DataItemListener(FriendDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComment(int position) {
        fragment.openDetail(position);
    }
}

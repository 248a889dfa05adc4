/*
 * Forwards a tap on an item's comment count to the fragment, which opens the detail of the dynamic
 * at that position.
 */
package unnamed;

import com.alvetia.travel.activity.dynamic.DynamicListFragment;

/**
 * 点列表项的评论数打开详情去评论
 */
public class AdapterCommentListener implements DynamicAdapter.CommentListener {
    private final DynamicListFragment fragment;

    public AdapterCommentListener(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComment(int position) {
        fragment.openDynamicDetail(position);
    }
}

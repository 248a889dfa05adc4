/*
 * Asks the comment list activity to load again when the list reaches its end. It leaves the
 * activity's page field as it is, while the pull-to-refresh callback resets it to 1 first.
 */
package unnamed;

import com.alvetia.travel.activity.mine.activity.CommentListActivity;
import com.alvetia.travel.view.LoadMoreListView;

/**
 * 下一页评论
 */
public class CommentListLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    private final CommentListActivity activity;

    public CommentListLoadMoreListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadData();
    }
}

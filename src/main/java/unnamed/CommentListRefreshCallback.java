/*
 * Pull-to-refresh handler for the comment list.
 */
package unnamed;

import com.alvetia.travel.activity.mine.activity.CommentListActivity;

/**
 * 下拉刷新: 第一页
 */
public class CommentListRefreshCallback implements LoaderCallback {
    private final CommentListActivity activity;

    public CommentListRefreshCallback(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        // Setting page to 1 before loadData makes the reload start from the first page instead of
        // following on from the last page fetched.
        activity.page = 1;
        activity.loadData();
    }
}

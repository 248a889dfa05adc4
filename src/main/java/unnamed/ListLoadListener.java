package unnamed;

import com.alvetia.travel.activity.dynamic.DynamicCommentActivity;

/**
 * 下拉刷新评论
 */
public class ListLoadListener implements ListLoadMoreHelper.RefreshListener {
    private final DynamicCommentActivity activity;

    public ListLoadListener(DynamicCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 1;
        activity.requestComments();
    }
}

package unnamed;

import com.alvetia.travel.activity.dynamic.DynamicCommentActivity;

/**
 * 下拉刷新评论
 */
public class ListLoadListener implements LoaderCallback {
    /**
     * Pull-to-refresh on the comment list: resets pageIndex to 1 and asks the activity to request
     * comments again.
     */
    private final DynamicCommentActivity activity;

    public ListLoadListener(DynamicCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.pageIndex = 1;
        activity.requestComments();
    }
}

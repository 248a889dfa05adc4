package unnamed;

import com.alvetia.travel.activity.dynamic.DynamicCommentActivity;
import com.alvetia.travel.activity.dynamic.DynamicListFragment;
import com.alvetia.travel.view.LoadMoreListView;

/**
 * 加载下一页
 */
public class LoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    private DynamicListFragment dynamicList;
    private DynamicCommentActivity commentList;

    public LoadMoreListener(DynamicListFragment fragment) {
        dynamicList = fragment;
    }

    public LoadMoreListener(DynamicCommentActivity activity) {
        commentList = activity;
    }

    @Override
    public void onLoadMore() {
        if (dynamicList != null) {
            dynamicList.requestDynamics();
        } else if (commentList != null) {
            commentList.requestComments();
        }
    }
}

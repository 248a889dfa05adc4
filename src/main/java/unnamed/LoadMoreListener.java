package unnamed;

import com.alvetia.travel.activity.dynamic.DynamicCommentActivity;
import com.alvetia.travel.view.LoadMoreListView;

/**
 * 加载下一页
 */
public class LoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    private DynamicCommentActivity commentList;

    public LoadMoreListener(DynamicCommentActivity activity) {
        commentList = activity;
    }

    @Override
    public void onLoadMore() {
        commentList.requestComments();
    }
}

package unnamed;

import android.view.View;

import com.alvetia.travel.activity.dynamic.DynamicCommentActivity;

/**
 * 第一页加载失败后重试
 */
public class ClickListener implements View.OnClickListener {
    private final DynamicCommentActivity activity;

    public ClickListener(DynamicCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingView.setLoadingViewVisible(View.VISIBLE);
        activity.pageIndex = 1;
        activity.requestComments();
    }
}

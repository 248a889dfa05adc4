package unnamed;

import com.alvetia.travel.activity.dynamic.DynamicCommentActivity;

/**
 * 全部评论的一页
 */
public class LoadResponseCallback extends ResponseCallback {
    private final DynamicCommentActivity activity;

    public LoadResponseCallback(DynamicCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.refreshLayout.refreshComplete();
        activity.listView.finishLoad(true);
        activity.handleCommentResponse(response);
    }

    @Override
    public void onFailed(int code, String message) {
        activity.showLoadFailure(code, message);
    }
}

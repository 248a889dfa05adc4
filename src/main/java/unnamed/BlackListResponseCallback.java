/*
 * Routes one response channel to two handlers of the blacklist activity depending on its
 * loadState.
 */
package unnamed;

import com.alvetia.travel.activity.mine.BlackListActivity;

/**
 * 黑名单的请求: loadState 为 1 时是移出黑名单, 否则是列表
 */
public class BlackListResponseCallback extends ResponseCallback {
    private BlackListActivity activity;

    public BlackListResponseCallback(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        if (activity.loadState == 1) {
            // loadState is reset before handling, so the next response goes to the list handler
            // unless a new removal sets it to 1 again.
            activity.loadState = 0;
            activity.handleDeleteResponse(response);
        } else {
            activity.handleBlackListResponse(response);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Reset on error too, so a failed removal does not send a later list response to the
        // delete handler.
        activity.loadState = 0;
        activity.onLoadFailed(0, "");
    }
}

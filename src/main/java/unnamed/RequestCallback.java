/*
 * Finishes one page request of the activity place list. On response it ends the refresh and
 * load-more states and hands the body to the activity; on error it shows a network failure
 * message.
 */
package unnamed;

import com.alvetia.travel.activity.near.ActivityPlaceActivity;

/**
 * 活动地点列表一页数据的回答
 */
public class RequestCallback extends ResponseCallback {
    private final ActivityPlaceActivity activity;

    public RequestCallback(ActivityPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.refreshLayout.refreshComplete();
        activity.listView.setLoading(false);
        activity.handleResponse(response);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Only the error code is passed on; the server's message is replaced by the fixed network
        // failure string.
        activity.showError(errorCode, activity.getString(com.alvetia.travel.R.string.network_failure));
    }
}

/*
 * On success, ends the refresh and load-more indicators, then hands the body to onDataLoaded. On
 * failure it passes code and message to onLoadFailed and leaves those indicators alone.
 */
package unnamed;

import com.alvetia.travel.activity.mine.activity.PartakeUserActivity;

/**
 * 参加活动的人的一页
 */
public class PartakeResponseCallback extends ResponseCallback {
    private final PartakeUserActivity activity;

    public PartakeResponseCallback(PartakeUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.refreshLayout.refreshComplete();
        // true is passed whatever the response holds.
        activity.listView.onLoadMoreComplete(true);
        activity.onDataLoaded(response);
    }

    @Override
    public void onFailed(int code, String message) {
        activity.onLoadFailed(code, message);
    }
}

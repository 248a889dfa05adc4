/*
 * Passes a successful response body to the service page's onDataLoaded. On error it calls
 * onLoadFailed with code 0 and an empty message, not the code and text it receives.
 */
package unnamed;

import com.alvetia.travel.activity.mine.MineServiceActivity;

/**
 * 我的服务的一页
 */
public class MineServiceResponseCallback extends ResponseCallback {
    private MineServiceActivity activity;

    public MineServiceResponseCallback(MineServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.onDataLoaded(response);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        activity.onLoadFailed(0, "");
    }
}

/*
 * Handles a nearby feed page reply. Both outcomes end the pull-to-refresh; success also ends
 * load-more and passes the body to the fragment to parse.
 */
package unnamed;

import com.alvetia.travel.activity.near.NearDynamicFragment;

/**
 * 附近动态一页数据的回答
 */
public class DynamicResponseCallback extends ResponseCallback {
    private final NearDynamicFragment fragment;

    public DynamicResponseCallback(NearDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.refreshLayout.refreshComplete();
        fragment.listView.finishLoadMore(true);
        fragment.parseDynamicsResponse(response);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        fragment.refreshLayout.refreshComplete();
        // The error message is replaced by an empty string, and load-more is not finished on this
        // path.
        fragment.showError(errorCode, "");
    }
}

/*
 * Ends the pull-to-refresh and load-more indicators for a feed page request. The fragment then
 * parses the body on success or shows the failure otherwise.
 */
package unnamed;

import com.alvetia.travel.activity.dynamic.DynamicListFragment;

/**
 * 动态列表的返回
 */
public class DynamicCallback extends ResponseCallback {
    private final DynamicListFragment fragment;

    public DynamicCallback(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        fragment.refreshLayout.refreshComplete();
        // This passes true on success, and the failure path passes false.
        fragment.listView.finishLoad(true);
        fragment.parseDynamicResponse(response);
    }

    @Override
    public void onFailed(int code, String message) {
        fragment.refreshLayout.refreshComplete();
        fragment.listView.finishLoad(false);
        fragment.showLoadFailure(code, message);
    }
}

/*
 * Ends the activity-group fragment's refresh and load indicators on both outcomes. It then passes
 * a response to parseGroupResponse or an error to showFailure.
 */
package unnamed;

import com.alvetia.travel.activity.xmpp.ActivityGroupFragment;

/** 活动群列表一页 */
public class GroupLoadCallback extends ResponseCallback {
    private final ActivityGroupFragment fragment;

    public GroupLoadCallback(ActivityGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.refreshLayout.refreshComplete();
        // The flag is true on success and false on error. The indicators are cleared before
        // parsing either way.
        fragment.listView.finishLoad(true);
        fragment.parseGroupResponse(response);
    }

    @Override
    public void onError(int code, String message) {
        fragment.refreshLayout.refreshComplete();
        fragment.listView.finishLoad(false);
        fragment.showFailure(code, message);
    }
}

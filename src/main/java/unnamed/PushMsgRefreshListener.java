/*
 * On pull to refresh, resets the push message screen's page offset and starts a new loading thread
 * so the first page is loaded again.
 */
package unnamed;

import com.alvetia.travel.activity.xmpp.PushMsgActivity;

/** 下拉刷新通知列表: 从第一页重新载入 */
public class PushMsgRefreshListener implements LoaderCallback {
    private final PushMsgActivity activity;

    public PushMsgRefreshListener(PushMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        // Reset before the thread starts so the load begins from the first page.
        PushMsgActivity.setPageOffset(activity, 0);
        activity.new LoadPushMsgThread().start();
    }
}

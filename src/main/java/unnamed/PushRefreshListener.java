/*
 * On pull to refresh of the system or activity message list, sets the page offset back to 0 and
 * starts a new loading thread so loading restarts from the first page.
 */
package unnamed;

import com.alvetia.travel.activity.xmpp.PushActivity;

/** 下拉刷新: 从头重新载入 */
public class PushRefreshListener implements ScrollLoader.OnLoadListener {
    private final PushActivity activity;

    public PushRefreshListener(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.pageOffset = 0;
        activity.new LoadPushDataThread().start();
    }
}

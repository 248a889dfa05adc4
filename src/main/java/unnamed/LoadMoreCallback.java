/*
 * Refresh entry point for three screens, with each constructor setting one field. onLoad checks
 * chat first and then the dynamics fragment; otherwise it treats the listener as the nearby-hotel
 * fragment's.
 */
package unnamed;

import com.alvetia.travel.activity.dynamic.DynamicListFragment;
import com.alvetia.travel.activity.near.NearHotelFragment;
import com.alvetia.travel.activity.xmpp.ChattingActivity;

/**
 * 下拉刷新: 重新加载第一页 (附近酒店, 酒店圈); 聊天下拉: 加载更早的消息
 */
public class LoadMoreCallback implements LoaderCallback, ScrollLoader.OnLoadListener {
    private NearHotelFragment nearHotelFragment;
    private DynamicListFragment fragment;
    private ChattingActivity chattingActivity;

    public LoadMoreCallback(NearHotelFragment fragment) {
        this.nearHotelFragment = fragment;
    }

    public LoadMoreCallback(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    public LoadMoreCallback(ChattingActivity activity) {
        this.chattingActivity = activity;
    }

    @Override
    public void onLoad() {
        if (chattingActivity != null) {
            // For chat, each pull starts a new GroupMemberLoadThread, so the loading runs off the
            // UI thread.
            chattingActivity.new GroupMemberLoadThread().start();
            return;
        }
        if (fragment != null) {
            // The dynamics list reloads from page 1.
            fragment.setPageIndex(1);
            fragment.requestDynamics();
            return;
        }
        nearHotelFragment.pageIndex = 1;
        // The hotel list resets all paging state together: page 1, hasMore true and load-more
        // re-enabled. A list that had reached its end can then page again after the refresh.
        nearHotelFragment.hasMore = true;
        nearHotelFragment.listView.enableLoadMore();
        nearHotelFragment.requestHotelList();
    }
}

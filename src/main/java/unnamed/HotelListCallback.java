/*
 * Handles a nearby-hotel page response for NearHotelFragment. It ends the pull refresh, lets the
 * fragment parse the page, and then ends load-more.
 */
package unnamed;

import com.alvetia.travel.activity.near.NearHotelFragment;

/**
 * 附近酒店列表的回调
 */
public class HotelListCallback extends ResponseCallback {
    private final NearHotelFragment fragment;

    public HotelListCallback(NearHotelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestFinish(String response) {
        // A response that arrives after the fragment is detached is dropped.
        if (!fragment.isAdded()) return;
        // The page number is read before parsing, so the comparison below can tell whether parsing
        // advanced pageIndex: page 2 requested and pageIndex now 3 counts as loaded.
        int page = fragment.pageIndex;
        fragment.refreshLayout.refreshComplete();
        fragment.parseHotelList(response);
        // 后面的页没有加载到时, 底部留着提示 (点击查看更多 / 查看更多酒店)
        fragment.listView.finishLoadMore(page == 1 || fragment.pageIndex > page);
    }

    @Override
    public void onRequestError(int code, String response) {
        if (!fragment.isAdded()) return;
        fragment.refreshLayout.refreshComplete();
        fragment.listView.finishLoadMore(fragment.pageIndex == 1);
        fragment.handleLoadFail(code, "");
    }
}

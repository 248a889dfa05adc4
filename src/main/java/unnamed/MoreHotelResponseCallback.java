/*
 * Ends the pull-to-refresh and load-more states of the more-hotels page for every reply, then
 * either parses the hotels or shows the error.
 */
package unnamed;

import com.alvetia.travel.activity.hotel.MoreHotelActivity;

/**
 * 更多酒店的回调
 */
public class MoreHotelResponseCallback extends ResponseCallback {
    private final MoreHotelActivity activity;

    public MoreHotelResponseCallback(MoreHotelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFinish(String response) {
        MoreHotelActivity.getPtrFrame(activity).refreshComplete();
        // Read before parsing because parseHotels may change the page index.
        int page = MoreHotelActivity.getPageIndex(activity);
        MoreHotelActivity.parseHotels(activity, response);
        // The flag is true on page 1 or when parsing advanced the index: page 3 before and 4 after
        // gives true, 3 and 3 gives false.
        MoreHotelActivity.getListView(activity).finishLoadMore(page == 1 || MoreHotelActivity.getPageIndex(activity) > page);
    }

    @Override
    public void onRequestError(int code, String response) {
        MoreHotelActivity.getPtrFrame(activity).refreshComplete();
        MoreHotelActivity.getListView(activity).finishLoadMore(false);
        activity.showLoadError(code, "");
    }
}

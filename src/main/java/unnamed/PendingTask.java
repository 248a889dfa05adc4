/*
 * Runnable that searches hotels with the text in the hotel name input at the moment it runs, not
 * when it was posted.
 */
package unnamed;

import com.alvetia.travel.activity.hotel.IdentityAuthenticationActivity;

/**
 * 按输入的酒店名搜索酒店
 */
public class PendingTask implements Runnable {
    private final IdentityAuthenticationActivity activity;

    public PendingTask(IdentityAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestHotelSearch(IdentityAuthenticationActivity.getHotelNameInput(activity).getText().toString());
    }
}

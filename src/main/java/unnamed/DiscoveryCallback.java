/*
 * Parses the discovery page's activity list response and stores the list on the main activity.
 */
package unnamed;

import com.alvetia.travel.activity.MainActivity;
import com.alvetia.travel.model.PublicActivitesModels;

/**
 * 主页: 发现页的活动数据
 */
public class DiscoveryCallback extends ResponseCallback {
    private MainActivity mainActivity;

    public DiscoveryCallback(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onRequestFinish(String response) {
        PublicActivitesModels model = new JsonParser().fromJson(response, PublicActivitesModels.class);
        // Only result code 1000 with non-null data replaces the list; any other reply, or an
        // unparsable one, leaves the previous activities in place.
        if (model != null && model.getResultCode() == 1000 && model.getData() != null) {
            mainActivity.activities = model.getData();
        }
    }
}

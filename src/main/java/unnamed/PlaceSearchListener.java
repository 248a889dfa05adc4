/*
 * Receives the place picked in the place search and returns its title, full address and
 * coordinates to the caller as a RESULT_OK intent. It then closes the select screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.alvetia.travel.activity.mine.activity.ActivityPlaceSelectActivity;
import com.amap.api.services.core.PoiItem;

/**
 * 选中的地点带回发布活动页
 */
public class PlaceSearchListener implements PlaceSearcher.Listener {
    private final ActivityPlaceSelectActivity activity;

    public PlaceSearchListener(ActivityPlaceSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaceSelected(PoiItem place) {
        Intent data = new Intent();
        data.putExtra("buildName", place.getTitle());
        // The address joins the province, city, district and snippet text with no separators
        // between them.
        data.putExtra("address", place.getProvinceName() + place.getCityName() + place.getAdName() + place.getSnippet());
        data.putExtra("latitude", place.getLatLonPoint().getLatitude());
        data.putExtra("longitude", place.getLatLonPoint().getLongitude());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}

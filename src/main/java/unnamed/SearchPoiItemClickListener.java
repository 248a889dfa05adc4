/*
 * Returns the tapped place to the caller: the PoiInfoModel at that position goes into the result
 * under "selectPlace" with RESULT_OK, and the activity finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvetia.travel.activity.xmpp.SearchSendPositionActivity;
import com.alvetia.travel.model.PoiInfoModel;

/**
 * 选中一个地点带回发送位置页
 */
public class SearchPoiItemClickListener implements AdapterView.OnItemClickListener {
    private final SearchSendPositionActivity activity;

    public SearchPoiItemClickListener(SearchSendPositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps at or past the list size, such as an extra row after the last place, do nothing.
        if (position >= SearchSendPositionActivity.getPoiList(activity).size()) {
            return;
        }
        PoiInfoModel poi = (PoiInfoModel) SearchSendPositionActivity.getPoiList(activity).get(position);
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("selectPlace", poi));
        activity.finish();
    }
}

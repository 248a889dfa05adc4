/*
 * Selects the tapped place on the map screen: removes the previous marker, records the place as
 * selected, highlights its row in the adapter and puts a marker at its coordinates.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alvetia.travel.activity.xmpp.SendPositionActivity;
import com.alvetia.travel.model.PoiInfoModel;

/**
 * 选中列表里的一个地点: 地图上标出来
 */
public class SendPositionItemClickListener implements AdapterView.OnItemClickListener {
    private final SendPositionActivity activity;

    public SendPositionItemClickListener(SendPositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps past the end of the place list do nothing.
        if (position >= SendPositionActivity.getPoiList(activity).size()) {
            return;
        }
        // The old marker is removed first so the previous choice is not left on the map.
        if (SendPositionActivity.getSelectedMarker(activity) != null) {
            SendPositionActivity.getSelectedMarker(activity).remove();
        }
        // The value setSelectedPoi returns supplies the coordinates for the new marker.
        PoiInfoModel poi = SendPositionActivity.setSelectedPoi(activity,
                (PoiInfoModel) SendPositionActivity.getPoiList(activity).get(position));
        SendPositionActivity.getPoiAdapter(activity).setSelectedIndex(position);
        // notifyDataSetChanged redraws the rows so the highlight moves to the new index.
        SendPositionActivity.getPoiAdapter(activity).notifyDataSetChanged();
        SendPositionActivity.showMarkerAt(activity, poi.getLatLng());
    }
}

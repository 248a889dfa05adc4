/*
 * Lists places in the reused hotel row layout. Name and address share the name view, and the
 * distance view holds a check mark for the selected index.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.PoiInfoModel;

import java.util.List;

/**
 * 地点列表: 名字和地址, 选中的一行打勾
 */
public class PoiListAdapter extends ListDataAdapter<PoiInfoModel> {
    /**
     * -1 means nothing is selected. setSelectedIndex does not refresh the rows itself, so
     * notifyDataSetChanged is needed after it.
     */
    private int selectedIndex = -1;

    public PoiListAdapter(Context context, List<PoiInfoModel> data) {
        super(context, data);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_nearby_hotel, parent, false);
        }
        PoiInfoModel poi = data.get(position);
        ((TextView) view.findViewById(R.id.tv_hotel_name)).setText(poi.getName() + "\n" + poi.getAddress());
        ((TextView) view.findViewById(R.id.tv_hotel_distance)).setText(position == selectedIndex ? "✓" : "");
        return view;
    }
}

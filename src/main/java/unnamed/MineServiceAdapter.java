/*
 * Shows one service record per row in the two-line system layout: hotel name and service on top,
 * time and status below, each pair joined by two spaces.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvetia.travel.model.MineServiceModel;

import java.util.List;

/**
 * 我的服务: 酒店, 服务, 时间和状态
 */
public class MineServiceAdapter extends ListDataAdapter<MineServiceModel.Data> {

    public MineServiceAdapter(List<MineServiceModel.Data> data, Context context) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // All rows share one layout, so a recycled view is used as it is.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // data and context come from ListDataAdapter, and position must be within data.
        MineServiceModel.Data item = data.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getHotelName() + "  " + item.getService());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getTime() + "  " + item.getStatus());
        return convertView;
    }
}

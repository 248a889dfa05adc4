package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvetia.travel.model.MineServiceModel;

import java.util.List;

/**
 * 我的服务: 酒店, 服务, 时间和状态
 */
public class MineServiceAdapter extends BaseAdapter {
    private List<MineServiceModel.Data> data;
    private Context context;

    public MineServiceAdapter(List<MineServiceModel.Data> data, Context context) {
        this.data = data;
        this.context = context;
    }

    public void setData(List<MineServiceModel.Data> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public MineServiceModel.Data getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        MineServiceModel.Data item = data.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getHotelName() + "  " + item.getService());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getTime() + "  " + item.getStatus());
        return convertView;
    }
}

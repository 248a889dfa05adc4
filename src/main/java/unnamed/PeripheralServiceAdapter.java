package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.ArroundServiceModel;

import java.util.List;

/**
 * 周边服务: 名字、类别、地址、距离
 */
public class PeripheralServiceAdapter extends BaseAdapter {
    private final Context context;
    private List<ArroundServiceModel.DataEntity> data;

    public PeripheralServiceAdapter(Context context, List<ArroundServiceModel.DataEntity> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<ArroundServiceModel.DataEntity> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ArroundServiceModel.DataEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_nearby_hotel, parent, false);
        }
        ArroundServiceModel.DataEntity service = data.get(position);
        ((TextView) view.findViewById(R.id.tv_hotel_name)).setText(service.getName() + " (" + service.getType() + ")\n" + service.getAddress());
        int distance = service.getDistance();
        ((TextView) view.findViewById(R.id.tv_hotel_distance)).setText(CommonUtils.formatDistance(distance));
        return view;
    }
}

package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.NearByHotelListModel;

import java.util.List;

/**
 * 附近酒店: 名字和距离
 */
public class HotelListAdapter2 extends BaseAdapter {
    private final Context context;
    private List<NearByHotelListModel.DataEntity> data;

    public HotelListAdapter2(Context context, List<NearByHotelListModel.DataEntity> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<NearByHotelListModel.DataEntity> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public NearByHotelListModel.DataEntity getItem(int position) {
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
        NearByHotelListModel.DataEntity hotel = data.get(position);
        ((TextView) view.findViewById(R.id.tv_hotel_name)).setText(hotel.getHotelName());
        int distance = hotel.getDistance();
        ((TextView) view.findViewById(R.id.tv_hotel_distance)).setText(CommonUtils.formatDistance(distance));
        return view;
    }
}

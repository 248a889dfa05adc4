/*
 * Supplies DistanceListAdapter with each nearby hotel entry's name and integer distance, the two
 * values its abstract methods ask for.
 */
package unnamed;

import android.content.Context;

import com.alvetia.travel.model.NearByHotelListModel;

import java.util.List;

/**
 * 附近酒店: 名字和距离
 */
public class HotelListAdapter2 extends DistanceListAdapter<NearByHotelListModel.DataEntity> {

    public HotelListAdapter2(Context context, List<NearByHotelListModel.DataEntity> data) {
        super(context, data);
    }

    @Override
    protected String getName(NearByHotelListModel.DataEntity hotel) {
        return hotel.getHotelName();
    }

    @Override
    protected int getDistance(NearByHotelListModel.DataEntity hotel) {
        return hotel.getDistance();
    }
}

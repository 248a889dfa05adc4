/*
 * Shows hotels of either model type in the item_hotel_list row layout. getView reads the same five
 * fields from whichever model the item is. A row click goes to the Callback if one was given, else
 * to the AdapterListener. The constructor used decides which of the two click targets is set; the
 * other stays null.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.MoreHotelModel;
import com.alvetia.travel.model.NearHotelModel;

import java.util.List;

/**
 * 酒店列表 (附近酒店, 搜索酒店: NearHotelModel; 更多酒店: MoreHotelModel), 点一行交给监听器
 */
public class HotelListAdapter extends BaseAdapter {

    /** 附近酒店: 点了第 position 个酒店 */
    public interface AdapterListener {
        /**
         * Receives the adapter position, which is also the index into the data list.
         */
        void onItemClick(int position);
    }

    /** 更多酒店: 点了第 position 个酒店 */
    public interface HotelItemActionListener extends AdapterListener {
    }

    /** 搜索酒店 */
    public interface Callback {
        /**
         * Also receives the row's item cast to a NearHotelModel entry, so it suits only lists of
         * that type.
         */
        void onClick(NearHotelModel.DataEntity data, int position);
    }

    private final Context context;
    /**
     * A wildcard list lets one adapter hold either model; each item must be a MoreHotelModel or
     * NearHotelModel entry, or the cast in getView fails.
     */
    private List<?> data;
    private AdapterListener listener;
    private Callback callback;

    public HotelListAdapter(Context context, List<?> data, AdapterListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    public HotelListAdapter(Context context, List<?> data, Callback callback) {
        this.context = context;
        this.data = data;
        this.callback = callback;
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged itself.
     */
    public void setData(List<?> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list rather than failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; each call rewrites the name, address, distance,
        // image and click listener, so nothing from the previous item stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hotel_list, parent, false);
        }
        final Object item = data.get(position);
        String name, address, distance, image;
        int people;
        // Any item that is not a MoreHotelModel entry is treated as a NearHotelModel entry.
        if (item instanceof MoreHotelModel.DataEntity) {
            MoreHotelModel.DataEntity hotel = (MoreHotelModel.DataEntity) item;
            name = hotel.getHotelName();
            address = hotel.getAddress();
            distance = hotel.getDistanceTag();
            people = hotel.getNearPeopleNum();
            image = hotel.getHotelImgs();
        } else {
            NearHotelModel.DataEntity hotel = (NearHotelModel.DataEntity) item;
            name = hotel.getHotelName();
            address = hotel.getAddress();
            distance = hotel.getDistanceTag();
            people = hotel.getNearPeopleNum();
            image = hotel.getHotelImgs();
        }
        ((TextView) convertView.findViewById(R.id.tv_hotel_name)).setText(name);
        ((TextView) convertView.findViewById(R.id.tv_hotel_address)).setText(address);
        ((TextView) convertView.findViewById(R.id.tv_hotel_distance)).setText(distance + "  "
                + context.getString(R.string.near_hotel_people, people));
        // The image string holds comma-separated addresses and only the first is loaded:
        // "a.jpg,b.jpg" loads a.jpg, and a null string passes an empty address with
        // ic_defaul_hotel as the placeholder argument.
        String cover = image == null ? "" : image.split(",")[0];
        ImageLoader.getInstance().loadImage(context, cover, (ImageView) convertView.findViewById(R.id.iv_hotel_image),
                R.mipmap.ic_defaul_hotel);
        // The listener is made anew on each call, so it captures this row's own position and item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Callback takes precedence if both are set, though each constructor sets only one
                // of them.
                if (callback != null) {
                    callback.onClick((NearHotelModel.DataEntity) item, position);
                } else if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        return convertView;
    }
}

/*
 * Base list adapter that shows each item as a name and a formatted distance in the nearby hotel
 * row layout. Subclasses only say how to read the name and the distance from their item type.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvetia.travel.R;

import java.util.List;

/**
 * 名字和距离的列表 (附近酒店, 周边服务)
 */
public abstract class DistanceListAdapter<T> extends ListDataAdapter<T> {

    public DistanceListAdapter(Context context, List<T> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled rows are reused as they are, so both text fields must be set on every call,
        // which they are below.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_nearby_hotel, parent, false);
        }
        T item = data.get(position);
        ((TextView) view.findViewById(R.id.tv_hotel_name)).setText(getName(item));
        ((TextView) view.findViewById(R.id.tv_hotel_distance)).setText(CommonUtils.formatDistance(getDistance(item)));
        return view;
    }

    protected abstract String getName(T item);

    /**
     * The integer returned here goes through CommonUtils.formatDistance before display.
     */
    protected abstract int getDistance(T item);
}

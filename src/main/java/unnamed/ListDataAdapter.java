/*
 * Base for ListView adapters that show one list. It keeps the context and the list, reports the
 * row count and returns a row's item; subclasses build the row views.
 */
package unnamed;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器的数据部分: 一个 List, 行数, 第几行的数据
 */
public abstract class ListDataAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected List<T> data;

    public ListDataAdapter(Context context, List<T> data) {
        this.context = context;
        // The list is held by reference and not copied, so changes the caller makes show up after
        // notifyDataSetChanged.
        this.data = data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows empty until setData supplies data.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they do not stay with an item when the data changes.
        return position;
    }
}

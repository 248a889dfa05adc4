/*
 * Grid adapter of plain text cells. A click toggles an item in or out of a selected set, reports
 * the item to a listener and redraws the grid. Selected items are drawn in a highlight colour.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 客房用品的多选网格
 */
public class ServiceGridAdapter extends BaseAdapter {

    public interface GridItemListener {
        void onItemClick(String item);
    }

    private final List<String> items;
    private final Context context;
    private final GridItemListener listener;
    /**
     * Selection is keyed by the item string, so duplicate strings in the list select and deselect
     * together.
     */
    private final Set<String> selected = new HashSet<>();

    public ServiceGridAdapter(List<String> items, Context context, GridItemListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused as TextViews, and their layout attributes are set again on
        // every bind.
        final TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
        final String item = items.get(position);
        view.setText(item);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 20, 0, 20);
        // The selected state and colour come from the set on each bind, so a recycled cell never
        // keeps a stale highlight.
        view.setSelected(selected.contains(item));
        view.setTextColor(view.isSelected() ? Color.parseColor("#28D6AF") : Color.parseColor("#333333"));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the item was absent, so this one line toggles: an
                // absent item is added and a present one is removed.
                if (!selected.remove(item)) selected.add(item);
                // The listener gets only the item, not whether it is now selected;
                // notifyDataSetChanged then rebinds every cell to show the new colour.
                listener.onItemClick(item);
                notifyDataSetChanged();
            }
        });
        return view;
    }
}

/*
 * Feeds the chat panel grid. Each AppItem becomes a TextView showing its name, with an icon above
 * it found at runtime by mipmap name.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvetia.travel.R;

import java.util.ArrayList;

/** 聊天 "+" 面板: 图标 (mipmap 名) 和名字 */
public class AppsAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<AppItem> items;

    public AppsAdapter(Context context, ArrayList<AppItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Only swaps the list. The caller must call notifyDataSetChanged for the grid to redraw.
     */
    public void setItems(ArrayList<AppItem> items) {
        this.items = items;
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
        // Recycled views are reused. The layout's root must be a TextView, or the cast fails.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_chat_app, parent, false));
        AppItem item = items.get(position);
        view.setText(item.getName());
        // getIdentifier returns 0 for an unknown name, and 0 in the top slot means no icon, so the
        // text still shows.
        int icon = context.getResources().getIdentifier(item.getIcon(), "mipmap", context.getPackageName());
        view.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        return view;
    }
}

/*
 * List adapter whose elements are either GroupModel entries or GroupListModel list entries,
 * checked per element with instanceof. Each row shows a title, plus a description for GroupModel
 * entries only. setData swaps the list without notifying, so callers refresh the view themselves.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.GroupListModel;
import com.alvetia.travel.model.GroupModel;

import java.util.List;

/** 群组列表: 酒店圈群组 (GroupListModel) 或活动群 (GroupModel), 显示群名和简介 */
public class GroupListAdapter extends BaseAdapter {
    private final Context context;
    private List<?> groups;

    public GroupListAdapter(Context context, List<?> groups) {
        this.context = context;
        this.groups = groups;
    }

    public void setData(List<?> groups) {
        this.groups = groups;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView do not check for null, so they work
        // only while getCount is positive.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_chat_message, parent, false);
        Object group = groups.get(position);
        // Any element that is not a GroupModel entry is cast to the list-entry type, and any other
        // type throws ClassCastException.
        String title = group instanceof GroupModel.DataEntity ? ((GroupModel.DataEntity) group).getTitle()
                : ((GroupListModel.DataEntity.ListEntity) group).getTitle();
        // An empty string is set rather than skipping the field, so a recycled row does not keep
        // old text.
        String description = group instanceof GroupModel.DataEntity ? ((GroupModel.DataEntity) group).getDescription() : "";
        ((TextView) view.findViewById(R.id.tv_chat_name)).setText(title);
        ((TextView) view.findViewById(R.id.tv_chat_content)).setText(description);
        return view;
    }
}

package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.UserTagListModel.DataEntity.GroupsEntity.TagsEntity;

import java.util.List;

/**
 * 标签表格: 选中的标签底色高亮
 */
public class TagGridAdapter extends BaseAdapter {
    private final Context context;
    private List<TagsEntity> tags;

    public TagGridAdapter(Context context, List<TagsEntity> tags) {
        this.context = context;
        this.tags = tags;
    }

    public void setData(List<TagsEntity> tags) {
        this.tags = tags;
    }

    @Override
    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = DisplayUtils.dip2px(context, 8);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(tags.get(position).getTagName());
        view.setBackgroundResource(tags.get(position).isSelect() ? R.color.color_FFDE00 : R.color.color_00000000);
        return view;
    }
}

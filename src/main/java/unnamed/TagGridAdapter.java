/*
 * Builds one centered TextView per tag for a grid, labelled with the tag name and backed by
 * color_FFDE00 when the tag is selected, or color_00000000 otherwise.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.UserTagListModel.DataEntity.GroupsEntity.TagsEntity;

import java.util.List;

/**
 * 标签表格: 选中的标签底色高亮
 */
public class TagGridAdapter extends ListDataAdapter<TagsEntity> {

    public TagGridAdapter(Context context, List<TagsEntity> tags) {
        super(context, tags);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView. Padding, gravity, text and
        // background are set on every call, so a reused view keeps nothing from its previous tag.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = DisplayUtils.dip2px(context, 8);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(data.get(position).getTagName());
        view.setBackgroundResource(data.get(position).isSelect() ? R.color.color_FFDE00 : R.color.color_00000000);
        return view;
    }
}

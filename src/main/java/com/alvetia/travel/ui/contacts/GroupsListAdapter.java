/*
 * Adapts a list of groups to rows showing a round group icon and the group name. Rows are built in
 * code on first use; on reuse, the two children are found again by the ids given to them at
 * creation rather than through a holder.
 */
package com.alvetia.travel.ui.contacts;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.Group;
import com.dalsanex.arocklite.image.LYCircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 群组列表: 群头像 + 群名
 */
public class GroupsListAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<Group> groups;

    public GroupsListAdapter(Activity activity, ArrayList<Group> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LinearLayout row = new LinearLayout(activity);
            row.setPadding(20, 10, 20, 10);
            ImageView icon = new LYCircleImageView(activity, null);
            // This id and the name's id below are what findViewById relies on for both new and
            // recycled rows, so changing one means changing its lookup too.
            icon.setId(R.id.group_icon);
            TextView name = new TextView(activity);
            name.setId(R.id.name);
            name.setPadding(20, 0, 0, 0);
            row.addView(icon, new LinearLayout.LayoutParams(100, 100));
            row.addView(name);
            convertView = row;
        }
        Group group = groups.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.group_icon);
        // The icon is reset to the default group image before loading, because a recycled row may
        // still hold the previous group's icon.
        icon.setImageResource(R.mipmap.group_room_avatar);
        ImageLoader.getInstance().displayImage(group.getRoomIconUrl(), icon);
        ((TextView) convertView.findViewById(R.id.name)).setText(group.getRoomTitle());
        return convertView;
    }
}

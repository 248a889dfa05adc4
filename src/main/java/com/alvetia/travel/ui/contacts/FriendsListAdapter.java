/*
 * Adapts a list of users to rows showing an avatar and a name, with a letter header above the
 * first user of each run of equal sort letters. Rows are built in code on first use and reused
 * through a holder stored in the view's tag. The header rule compares only neighbouring users, so
 * the list should already be ordered by sort letter.
 */
package com.alvetia.travel.ui.contacts;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.model.User;
import com.dalsanex.arocklite.image.LYCircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 好友列表: 头像 + 名字, 每个首字母的第一位好友上方显示该字母
 */
public class FriendsListAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * The list is held by reference; after the caller changes it, notifyDataSetChanged must be
     * called for the rows to follow.
     */
    private final List<User> users;

    public FriendsListAdapter(Activity activity, List<User> users) {
        this.activity = activity;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is built only when no recycled view is given; the holder keeps the three
        // children so reuse needs no lookups.
        if (convertView == null) {
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            holder = new ViewHolder();
            holder.letter = new TextView(activity);
            LinearLayout row = new LinearLayout(activity);
            row.setPadding(20, 10, 20, 10);
            holder.avatar = new LYCircleImageView(activity, null);
            holder.name = new TextView(activity);
            holder.name.setPadding(20, 0, 0, 0);
            // The avatar is drawn at a fixed 100 by 100 pixels.
            row.addView(holder.avatar, new LinearLayout.LayoutParams(100, 100));
            row.addView(holder.name);
            layout.addView(holder.letter);
            layout.addView(row);
            convertView = layout;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        User user = users.get(position);
        String letter = user.getSortLetters();
        // The header shows for a non-empty letter at the top or where it differs from the row
        // above; letters A, A, B show headers at positions 0 and 2 only, and an empty or null
        // letter never shows one.
        boolean first = !TextUtils.isEmpty(letter)
                && (position == 0 || !letter.equals(users.get(position - 1).getSortLetters()));
        // Visibility is set both ways because a recycled row may still show the header from an
        // earlier user.
        holder.letter.setVisibility(first ? View.VISIBLE : View.GONE);
        holder.letter.setText(letter);
        holder.name.setText(user.getUserName());
        ImageLoader.getInstance().displayImage(user.getAvatarUrl(), holder.avatar);
        return convertView;
    }

    static class ViewHolder {
        TextView letter;
        ImageView avatar;
        TextView name;
    }
}

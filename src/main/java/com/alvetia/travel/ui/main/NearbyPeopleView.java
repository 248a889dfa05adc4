/*
 * One cell of the nearby-people strip: a round 120 by 120 pixel avatar above name and distance
 * lines, built in the constructor and filled in by refreshView.
 */
package com.alvetia.travel.ui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.NearbyPeople;
import com.dalsanex.arocklite.image.LYCircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 首页 "附近的人" 的一格: 头像, 名字, 距离
 */
public class NearbyPeopleView extends LinearLayout {
    private final ImageView avatar;
    private final TextView name;
    private final TextView distance;

    public NearbyPeopleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        avatar = new LYCircleImageView(context, null);
        name = new TextView(context);
        distance = new TextView(context);
        addView(avatar, new LayoutParams(120, 120));
        addView(name);
        addView(distance);
    }

    public void refreshView(Context context, NearbyPeople people) {
        // The avatar is reset to the default before each load, because the same cell may be
        // refreshed with another person.
        avatar.setImageResource(R.mipmap.default_avatar);
        ImageLoader.getInstance().displayImage(people.getUrl(), avatar);
        name.setText(people.getName());
        // The distance is shown exactly as the model gives it; no unit or formatting is added
        // here.
        distance.setText(people.getDistance());
    }
}

/*
 * One cell of the nearby-activities strip, built in code: a 200-pixel-high cropped image above
 * title and hotel lines, filled in by refreshView.
 */
package com.alvetia.travel.ui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.NearbyActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 首页 "附近的活动" 的一格: 图片, 标题, 酒店
 */
public class NearbyActivitiesView extends LinearLayout {
    private final ImageView image;
    private final TextView title;
    private final TextView hotel;

    public NearbyActivitiesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        title = new TextView(context);
        hotel = new TextView(context);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, 200));
        addView(title);
        addView(hotel);
    }

    /**
     * Can be called repeatedly on the same view; each call replaces the image, title and hotel.
     */
    public void refreshView(Context context, NearbyActivity activity) {
        // The image is reset to the default before each load, because the same cell may be
        // refreshed with other data.
        image.setImageResource(R.mipmap.default_ad);
        ImageLoader.getInstance().displayImage(activity.getImage(), image);
        title.setText(activity.getTitle());
        hotel.setText(activity.getHotelName());
    }
}

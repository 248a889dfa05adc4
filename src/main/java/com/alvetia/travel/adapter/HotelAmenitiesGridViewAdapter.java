/*
 * Fills a grid with a hotel's amenities, one icon and one name per entry. Each amenity's code is
 * parsed as an integer and used as the key into DefaultDate.hotelAmenities to get the drawable
 * resource for the icon. A view is inflated only when no recycled one is given, and the child
 * views are looked up again on every call.
 */
package com.alvetia.travel.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.AmenitiesModel;
import com.alvetia.travel.util.DefaultDate;

import java.util.List;

public class HotelAmenitiesGridViewAdapter extends
        ArrayAdapter<AmenitiesModel> {
    private List<AmenitiesModel> items;
    public static final String TAG = "HotelAmenitiesGridViewAdapter";

    private GridView listView;

    private Activity activity;

    /**
     * @param activity      Context
     * @param imageAndTexts 酒店设施列表
     * @param listView      显示设施的GridView
     */
    public HotelAmenitiesGridViewAdapter(Activity activity,
                                         List<AmenitiesModel> imageAndTexts, GridView listView) {
        // The list is handed to ArrayAdapter, so getItem and getCount read from it. getView never
        // calls the superclass, so resource 0 is not inflated.
        super(activity, 0, imageAndTexts);
        this.listView = listView;
        this.items = imageAndTexts;
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Check if an existing view is being reused, otherwise inflate the view
        Activity activity = (Activity) getContext();
        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            rowView = inflater.inflate(R.layout.gridview_hotel_info, null);
        }

        // 获取数据
        AmenitiesModel amenities = getItem(position);
        // 获取图标ImageView
        ImageView choiceImg = (ImageView) rowView
                .findViewById(R.id.hotel_info_img);
        // The code must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException for null or any other text.
        int id = DefaultDate.hotelAmenities.get(Integer.parseInt(amenities
                .getCode()));

        choiceImg.setImageResource(id);

        // 获取设施名称TextView
        TextView textView = (TextView) rowView
                .findViewById(R.id.hotel_info_text);
        textView.setText(amenities.getName());

        return rowView;
    }
}

/*
 * Shows hot cities for hotel search in a grid, each cell with the city name and a check mark that
 * is visible only when the city is chosen. items is the same list given to ArrayAdapter, so the
 * add, delete and update methods change what getView reads. None of them notifies the adapter, so
 * the caller must call notifyDataSetChanged afterwards. Cities are matched by comparing getCity()
 * with equals.
 */
package com.alvetia.travel.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.model.HotelHotCity;

import java.util.ArrayList;
import java.util.List;

public class HotelHotCityGridViewAdapter extends ArrayAdapter<HotelHotCity> {
    private List<HotelHotCity> items;
    public static final String TAG = "ThemeListViewAdapter";

    private GridView listView;

    private Activity activity;

    /**
     * @param activity      Context
     * @param imageAndTexts 热门城市列表
     * @param listView      显示热门城市的GridView
     */
    public HotelHotCityGridViewAdapter(Activity activity,
                                       List<HotelHotCity> imageAndTexts, GridView listView) {
        super(activity, 0, imageAndTexts);
        this.listView = listView;
        this.items = imageAndTexts;
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Log.i(TAG, "position => " + position);
        // Check if an existing view is being reused, otherwise inflate the view
        Activity activity = (Activity) getContext();
        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            rowView = inflater.inflate(R.layout.gridview_hot_city, null);
        }

        // 获取数据
        HotelHotCity hotCity = getItem(position);
        // 获取图标ImageView
        ImageView choiceImg = (ImageView) rowView
                .findViewById(R.id.hotel_hot_city_ischoice);
        // Visibility is set in both branches, because a recycled cell may still show the mark of
        // another city.
        if(hotCity.isChoice()){
            choiceImg.setVisibility(View.VISIBLE);
        }else{
            choiceImg.setVisibility(View.GONE);
        }


        // 获取城市名称TextView
        TextView textView = (TextView) rowView
                .findViewById(R.id.hotel_hot_city_name);
        textView.setText(hotCity.getCityName());

        return rowView;
    }

    public void addItem(HotelHotCity item) {
        // Inserting at index size appends to the end, the same as items.add(item).
        int length = items.size();
        items.add(length,item);
    }

    public void addAllItem(ArrayList<HotelHotCity> items) {
        this.items.addAll(items);
    }

    public void addFreshItem(HotelHotCity item) {
        // Inserts at the front, shifting every existing city one position to the right.
        items.add(0,item);
    }

    // 删除数据，同时对list进行操作
    public void deleteItem(HotelHotCity hotelHotCity) {
        // Only the first city with an equal getCity() is removed. The loop stops right after the
        // removal, so the shifted indices are never revisited.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getCity().equals(hotelHotCity.getCity())) {
                items.remove(i);
                break;
            }
        }
    }

    public void updateIsChoice(ArrayList<HotelHotCity> hotelHotCitys){
        // For each incoming city, the first matching entry takes its isChoice value. Incoming
        // cities with no match are ignored, and entries not mentioned keep their current state.
        // The cost is the incoming count times the list size.
        for (int j = 0 ; j < hotelHotCitys.size();j++) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getCity().equals(hotelHotCitys.get(j).getCity())) {
                    items.get(i).setIsChoice(hotelHotCitys.get(j).isChoice());
                    break;
                }
            }
        }
        Log.d("aaa","HotelHotCityGridViewAdapter => "+items.toString());
    }
}

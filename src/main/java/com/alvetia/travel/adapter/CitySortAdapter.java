/*
 * Adapts a list of cities and builds every row from scratch. A row that is the first in the list
 * with its upper-cased initial letter also shows that letter as a header; getPositionForSection
 * finds that first row by a linear scan. The row at selectedPosition is marked selected and drawn
 * in a different color. setSelectedPosition does not refresh the list on its own.
 */
package com.alvetia.travel.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.model.HotelCity;

import java.util.List;

/**
 * 按首字母分组的城市列表 (每组第一个城市上方显示字母), 选中的城市高亮
 */
public class CitySortAdapter extends BaseAdapter {
    private final Activity activity;
    private List<HotelCity> cities;
    /**
     * -1 means no city is selected, because no row has that position.
     */
    private int selectedPosition = -1;

    public CitySortAdapter(Activity activity, List<HotelCity> cities) {
        this.activity = activity;
        this.cities = cities;
    }

    /**
     * Replaces the list reference and redraws. The adapter keeps the caller's list itself, so
     * later changes to that list show after the next notify.
     */
    public void updateListView(List<HotelCity> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /** 首字母为 section 的第一个城市的位置, 没有时 -1 */
    public int getPositionForSection(char section) {
        // A linear scan, so each getView call costs O(n) and drawing the whole list costs O(n²);
        // cities with null letters are skipped, and an empty letters string throws in charAt.
        for (int i = 0; i < cities.size(); i++) {
            String letters = cities.get(i).getSortLetters();
            if (letters != null && letters.toUpperCase().charAt(0) == section) return i;
        }
        return -1;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new layout is built each time, so rows with and without a
        // header are never mixed up on reuse.
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        HotelCity city = cities.get(position);
        String letters = city.getSortLetters();
        // For the letters "beijing" and "Baoding", only the first of the two gets a "B" header,
        // because getPositionForSection returns the first match.
        if (letters != null && getPositionForSection(letters.toUpperCase().charAt(0)) == position) {
            TextView letter = new TextView(activity);
            letter.setText(letters.substring(0, 1).toUpperCase());
            letter.setBackgroundColor(0xFFF2F2F2);
            layout.addView(letter);
        }
        TextView name = new TextView(activity);
        name.setPadding(20, 20, 20, 20);
        name.setText(city.getCityName());
        name.setSelected(position == selectedPosition);
        name.setTextColor(position == selectedPosition ? 0xFF013C6E : 0xFF333333);
        layout.addView(name);
        return layout;
    }
}

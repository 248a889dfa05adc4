package com.alvetia.travel.activity.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.amap.api.maps2d.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 酒店详情: 设施 (展开/收起), 介绍, 地图 */
@RunWith(RobolectricTestRunner.class)
public class HotelDetailActivityTest {

    @Test
    public void showsAmenitiesDescriptionAndMap() {
        // The backend must be running before the activity requests hotel 1.
        TestBackend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelDetailActivity.class);
        intent.putExtra("HOTEL_ID", 1);
        HotelDetailActivity activity = Robolectric.buildActivity(HotelDetailActivity.class, intent).setup().get();

        GridView amenities = (GridView) activity.findViewById(R.id.gridview_person);
        // Collapsed, the grid shows 6 of the hotel's 7 amenities and the more link is visible. One
        // click shows all 7.
        assertTrue(TestBackend.idleUntil(() -> amenities.getAdapter().getCount() == 6));
        TextView more = (TextView) activity.findViewById(R.id.tv_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        assertEquals(7, amenities.getAdapter().getCount());
        assertTrue(((TextView) activity.findViewById(R.id.tv_hotel_content)).getText().toString().startsWith("临江而建"));
        MapView map = (MapView) activity.findViewById(R.id.map);
        // The map camera is centred on the hotel. The 0.0001 tolerance allows for double rounding.
        assertEquals(31.24, map.getMap().getCameraPosition().target.latitude, 0.0001);
    }
}

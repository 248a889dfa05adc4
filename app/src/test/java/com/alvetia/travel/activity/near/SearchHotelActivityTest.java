package com.alvetia.travel.activity.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.view.LoadMoreListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 按关键字搜索酒店, 搜索记录 */
@RunWith(RobolectricTestRunner.class)
public class SearchHotelActivityTest {

    @Test
    public void searchesHotelsByKeywordAndKeepsHistory() {
        TestBackend.start();
        SearchHotelActivity activity = Robolectric.setupActivity(SearchHotelActivity.class);
        ((EditText) activity.findViewById(R.id.edit_search_content)).setText("外滩");
        activity.findViewById(R.id.iv_search).performClick();

        LoadMoreListView list = (LoadMoreListView) activity.findViewById(R.id.loadmorelist);
        // The adapter counts one extra row beyond the results (3 + 1 in the user search test), so
        // more than 1 means at least one hotel.
        assertTrue(TestBackend.idleUntil(() -> list.getAdapter().getCount() > 1));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("外滩江景酒店", ((TextView) row.findViewById(R.id.tv_hotel_name)).getText().toString());

        // 再次输入时显示搜索记录
        ((EditText) activity.findViewById(R.id.edit_search_content)).setText("外");
        ListView records = (ListView) activity.findViewById(R.id.list);
        assertEquals(View.VISIBLE, records.getVisibility());
        // The keyword searched just before is the first record.
        assertEquals("外滩", records.getAdapter().getItem(0));
    }

    @Test
    public void refusesEmptyKeyword() {
        SearchHotelActivity activity = Robolectric.setupActivity(SearchHotelActivity.class);
        // An empty keyword gets a toast before any search is made.
        activity.findViewById(R.id.iv_search).performClick();
        assertEquals(activity.getString(R.string.search_hotel_toast1), ShadowToast.getTextOfLatestToast());
    }
}

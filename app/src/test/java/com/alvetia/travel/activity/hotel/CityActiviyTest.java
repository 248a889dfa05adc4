package com.alvetia.travel.activity.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PreferenceUtil;

/** 选择城市: 本地城市列表, 搜索, 选定后保存并广播; 定位不改选过的城市 */
@RunWith(RobolectricTestRunner.class)
public class CityActiviyTest {

    @Test
    public void choosesCityFromSearch() {
        CityActiviy activity = Robolectric.setupActivity(CityActiviy.class);
        ListView cities = (ListView) activity.findViewById(R.id.list);
        // The city list loads after the activity starts. More than 20 rows only shows that the
        // full list has arrived.
        assertTrue(TestBackend.idleUntil(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 20));

        ((EditText) activity.findViewById(R.id.et_search)).setText("hang");
        // Typing into the search box shows the result list. "hang" matches exactly one city.
        ListView result = (ListView) activity.findViewById(R.id.listview_search_result);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals(1, result.getAdapter().getCount());
        shadowOf(result).performItemClick(0);

        // Picking a city saves its name and coordinates, sends the switch-city broadcast, and
        // finishes the page.
        assertTrue(TestBackend.idleUntil(activity::isFinishing));
        assertEquals("杭州", PreferenceUtil.getString("city"));
        assertTrue(PreferenceUtil.getString("latitude").startsWith("30.2"));
        // get(0) expects this to be the first broadcast sent during the test.
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.alvetia.travel.action.switch.city", broadcast.getAction());
    }

    @Test
    public void showsNoResultForUnknownCityAndKeepsTheChosenOne() {
        // The chosen city is set before launch, so the test can check that the location result
        // does not overwrite it.
        PreferenceUtil.putString("city", "北京市");
        CityActiviy activity = Robolectric.setupActivity(CityActiviy.class);
        ListView cities = (ListView) activity.findViewById(R.id.list);
        assertTrue(TestBackend.idleUntil(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 20));
        ((EditText) activity.findViewById(R.id.et_search)).setText("xyz");
        // A query with no match shows the no-result text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_search_result).getVisibility());
        // 定位到了上海 (标题里显示), 选过的城市不变
        assertTrue(TestBackend.idleUntil(() -> "上海市".equals(PreferenceUtil.getString("location_city"))));
        assertEquals("北京市", PreferenceUtil.getString("city"));
    }
}

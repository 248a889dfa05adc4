package com.alvetia.travel.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/** 我的服务: 本人提交的酒店服务 */
@RunWith(RobolectricTestRunner.class)
public class MineServiceActivityTest {

    @Test
    public void listsMyHotelServices() {
        Map<String, Object> me = MineUsers.login("住客");
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("UserID", me.get("id"));
        request.put("HotelName", "西湖酒店");
        request.put("Content", "加一床被子");
        request.put("CreateTime", "2026-12-10 20:00:00");
        TestBackend.store().insert("hotel_service_requests", request);
        MineServiceActivity activity = Robolectric.buildActivity(MineServiceActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.loadmorelist);
        assertTrue(TestBackend.idleUntil(() -> list.getAdapter().getCount() > 0));
        shadowOf(list).populateItems();
        assertEquals("西湖酒店  加一床被子", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
    }
}

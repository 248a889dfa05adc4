package com.alvetia.travel.activity.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alvetia.server.Store;
import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.UserPrefs;

/** 一个地点的活动: 列表, 在列表里报名 */
@RunWith(RobolectricTestRunner.class)
public class ActivityPlaceActivityTest {
    /**
     * Events belong to the place by an exact match on this address string.
     */
    private static final String PLACE = "上海市黄浦区中山东一路18号";

    /**
     * kv holds column names and values in turn. An odd length throws at kv[i + 1]. Returns the id
     * the store generated for the row.
     */
    private static int insert(String table, Object... kv) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) row.put((String) kv[i], kv[i + 1]);
        return ((Number) TestBackend.store().insert(table, row).get("id")).intValue();
    }

    /**
     * Every event shares the building, the times and an empty image list. Only owner, title and
     * address vary.
     */
    private static int event(int owner, String title, String address) {
        return insert("dynamics", "UserID", owner, "DynamicType", "activity", "Title", title, "Address", address,
                "BuildingName", "外滩18号", "Images", "", "StartAt", "2026-12-20 19:00", "EndAt", "2099-12-20 21:00");
    }

    private static ActivityPlaceActivity open(String place) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPlaceActivity.class).putExtra("place", place);
        return Robolectric.buildActivity(ActivityPlaceActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheEventsAtThePlaceAndJoinsOneFromTheList() {
        Store st = TestBackend.store();
        int owner = insert("users", "NickName", "组织者");
        // The signed-in user is not the organiser, so the join comes from another user.
        UserPrefs.put("user_id", insert("users", "NickName", "跑友"));
        event(owner, "外滩夜跑", PLACE);
        int latest = event(owner, "江边摄影", PLACE);
        // This event has a different address, which leaves 2 events at PLACE.
        event(owner, "别处的活动", "北京市朝阳区");

        ActivityPlaceActivity a = open(PLACE);
        assertTrue(TestBackend.idleUntil(() -> a.adapter.getCount() == 2));
        // The event inserted last is listed first.
        assertEquals("江边摄影", a.adapter.getItem(0).getTitle());
        assertEquals(PLACE, ((TextView) a.findViewById(R.id.tv_activity_place)).getText().toString());

        // getView builds a fresh row, and its join button acts on item 0.
        a.adapter.getView(0, null, a.listView).findViewById(R.id.tv_item_join).performClick();
        assertTrue(TestBackend.idleUntil(() -> a.adapter.getItem(0).isIsJoin()));
        // One click must give exactly one join row, not a duplicate.
        assertEquals(1, st.findAll("activity_joins", "ActivityID", latest).size());
        // A fresh row is built so the label is read from the updated item.
        assertEquals("已报名 1", ((TextView) a.adapter.getView(0, null, a.listView).findViewById(R.id.tv_item_join)).getText().toString());
    }

    @Test
    public void aPlaceWithoutEventsSaysSo() {
        // Nothing is inserted, so this place has no events.
        TestBackend.start();
        ActivityPlaceActivity a = open("没有活动的地方");
        String noData = a.getString(R.string.no_data);
        // An empty result shows the no_data text in the load message view.
        assertTrue(TestBackend.idleUntil(() -> noData.equals(((TextView) a.findViewById(R.id.tv_load_message)).getText().toString())));
    }
}

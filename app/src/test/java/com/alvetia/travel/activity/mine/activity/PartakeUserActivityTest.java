package com.alvetia.travel.activity.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alvetia.server.Store;
import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.model.PartakeModel;
import com.alvetia.travel.view.LoadMoreListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/** 参加活动的人, 分页 */
@RunWith(RobolectricTestRunner.class)
public class PartakeUserActivityTest {

    /**
     * kv alternates column name and value. Returns the new row's id.
     */
    private static int insert(String table, Object... kv) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) row.put((String) kv[i], kv[i + 1]);
        return ((Number) TestBackend.store().insert(table, row).get("id")).intValue();
    }

    @Test
    public void listsParticipantsPageByPage() {
        Store st = TestBackend.store();
        int owner = insert("users", "NickName", "组织者");
        int activity = insert("dynamics", "UserID", owner, "DynamicType", "activity", "Title", "外滩夜跑",
                "StartAt", "2026-12-20 19:00", "EndAt", "2026-12-20 21:00");
        // 25 joiners exceed one page of 20, so a second page of 5 is needed.
        for (int i = 1; i <= 25; i++) {
            insert("activity_joins", "ActivityID", activity, "UserID", insert("users", "NickName", "跑友" + i),
                    "JoinDate", "2026-12-10 10:00:00");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartakeUserActivity.class).putExtra("activityID", activity);
        PartakeUserActivity a = Robolectric.buildActivity(PartakeUserActivity.class, intent).setup().get();
        LoadMoreListView list = (LoadMoreListView) a.findViewById(R.id.loadmorelist);

        // The first page holds 20 people, and the adapter counts one extra item.
        assertTrue(TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20 + 1));
        // All joins share one JoinDate. The list keeps insertion order, so 跑友1 comes first.
        assertEquals("跑友1", ((PartakeModel.DataEntity) list.getAdapter().getItem(0)).getNikeName());
        list.loadMore();
        assertTrue(TestBackend.idleUntil(() -> list.getAdapter().getCount() == 25 + 1));
        // After loadMore, every stored join appears exactly once, with no repeats across pages.
        assertEquals(st.findAll("activity_joins", "ActivityID", activity).size(), list.getAdapter().getCount() - 1);
    }
}

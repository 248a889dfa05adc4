package com.alvetia.travel.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.activity.dynamic.DynamicDetailsActivity;
import com.alvetia.travel.model.NearDynamicModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/** 我的动态: 只列出登录用户自己发的帖子, 点一条打开详情 */
@RunWith(RobolectricTestRunner.class)
public class MineDynamicActivityTest {

    private static int post(Object userId, String content) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("UserID", userId);
        p.put("Content", content);
        p.put("Images", "");
        p.put("HotelName", "外滩江景酒店");
        p.put("DynamicType", "hotel");
        p.put("ShareCount", 0);
        p.put("CreateDate", "2026-12-01 10:00:00");
        // The store may return the id as any Number type, so it is narrowed to int.
        return ((Number) TestBackend.store().insert("dynamics", p).get("id")).intValue();
    }

    @Test
    public void listsOnlyMyPostsAndOpensOne() {
        Map<String, Object> me = MineUsers.login("我");
        Object other = MineUsers.create("别人").get("id");
        post(me.get("id"), "第一条");
        // Another user's post sits between mine, so filtering by user is actually exercised.
        post(other, "别人的帖子");
        // All posts share one CreateDate, so the date cannot decide the order; the later post is
        // expected first.
        int mine = post(me.get("id"), "第二条");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineDynamicActivity.class)
                .putExtra("userID", String.valueOf(me.get("id")));
        MineDynamicActivity a = Robolectric.buildActivity(MineDynamicActivity.class, intent).setup().get();
        ListView list = (ListView) a.findViewById(R.id.loadmorelist);
        ListAdapter adapter = list.getAdapter();
        // The load-more footer is counted by the adapter, so footer views are subtracted.
        assertTrue(TestBackend.idleUntil(() -> adapter.getCount() - list.getFooterViewsCount() == 2));

        assertEquals("第二条", ((NearDynamicModel.DataEntity) adapter.getItem(0)).getContent());
        assertEquals("第一条", ((NearDynamicModel.DataEntity) adapter.getItem(1)).getContent());

        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DynamicDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The id of the newest post travels as the DINAMICID int extra. The 0 default fails on a
        // missing extra.
        assertEquals(mine, next.getIntExtra("DINAMICID", 0));
    }
}

package com.alvetia.travel.activity.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.PreferenceUtil;

/** 活动群: 按所在城市列出 (GroupActivity 的第二页, 这里放在一个普通页面里) */
@RunWith(RobolectricTestRunner.class)
public class ActivityGroupFragmentTest {

    @Test
    public void listsTheActivityGroupsOfTheCity() {
        for (String[] g : new String[][]{{"西湖夜跑", "杭州"}, {"宽窄巷子", "成都"}}) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("Title", g[0]);
            row.put("City", g[1]);
            row.put("ActivityID", 1);
            row = TestBackend.store().insert("groups", row);
            row.put("RoomJID", "activity_" + row.get("id"));
        }
        PreferenceUtil.putString("city", "杭州");
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ActivityGroupFragment fragment = ActivityGroupFragment.newInstance(false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        ListView list = (ListView) fragment.getView().findViewById(R.id.loadmorelist);
        assertTrue(TestBackend.idleUntil(() -> fragment.groupList.size() > 0 && list.getChildCount() > 0));
        assertEquals(1, fragment.groupList.size());
        assertEquals("西湖夜跑", fragment.groupList.get(0).getTitle());
    }
}

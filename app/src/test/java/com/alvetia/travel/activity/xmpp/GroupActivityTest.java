package com.alvetia.travel.activity.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alvetia.travel.R;
import com.alvetia.travel.SignTestSupport;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.activity.mine.activity.PublishActivitiesActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.PreferenceUtil;

/** 群组: 按城市浏览酒店圈群组, 点一个加入并打开群聊; 加入的群出现在 "我的群组" 里, 酒店圈群组和活动群各在各的页 */
@RunWith(RobolectricTestRunner.class)
public class GroupActivityTest {

    /**
     * Inserts a groups row and puts RoomJID, "group_" plus the new id (e.g. "group_3"), on the
     * returned map, so tests can compare it with the chat's send_to.
     */
    static Map<String, Object> group(String title, String city) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("Title", title);
        row.put("City", city);
        row = TestBackend.store().insert("groups", row);
        row.put("RoomJID", "group_" + row.get("id"));
        return row;
    }

    /**
     * Fragment 0 is the hotel-circle page. The test waits for both loaded data and a laid-out list
     * row, because performItemClick needs the row.
     */
    private static GroupFragment hotelGroups(GroupActivity activity) {
        GroupFragment fragment = (GroupFragment) activity.fragments.get(0);
        assertTrue(TestBackend.idleUntil(() -> fragment.groups.size() > 0
                && ((ListView) fragment.getView().findViewById(R.id.loadmorelist)).getChildCount() > 0));
        return fragment;
    }

    @Test
    public void browsesTheGroupsOfTheCityJoinsOneAndFindsItInMyGroups() throws Exception {
        Map<String, Object> lake = group("西湖酒店圈", "绍兴");
        group("春熙路酒店圈", "成都");
        Map<String, Object> me = SignTestSupport.signedInUser("13900000071", "secret1");
        // The stored city "绍兴市" must still match groups whose city is "绍兴", so only the Shaoxing
        // group is listed.
        PreferenceUtil.putString("city", "绍兴市");

        GroupActivity activity = Robolectric.buildActivity(GroupActivity.class).setup().get();
        GroupFragment fragment = hotelGroups(activity);
        assertEquals(1, fragment.groups.size());
        assertEquals("西湖酒店圈", fragment.groups.get(0).getTitle());

        ListView list = (ListView) fragment.getView().findViewById(R.id.loadmorelist);
        list.performItemClick(null, 0, 0);
        assertTrue(TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(lake.get("RoomJID"), chat.getStringExtra("send_to"));
        assertEquals("groupchat", chat.getStringExtra("chat_type"));
        // Joining creates exactly one membership for the user.
        assertEquals(1, TestBackend.store().findAll("group_members", "UserID", me.get("id")).size());

        // Publishing an event makes the user a member of its event group.
        PublishActivitiesActivityTest.publish("九溪夜跑", 30.2, 120.1);     // 发起人在活动群里

        // 我的群组: 酒店圈那页只有酒店圈群组, 活动群那页只有活动群; 点酒店圈群组进它的群聊, 不加进别的群
        activity.findViewById(R.id.btRight).performClick();
        Intent mine = shadowOf(activity).getNextStartedActivity();
        // The "my groups" screen is the same GroupActivity opened with MY_GROUP_EXTRA set.
        assertTrue(mine.getBooleanExtra(GroupActivity.MY_GROUP_EXTRA, false));
        GroupActivity myGroups = Robolectric.buildActivity(GroupActivity.class, mine).setup().get();
        GroupFragment myHotelGroups = hotelGroups(myGroups);
        ActivityGroupFragment myEvents = (ActivityGroupFragment) myGroups.fragments.get(1);
        assertTrue(TestBackend.idleUntil(() -> myEvents.groupList.size() > 0));
        assertEquals(1, myHotelGroups.groups.size());
        assertEquals("西湖酒店圈", myHotelGroups.groups.get(0).getTitle());
        assertEquals(1, myEvents.groupList.size());
        assertEquals("九溪夜跑", myEvents.groupList.get(0).getTitle());
        ((ListView) myHotelGroups.getView().findViewById(R.id.loadmorelist)).performItemClick(null, 0, 0);
        assertTrue(TestBackend.idleUntil(() -> shadowOf(myGroups).peekNextStartedActivity() != null));
        assertEquals(lake.get("RoomJID"), shadowOf(myGroups).getNextStartedActivity().getStringExtra("send_to"));
        // Two memberships: the hotel group and the event group. Opening a group from "my groups"
        // adds no new membership.
        assertEquals(2, TestBackend.store().findAll("group_members", "UserID", me.get("id")).size());
    }

    @Test
    public void asksForACityFirst() {
        // An empty city makes the screen ask for one with a toast.
        PreferenceUtil.putString("city", "");
        Robolectric.buildActivity(GroupActivity.class).setup();
        assertEquals("请选择城市！", ShadowToast.getTextOfLatestToast());
    }
}

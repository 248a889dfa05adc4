package com.alvetia.travel.activity.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alvetia.travel.SignTestSupport;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.activity.mine.activity.PublishActivitiesActivityTest;
import com.alvetia.travel.model.GroupModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.PreferenceUtil;

/** 活动群 (GroupActivity 的第二页): 发布的活动带群, 按所在城市列出 (酒店圈那页不列); 点一个即报名并进群聊 */
@RunWith(RobolectricTestRunner.class)
public class ActivityGroupFragmentTest {

    @Test
    public void listsTheEventGroupsOfTheCityAndJoiningOneEntersItsChat() throws Exception {
        // The first user publishes both events and is their organizer. A second user signs in
        // later to browse and join.
        SignTestSupport.signedInUser("13900000091", "secret1");
        // The first event is at Hangzhou coordinates. The second is published elsewhere and must
        // not appear for 杭州市.
        int lake = PublishActivitiesActivityTest.publish("西湖夜跑", 30.2590, 120.1300);
        PublishActivitiesActivityTest.publish("黄浦江边晨跑", 31.2400, 121.4900);
        Map<String, Object> hotelGroup = new LinkedHashMap<>();
        hotelGroup.put("Title", "西湖酒店圈");
        hotelGroup.put("City", "杭州");
        // RoomJID comes from the id the store assigns, e.g. id 7 gives "group_7". This group has
        // no event, so it belongs only on the hotel page.
        TestBackend.store().insert("groups", hotelGroup).put("RoomJID", "group_" + hotelGroup.get("id"));
        SignTestSupport.signedInUser("13900000092", "secret1");
        // The preference holds "杭州市" while the group's City is "杭州". The hotel page must still
        // list exactly that one group.
        PreferenceUtil.putString("city", "杭州市");

        GroupActivity activity = Robolectric.buildActivity(GroupActivity.class).setup().get();
        GroupFragment hotels = (GroupFragment) activity.fragments.get(0);
        ActivityGroupFragment events = (ActivityGroupFragment) activity.fragments.get(1);
        assertTrue(TestBackend.idleUntil(() -> hotels.groups.size() > 0 && events.groupList.size() > 0));
        assertEquals(1, hotels.groups.size());
        List<String> titles = new ArrayList<>();     // 别的测试在杭州发布的活动也在这里
        for (GroupModel.DataEntity group : events.groupList) titles.add(group.getTitle());
        assertTrue(titles.contains("西湖夜跑"));
        assertFalse(titles.contains("黄浦江边晨跑"));

        // The row is found by title because events other tests published in Hangzhou may come
        // first.
        events.listView.performItemClick(null, titles.indexOf("西湖夜跑"), 0);
        assertTrue(TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The event's chat target is "activity_" plus the id that publish returned.
        assertEquals("activity_" + lake, intent.getStringExtra("send_to"));
        ChattingActivity chat = Robolectric.buildActivity(ChattingActivity.class, intent).setup().get();
        assertTrue(TestBackend.idleUntil(() -> ChattingActivity.getRoomMembers(chat).size() == 2));     // 发起人和我
    }
}

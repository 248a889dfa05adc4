package com.alvetia.travel.activity.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.SignTestSupport;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.TestProsody;
import com.alvetia.travel.activity.MainActivity;
import com.alvetia.travel.activity.mine.MineUsers;
import com.alvetia.travel.activity.mine.activity.PublishActivitiesActivityTest;
import com.alvetia.travel.service.SendMsgService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import unnamed.GroupDao;

/** 活动群的设置: 资料和成员数, 免打扰, 邀请联系人 (对方在通知里点邀请入群), 退群 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignTestSupport.QuietProgressDialog.class)
public class GroupSettingActivityTest {

    /**
     * Waits until the member count text equals members, e.g. "全部成员数(1)". That text appears only
     * once the group data has loaded.
     */
    private static GroupSettingActivity loaded(Intent intent, String members) {
        GroupSettingActivity settings = Robolectric.buildActivity(GroupSettingActivity.class, intent).setup().get();
        TextView count = (TextView) settings.findViewById(R.id.tv_group_number);
        assertTrue(TestBackend.idleUntil(() -> members.equals(count.getText().toString())));
        return settings;
    }

    @Test
    public void theOwnerInvitesAFollowTheInviteeJoinsFromTheNoticesAndQuits() throws Exception {
        Map<String, Object> hotelGroup = GroupActivityTest.group("西湖酒店圈", null);
        Map<String, Object> owner = MineUsers.create("发起人");     // 先于被邀请的人登记: UserID 1 是客服
        Map<String, Object> invitee = MineUsers.create("小青");
        TestProsody.connect((String) invitee.get("Account")).disconnect();
        MineUsers.login(owner);
        MineUsers.relate("follows", owner.get("id"), invitee.get("id"));
        // The owner also belongs to the hotel group. The test later checks that this membership
        // survives when the invitee quits the event group.
        ContactActivityTest.insert("group_members", "roomid", hotelGroup.get("id"), "UserID", owner.get("id"), "Power", 0);
        // The event group's JID is "activity_" plus the value publish returns, e.g. "activity_5".
        String jid = "activity_" + PublishActivitiesActivityTest.publish("九溪夜跑", 30.2, 120.1);
        TestProsody.startChat((String) owner.get("Account"));

        // 发起人: 群设置 -> 免打扰; 成员格最后的 "+" -> 联系人 -> 关注的人 -> 资料页 -> 邀请
        GroupSettingActivity settings = loaded(new Intent().putExtra("to", jid)
                .putExtra("roomType", ChattingActivity.typeGroup), "全部成员数(1)");
        assertEquals("九溪夜跑", ((TextView) settings.findViewById(R.id.tv_group_name)).getText().toString());
        settings.findViewById(R.id.iv_msg_remind).performClick();
        // Tapping do-not-disturb stores is_alert 1 for this group.
        assertEquals(1, GroupDao.queryGroupSetting("is_alert", jid));
        GridView grid = (GridView) settings.findViewById(R.id.grid);
        // The last grid cell is the "+" that opens the contact picker.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // Page 0 lists the people the owner follows; the invitee is the first row.
        ContactActivityTest.shownList(ContactActivityTest.page(contacts, 0)).performItemClick(null, 0, 0);
        UserBusinessProfileAtivity card = Robolectric.buildActivity(UserBusinessProfileAtivity.class,
                shadowOf(contacts).getNextStartedActivity()).setup().get();
        card.findViewById(R.id.btn_action).performClick();
        // The card closes once the invite has been handed to SendMsgService.
        assertTrue(TestBackend.idleUntil(card::isFinishing));
        Intent invite = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SendMsgService.class.getName(), invite.getComponent().getClassName());
        // Robolectric only records started services, so the test runs SendMsgService by hand to
        // send the invite.
        Robolectric.buildService(SendMsgService.class, invite).create().startCommand(0, 1);

        // 被邀请的人登录: 通知里有这个邀请, 点它加入活动群并打开群聊
        MineUsers.login(invitee);
        TestProsody.startChat((String) invitee.get("Account"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView sessions = (RecyclerView) MsgListFragmentTest.messagesTab(main).getView().findViewById(R.id.recyclerView);
        // The invitee's only session is the notices entry that holds the invite.
        assertTrue(TestBackend.idleUntil(() -> sessions.getAdapter() != null && sessions.getChildCount() == 1));
        sessions.getChildAt(0).performClick();
        PushMsgActivity notices = Robolectric.buildActivity(PushMsgActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> notices.pushItems.size() == 1));
        assertTrue(notices.pushItems.get(0).getMsgContent().endsWith("邀请您加入群组:九溪夜跑"));
        shadowOf(notices).clearNextStartedActivities();     // 两次登录打开的首页还在栈里
        ((ListView) notices.findViewById(R.id.loadmorelist)).performItemClick(null, 0, 0);
        assertTrue(TestBackend.idleUntil(() -> shadowOf(notices).peekNextStartedActivity() != null));
        Intent chatIntent = shadowOf(notices).getNextStartedActivity();
        assertEquals(jid, chatIntent.getStringExtra("send_to"));
        Object eventGroup = TestBackend.store().find("groups", "RoomJID", jid).get("id");
        List<Map<String, Object>> memberships = TestBackend.store().findAll("group_members", "UserID", invitee.get("id"));
        // Accepting adds exactly one membership, and it is for the event group.
        assertEquals(1, memberships.size());
        assertEquals(eventGroup, memberships.get(0).get("roomid"));

        // 群聊右上角 -> 群设置 -> 删除并退出: 只退出这个群, 设置关闭, 我的群组的活动群页里不再有它
        ChattingActivity chat = Robolectric.buildActivity(ChattingActivity.class, chatIntent).setup().get();
        chat.findViewById(R.id.btRight).performClick();
        // With the invitee joined, the event group now counts two members.
        GroupSettingActivity mine = loaded(shadowOf(chat).getNextStartedActivity(), "全部成员数(2)");
        mine.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_ok).performClick();
        assertTrue(TestBackend.idleUntil(mine::isFinishing));
        // Quitting closes the settings screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(mine).getResultCode());
        assertEquals(0, TestBackend.store().findAll("group_members", "UserID", invitee.get("id")).size());
        // Only the owner's hotel group membership is left there, so quitting touched nothing but
        // the event group.
        assertEquals(1, TestBackend.store().findAll("group_members", "roomid", hotelGroup.get("id")).size());
        GroupActivity myGroups = Robolectric.buildActivity(GroupActivity.class,
                new Intent().putExtra(GroupActivity.MY_GROUP_EXTRA, true)).setup().get();
        ActivityGroupFragment myEvents = (ActivityGroupFragment) myGroups.fragments.get(1);
        TextView empty = (TextView) myEvents.getView().findViewById(R.id.tv_load_message);
        // The event page shows its empty text once the invitee's only group is gone.
        assertTrue(TestBackend.idleUntil(() -> "暂无群组".equals(empty.getText().toString())));
    }
}

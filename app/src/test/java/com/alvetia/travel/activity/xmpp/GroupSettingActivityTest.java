package com.alvetia.travel.activity.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.service.SendMsgService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.GroupDao;
import unnamed.UserPrefs;

/** 活动群的设置: 资料和成员数, 免打扰, 邀请联系人 (发群邀请消息), 退群 */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingActivityTest {

    private Map<String, Object> insert(String table, Object... keyValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) row.put((String) keyValues[i], keyValues[i + 1]);
        return TestBackend.store().insert(table, row);
    }

    @Test
    public void showsTheGroupMutesInvitesAndQuits() {
        Map<String, Object> group = insert("groups", "Title", "周末骑行", "Descption", "每周六早上出发");
        String jid = "activity_" + group.get("id");
        group.put("RoomJID", jid);
        Map<String, Object> me = insert("users", "Account", "gs_me", "NickName", "我");
        Map<String, Object> peer = insert("users", "Account", "gs_peer", "NickName", "小白");
        insert("group_members", "roomid", group.get("id"), "UserID", me.get("id"), "Power", 0);
        insert("group_members", "roomid", group.get("id"), "UserID", peer.get("id"), "Power", 2);
        UserPrefs.put("account", "gs_me");
        UserPrefs.put("user_id", me.get("id"));

        GroupSettingActivity activity = Robolectric.buildActivity(GroupSettingActivity.class,
                new Intent().putExtra("to", jid).putExtra("roomType", ChattingActivity.typeGroup)).setup().get();
        TextView count = (TextView) activity.findViewById(R.id.tv_group_number);
        assertTrue(TestBackend.idleUntil(() -> count.getText().length() > 0));
        assertEquals("全部成员数(2)", count.getText().toString());
        assertEquals("周末骑行", ((TextView) activity.findViewById(R.id.tv_group_name)).getText().toString());

        activity.findViewById(R.id.iv_msg_remind).performClick();
        assertEquals(1, GroupDao.queryGroupSetting("is_alert", jid));

        android.widget.GridView grid = (android.widget.GridView) activity.findViewById(R.id.grid);
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(jid, pick.getStringExtra("GROUP_ID"));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("id", "gs_peer").putExtra("name", "小白"));
        Intent invite = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SendMsgService.class.getName(), invite.getComponent().getClassName());
        assertEquals(9, invite.getIntExtra("contentType", 0));
        assertEquals("gs_peer", invite.getStringExtra("to"));
        assertTrue(invite.getStringExtra("content").contains("\"GroupJID\":\"" + jid + "\""));

        activity.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_ok).performClick();
        assertTrue(TestBackend.idleUntil(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        for (Map<String, Object> m : TestBackend.store().findAll("group_members", "roomid", group.get("id"))) {
            assertTrue(!m.get("UserID").equals(me.get("id")));
        }
    }
}

package com.alvetia.travel.activity.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.TestProsody;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.model.GroupInviteModel;
import com.alvetia.travel.model.XMPPBody;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ChatRoomTypes;
import unnamed.JsonParser;
import unnamed.UnreadCountUtil;
import unnamed.UserPrefs;

/** 群邀请: 收到后进通知列表, 会话 245 计未读, 打开列表后清零 */
@RunWith(RobolectricTestRunner.class)
public class PushMsgActivityTest {

    @Test
    public void groupInviteIsListedAndMarkedRead() throws Exception {
        String me = TestProsody.newAccount("me");
        String peer = TestProsody.newAccount("peer");
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("Account", me);
        user = TestBackend.store().insert("users", user);
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("Title", "西湖夜跑");
        group = TestBackend.store().insert("groups", group);
        // RoomJID uses the same "group_" + id form that the invite names below.
        group.put("RoomJID", "group_" + group.get("id"));
        UserPrefs.put("account", me);
        UserPrefs.put("user_id", user.get("id"));
        TestProsody.connect(me).disconnect();
        TestProsody.startChat(me);

        XMPPTCPConnection other = TestProsody.connect(peer);
        GroupInviteModel invite = ChatRoomTypes.createInvite("group_" + group.get("id"), "", "西湖夜跑");
        // The invite is JSON nested inside the body JSON. The nickname set next is prefixed to the
        // list text, so the text reads "小白" + " 邀请您加入群组:" + "西湖夜跑".
        XMPPBody body = ChatRoomTypes.createBody(1, 0, 9, new JsonParser().toJson(invite), "2026-12-10 20:00:00", 0, 0, 0, "", "");
        body.getData().setNickName("小白");
        Message message = new Message(me + "@xmpp.example", Message.Type.chat);
        message.setBody(new JsonParser().toJson(body));
        other.sendStanza(message);
        // The invite is stored under session "245", whoever sent it; wait for that row before
        // opening the list.
        assertTrue(TestBackend.idleUntil(() -> UnreadCountUtil.getSession(AlvetiaApplication.getInstance().getDatabase(), me, "245") != null));
        other.disconnect();

        PushMsgActivity activity = Robolectric.buildActivity(PushMsgActivity.class, new Intent().putExtra("send_to", "245")
                .putExtra("nickname", "通知")).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.loadmorelist);
        // Checks both the adapter count and the child count, so rows are laid out and not only
        // loaded.
        assertTrue(TestBackend.idleUntil(() -> list.getAdapter().getCount() > 0 && list.getChildCount() > 0));
        assertEquals("小白 邀请您加入群组:西湖夜跑", activity.pushItems.get(0).getMsgContent());
        // Opening the list clears the unread count of session 245.
        assertEquals(0, UnreadCountUtil.getSession(AlvetiaApplication.getInstance().getDatabase(), me, "245").getUnReadAmout());

        // 点开加入群并打开群聊: 见 GroupSettingActivityTest
    }
}

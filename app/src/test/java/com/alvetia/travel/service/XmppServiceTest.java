package com.alvetia.travel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.TestProsody;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.model.ChatMessage;
import com.alvetia.travel.model.GroupModel;
import com.alvetia.travel.model.SessionMessage;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import unnamed.ChatMessageDao;
import unnamed.GroupDao;
import unnamed.JsonParser;
import unnamed.PreferenceUtil2;
import unnamed.UnreadCountUtil;
import unnamed.UserPrefs;
import unnamed.XmppManager;

/** 聊天服务: 注册登录, 取离线消息, 收消息存下并计未读, 在后台时按提醒设置发通知; 重新进存着的群, 免打扰的群不计数 */
@RunWith(RobolectricTestRunner.class)
public class XmppServiceTest {

    @Test
    public void logsInFetchesOfflineAndLiveMessagesAndCountsUnread() throws Exception {
        String me = TestProsody.newAccount("me");
        String peer = TestProsody.newAccount("peer");
        TestProsody.connect(me).disconnect();
        XMPPTCPConnection other = TestProsody.connect(peer);
        // Sent while me is offline, so the server keeps it until me logs in.
        other.sendStanza(TestProsody.chat(me, 0, "离线时发的", "小白"));
        UserPrefs.put("account", me);
        // Closes any open connection, so the service makes its own login.
        XmppManager.getInstance().close();

        Robolectric.buildService(XmppService.class, new Intent().putExtra(XmppService.EXTRA_USER_NAME, me)
                .putExtra(XmppService.EXTRA_PASSWORD, RuntimeEnvironment.getApplication().getString(R.string.xmpp_password)))
                .create().startCommand(0, 1);
        SQLiteDatabase db = AlvetiaApplication.getInstance().getDatabase();
        // A session for peer shows the offline message was fetched and stored.
        assertTrue(TestBackend.idleUntil(() -> UnreadCountUtil.getSession(db, me, peer) != null));
        assertTrue(XmppManager.getInstance().isConnected());

        // 应用在后台, 开着新消息提醒: 通知栏提示 (标题是发送人, 不显示内容)
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        // The service checks running processes; marking the app's own process as background makes
        // it post notifications.
        process.processName = RuntimeEnvironment.getApplication().getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        // New-message alert on; it is stored in the database prefs, not in UserPrefs.
        PreferenceUtil2.putBoolean(db, "set_receive_msg", true);
        other.sendStanza(TestProsody.chat(me, 0, "在线时发的", "小白"));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // 会话先于消息记录更新: 两样都等
        assertTrue(TestBackend.idleUntil(() -> UnreadCountUtil.getSession(db, me, peer).getUnReadAmout() == 2
                && shadowOf(notifications).getNotification(1) != null
                && ChatMessageDao.loadMessages(db, me, peer, new int[]{15, 0}, 0).size() == 2));
        SessionMessage session = UnreadCountUtil.getSession(db, me, peer);
        assertEquals("在线时发的", session.getContent());
        assertEquals("小白", session.getNickName());
        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals("小白", shadowOf(notification).getContentTitle().toString());
        assertEquals("您有一条新消息", shadowOf(notification).getContentText().toString());
        List<ChatMessage> history = ChatMessageDao.loadMessages(db, me, peer, new int[]{15, 0}, 0);
        assertEquals(2, history.size());
        // Oldest first: the offline message comes before the live one.
        assertEquals("离线时发的", history.get(0).getContent());
        assertEquals(1, history.get(1).getMsgFrom());
        other.disconnect();
    }

    @Test
    public void rejoinsSavedGroupsAndCountsAMutedGroupAsMinusOne() throws Exception {
        String me = TestProsody.newAccount("me");
        String peer = TestProsody.newAccount("peer");
        // The room name comes from newAccount with the prefix "group_".
        String room = TestProsody.newAccount("group_");
        SQLiteDatabase db = AlvetiaApplication.getInstance().getDatabase();
        GroupModel.DataEntity group = new JsonParser().parse("{\"JID\":\"" + room + "\",\"Title\":\"夜跑\"}", GroupModel.DataEntity.class);
        GroupDao.saveGroup(db, me, group);
        // is_alert 1 is the muted setting; such a group's session gets -1 instead of a count.
        GroupDao.setGroupSetting(me, room, "is_alert", 1);
        UserPrefs.put("account", me);
        XmppManager.getInstance().close();
        Robolectric.buildService(XmppService.class, new Intent().putExtra(XmppService.EXTRA_USER_NAME, me)
                .putExtra(XmppService.EXTRA_PASSWORD, RuntimeEnvironment.getApplication().getString(R.string.xmpp_password)))
                .create().startCommand(0, 1);
        XMPPTCPConnection other = TestProsody.connect(peer);
        MultiUserChat muc = MultiUserChatManager.getInstanceFor(other).getMultiUserChat(room + "@conference.xmpp.example");
        // The room is created when the service rejoins saved groups; wait for the login and the
        // room together.
        assertTrue(TestBackend.idleUntil(() -> XmppManager.getInstance().isConnected() && roomExists(other, room)));
        // 刚建的聊天室在建它的人配置好之前是锁着的
        assertTrue(TestBackend.idleUntil(() -> {
            try {
                // Retried until the creator's configuration unlocks the room.
                muc.join(peer);
                return true;
            } catch (Exception e) {
                return false;
            }
        }));
        Message hello = muc.createMessage();
        // Reuses the body format of a direct chat message, so the service parses it the same way.
        hello.setBody(TestProsody.chat(me, 0, "今晚七点", "小白").getBody());
        muc.sendMessage(hello);
        assertTrue(TestBackend.idleUntil(() -> UnreadCountUtil.getSession(db, me, room) != null));
        assertEquals(-1, UnreadCountUtil.getSession(db, me, room).getUnReadAmout());
        // Group content is prefixed with the sender's nickname: "小白" + ": " + "今晚七点".
        assertEquals("小白: 今晚七点", UnreadCountUtil.getSession(db, me, room).getContent());
        // The muted session's -1 does not add to the total, so the total stays 0.
        assertEquals(0, UnreadCountUtil.getUnreadCount(db, me));
        other.disconnect();
    }

    /** 聊天室已经建好 (服务进群时建的) */
    private static boolean roomExists(XMPPTCPConnection other, String room) {
        try {
            return MultiUserChatManager.getInstanceFor(other).getRoomInfo(room + "@conference.xmpp.example") != null;
        } catch (Exception e) {
            return false;
        }
    }
}

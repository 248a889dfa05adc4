package com.alvetia.travel.activity.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.SignTestSupport;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.activity.MainActivity;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.model.ChatMessage;
import com.alvetia.travel.model.SessionMessage;
import com.alvetia.travel.view.TopBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ChatMessageDao;
import unnamed.UnreadCountUtil;
import unnamed.UserPrefs;

/** 消息 tab: 会话和未读数; 点会话打开聊天; 删除会话连同聊天记录; 有新会话时刷新; 推送的反馈回复在反馈会话里; 游客先登录 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignTestSupport.QuietProgressDialog.class)
public class MsgListFragmentTest {

    /**
     * Writes one chat message and a matching session row. The session time sets list order and
     * unread sets the badge, e.g. the 10:00 session is listed before the 09:00 one.
     */
    private void session(SQLiteDatabase db, String account, String peer, String time, int unread) {
        ChatMessage m = new ChatMessage();
        m.setUserID(account);
        m.setFrom(account);
        m.setTo(peer);
        m.setChatType("chat");
        m.setContent("你好 " + peer);
        ChatMessageDao.insert(db, m);
        SessionMessage s = new SessionMessage();
        s.setUserID(account);
        s.setFrom(account);
        s.setTo(peer);
        s.setNickName(peer);
        s.setChatType("chat");
        s.setContent("你好 " + peer);
        s.setTime(time);
        s.setMessageType(SessionMessage.MSG_TYPE_CHAT);
        s.setUnReadAmout(unread);
        UnreadCountUtil.insertSession(db, s);
    }

    /**
     * Tab index 2 is the messages tab, tagged "TAB2". The idle lets the fragment transaction
     * commit before the lookup.
     */
    static MsgListFragment messagesTab(MainActivity main) {
        main.setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        return (MsgListFragment) main.getSupportFragmentManager().findFragmentByTag("TAB2");
    }

    @Test
    public void showsSessionsWithUnreadCountsOpensAndDeletes() {
        String account = "13800000301";
        SignTestSupport.signedInUser(account, "abc123");
        SQLiteDatabase db = AlvetiaApplication.getInstance().getDatabase();
        session(db, account, "xiaobai", "2026-12-10 10:00", 2);
        session(db, account, "xiaohei", "2026-12-10 09:00", 0);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MsgListFragment fragment = messagesTab(main);
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);
        // The adapter is attached after an asynchronous load, so both conditions are polled.
        assertTrue(TestBackend.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 2));
        // xiaobai comes first because its session time is later.
        View first = list.getChildAt(0);
        assertEquals("xiaobai", ((TextView) first.findViewById(R.id.tv_session_name)).getText().toString());
        assertEquals("2", ((TextView) first.findViewById(R.id.tv_session_unread)).getText().toString());
        // A session with zero unread shows an empty badge, not "0".
        assertEquals("", ((TextView) list.getChildAt(1).findViewById(R.id.tv_session_unread)).getText().toString());

        first.performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("xiaobai", chat.getStringExtra("send_to"));
        // A plain chat session opens ChattingActivity as a single-chat room.
        assertEquals(ChattingActivity.ROOM_TYPE_SINGLE, chat.getIntExtra(ChattingActivity.roomTypeKey, -1));

        first.findViewById(R.id.tv_session_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_ok).performClick();
        // Confirming the dialog removes the row only after an asynchronous delete.
        assertTrue(TestBackend.idleUntil(() -> list.getChildCount() == 1));
        assertNull(UnreadCountUtil.getSession(db, account, "xiaobai"));
        // Deleting a session also removes its chat messages.
        assertEquals(0, ChatMessageDao.queryMessages(db, account, 0, 0, "xiaobai").size());
        assertEquals(1, UnreadCountUtil.getSessions(db, account).size());

        // 新消息存进会话后广播: 列表重新载入; 左上角打开消息搜索
        session(db, account, "xiaohong", "2026-12-10 11:00", 1);
        // setPackage keeps the broadcast inside this app. Receiving it makes the list reload from
        // the database.
        main.sendBroadcast(new Intent("com.alvetia.travel.action.xmpp.session").setPackage(main.getPackageName()));
        assertTrue(TestBackend.idleUntil(() -> list.getChildCount() == 2));
        ((TopBarView) fragment.getView().findViewById(R.id.top_view)).getBtLeft().performClick();
        assertEquals(SearchMsgActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPushedFeedbackReplyShowsInTheFeedbackSessionAndOpensIt() {
        String account = "13800000302";
        SignTestSupport.signedInUser(account, "abc123");
        // The reply is pushed before MainActivity exists, so the first load of the list already
        // includes it.
        FeedBackChatActivityTest.pushReply("地图已修好", "2026-12-10 10:00");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) messagesTab(main).getView().findViewById(R.id.recyclerView);
        assertTrue(TestBackend.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 1));
        assertEquals("意见反馈", ((TextView) list.getChildAt(0).findViewById(R.id.tv_session_name)).getText().toString());
        list.getChildAt(0).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedBackChatActivity.class.getName(), chat.getComponent().getClassName());
        // The feedback session opens FeedBackChatActivity, not ChattingActivity, with peer 18305.
        assertEquals("18305", chat.getStringExtra("send_to"));
    }

    @Test
    public void guestIsAskedToSignIn() {
        // A user_id of "0" is treated as a guest, so the list is replaced by the sign-in prompt.
        UserPrefs.put("user_id", "0");
        MsgListActivity activity = Robolectric.buildActivity(MsgListActivity.class).setup().get();
        TextView prompt = (TextView) activity.findViewById(R.id.tv_load_message);
        assertEquals(activity.getString(R.string.member_list_fragment_text1), prompt.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_load).getVisibility());
    }

    @Test
    public void goNearInTheMessageListScreenDoesNotCrash() {
        SignTestSupport.signedInUser("13800000303", "abc123");
        MsgListActivity activity = Robolectric.buildActivity(MsgListActivity.class).setup().get();
        // The screen's initial loading finishes before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_go_near).performClick();
        assertFalse(activity.isFinishing());
    }
}

package com.alvetia.travel.activity.xmpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alvetia.travel.R;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.model.ChatMessage;
import com.alvetia.travel.model.SessionMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ChatMessageDao;
import unnamed.UnreadCountUtil;
import unnamed.UserPrefs;

/** 搜索消息: 先列出全部会话, 输入后列出含关键字的消息, 点一条打开那个聊天 */
@RunWith(RobolectricTestRunner.class)
public class SearchMsgActivityTest {

    /**
     * Stores one outgoing message and a matching session row for the peer. The initial session
     * list and the keyword search then both have data.
     */
    private void message(SQLiteDatabase db, String peer, String content) {
        ChatMessage m = new ChatMessage();
        m.setUserID("me");
        m.setFrom("me");
        m.setTo(peer);
        m.setNickName(peer);
        m.setChatType("chat");
        m.setContent(content);
        ChatMessageDao.insert(db, m);
        SessionMessage s = new SessionMessage();
        s.setUserID("me");
        s.setTo(peer);
        s.setContent(content);
        s.setChatType("chat");
        UnreadCountUtil.insertSession(db, s);
    }

    @Test
    public void findsMessagesByKeywordAndOpensTheChat() {
        UserPrefs.put("account", "me");
        SQLiteDatabase db = AlvetiaApplication.getInstance().getDatabase();
        message(db, "xiaobai", "明天去西湖吗");
        message(db, "xiaohei", "晚饭吃什么");
        SearchMsgActivity activity = Robolectric.buildActivity(SearchMsgActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.search_session_listView);
        // With no keyword, every session is listed: one per peer, so 2.
        assertEquals(2, list.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.session_search_search)).setText("西湖");
        // The text change is handled on the main looper; idle it before counting.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Only "明天去西湖吗" contains "西湖".
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("xiaobai", chat.getStringExtra("send_to"));
        // The sessions were stored with chat type "chat", so the click opens a single chat.
        assertEquals(ChattingActivity.ROOM_TYPE_SINGLE, chat.getIntExtra(ChattingActivity.roomTypeKey, -1));
    }
}

package com.alvetia.travel.activity.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.model.ChatMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import unnamed.ChatMessageDao;
import unnamed.PreferenceUtil;
import unnamed.UnreadCountUtil;

/** 意见反馈: 文字经 HTTP 发给后台, 存成反馈会话 (1004), 发出后标成已发送 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackChatActivityTest {

    @Test
    public void sendsFeedbackTextOverHttp() {
        TestBackend.start();
        PreferenceUtil.putString("user_id", "7");
        PreferenceUtil.putString("account", "fb_me");
        FeedBackChatActivity activity = Robolectric.buildActivity(FeedBackChatActivity.class, new Intent()
                .putExtra("receive_from", "fb_me").putExtra("send_to", "18305").putExtra("chat_type", "chat")
                .putExtra("nickname", "意见反馈")).setup().get();
        ((EditText) activity.findViewById(R.id.et_chat)).setText("地图打不开");
        activity.findViewById(R.id.btn_send).performClick();

        assertTrue(TestBackend.idleUntil(() -> !TestBackend.store().table("feedback").isEmpty()));
        Map<String, Object> row = TestBackend.store().table("feedback").get(0);
        assertEquals("地图打不开", row.get("Content"));
        assertEquals(7, row.get("UserID"));
        assertTrue(TestBackend.idleUntil(() -> {
            List<ChatMessage> list = ChatMessageDao.loadMessages(AlvetiaApplication.getInstance().getDatabase(), "fb_me", "18305",
                    new int[]{15, 0}, 3);
            return list.size() == 1 && list.get(0).getSendState() == 0;
        }));
        assertEquals(1004, UnreadCountUtil.getSession(AlvetiaApplication.getInstance().getDatabase(), "fb_me", "18305").getMessageType());
    }
}

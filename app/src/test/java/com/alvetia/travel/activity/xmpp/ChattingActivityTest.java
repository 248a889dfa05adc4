package com.alvetia.travel.activity.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.TestProsody;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.model.ChatMessage;
import com.alvetia.travel.service.SendMsgService;
import com.alvetia.travel.service.XmppService;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.MessageWithBodiesFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import unnamed.ChatMessageDao;
import unnamed.UserPrefs;
import unnamed.XmppManager;

/** 单聊: 发文字 (对方收到, 气泡变成已发送), 历史记录, 撤回 */
@RunWith(RobolectricTestRunner.class)
public class ChattingActivityTest {
    private String me;
    private String peer;
    private XMPPTCPConnection other;
    private PacketCollector inbox;

    @Before
    public void setUp() throws Exception {
        me = TestProsody.newAccount("me");
        peer = TestProsody.newAccount("peer");
        other = TestProsody.connect(peer);
        inbox = other.createPacketCollector(MessageWithBodiesFilter.INSTANCE);
        UserPrefs.put("account", me);
        UserPrefs.put("nickname", "我");
        XmppManager.getInstance().close();
        Robolectric.buildService(XmppService.class, new Intent().putExtra(XmppService.EXTRA_USER_NAME, me)
                .putExtra(XmppService.EXTRA_PASSWORD, RuntimeEnvironment.getApplication().getString(R.string.xmpp_password)))
                .create().startCommand(0, 1);
        assertTrue(TestBackend.idleUntil(() -> XmppManager.getInstance().isConnected()));
    }

    @After
    public void tearDown() {
        other.disconnect();
    }

    private ChattingActivity open() {
        return Robolectric.buildActivity(ChattingActivity.class, new Intent().putExtra("receive_from", me)
                .putExtra("send_to", peer).putExtra("chat_type", "chat").putExtra("nickname", "小白")
                .putExtra(ChattingActivity.roomTypeKey, ChattingActivity.typeSingle)).setup().get();
    }

    /** ChattingActivity 启动的发送服务在测试里要自己跑 */
    private void runSendService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!SendMsgService.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(SendMsgService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void sendsTextThatThePeerReceivesAndMarksItSent() throws Exception {
        ChattingActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_chat)).setText("你好 😀");
        activity.findViewById(R.id.btn_send).performClick();
        runSendService();

        Message received = (Message) inbox.nextResult(5000);
        assertTrue(received.getBody().contains("\"content\":\"你好 😀\""));
        assertTrue(received.getBody().contains("\"nickName\":\"我\""));
        List<ChatMessage> messages = ChattingActivity.getMessages(activity);
        assertTrue(TestBackend.idleUntil(() -> messages.size() == 1 && messages.get(0).getSendState() == 0));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertEquals("你好 😀", ((TextView) list.getChildAt(0).findViewById(R.id.tv_chat_content)).getText().toString());
        assertEquals(0, ChatMessageDao.loadMessages(AlvetiaApplication.getInstance().getDatabase(), me, peer,
                new int[]{15, 0}, 0).get(0).getSendState());
    }

    @Test
    public void showsHistoryAndWithdrawsASentMessage() throws Exception {
        ChatMessage old = new ChatMessage();
        old.setUserID(me);
        old.setFrom(me);
        old.setTo(peer);
        old.setContent("昨天的消息");
        old.setStanaID("s1");
        old.setChatType("chat");
        ChatMessageDao.insert(AlvetiaApplication.getInstance().getDatabase(), old);
        ChattingActivity activity = open();
        List<ChatMessage> messages = ChattingActivity.getMessages(activity);
        assertTrue(TestBackend.idleUntil(() -> messages.size() == 1));
        assertEquals("昨天的消息", messages.get(0).getContent());

        ChattingActivity.sendChatMessage(activity, "s1", 6, 0, null);
        runSendService();
        Message recall = (Message) inbox.nextResult(5000);
        assertTrue(recall.getBody().contains("\"contentType\":6,\"content\":\"s1\""));
        assertTrue(TestBackend.idleUntil(() -> messages.get(0).getContentType() == 6));
        assertEquals(activity.getString(R.string.chatting_text8), messages.get(0).getContent());
        assertEquals("你撤回了一条消息", ChatMessageDao.findMessage(AlvetiaApplication.getInstance().getDatabase(), me, peer,
                "s1", "chat").getContent());
    }
}

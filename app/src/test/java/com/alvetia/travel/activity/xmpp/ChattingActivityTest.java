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
import com.alvetia.travel.model.PoiInfoModel;
import com.alvetia.travel.service.SendMsgService;
import com.alvetia.travel.service.XmppService;
import com.amap.api.maps2d.model.LatLng;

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

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;

import unnamed.ChatMessageDao;
import unnamed.JsonParser;
import unnamed.UserPrefs;
import unnamed.XmppManager;

/** 单聊: 发文字 (对方收到, 气泡变成已发送), 历史记录, 撤回, 拍照发图片 (先上传), 点收到的位置查看; 群聊: 成员, 收发 */
@RunWith(RobolectricTestRunner.class)
public class ChattingActivityTest {
    private String me;
    private String peer;
    private XMPPTCPConnection other;
    private PacketCollector inbox;

    @Before
    public void setUp() throws Exception {
        // Fresh accounts for each test. The peer logs in on its own connection and collects only
        // messages with bodies, to see what the app really sent.
        me = TestProsody.newAccount("me");
        peer = TestProsody.newAccount("peer");
        other = TestProsody.connect(peer);
        inbox = other.createPacketCollector(MessageWithBodiesFilter.INSTANCE);
        UserPrefs.put("account", me);
        UserPrefs.put("nickname", "我");
        // Drop any connection left by an earlier test so the service logs in as this test's
        // account.
        XmppManager.getInstance().close();
        // The service is driven by hand; the test waits below until it is connected before any
        // chat opens.
        Robolectric.buildService(XmppService.class, new Intent().putExtra(XmppService.EXTRA_USER_NAME, me)
                .putExtra(XmppService.EXTRA_PASSWORD, RuntimeEnvironment.getApplication().getString(R.string.xmpp_password)))
                .create().startCommand(0, 1);
        assertTrue(TestBackend.idleUntil(() -> XmppManager.getInstance().isConnected()));
    }

    @After
    public void tearDown() {
        // Only the peer's connection is closed here. The app's connection is closed at the next
        // setUp.
        other.disconnect();
    }

    private ChattingActivity open() {
        // chat_type "chat" and typeSingle together describe a one-to-one chat from me to peer.
        return Robolectric.buildActivity(ChattingActivity.class, new Intent().putExtra("receive_from", me)
                .putExtra("send_to", peer).putExtra("chat_type", "chat").putExtra("nickname", "小白")
                .putExtra(ChattingActivity.roomTypeKey, ChattingActivity.typeSingle)).setup().get();
    }

    /** ChattingActivity 启动的发送服务在测试里要自己跑 */
    private void runSendService() {
        // Skips other started services until SendMsgService. Call this only after the activity has
        // queued a send, because an empty queue gives a null intent.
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

        // nextResult returns null if nothing arrives within 5000 ms.
        Message received = (Message) inbox.nextResult(5000);
        // The body is JSON matched as raw text, so the emoji must arrive unescaped.
        assertTrue(received.getBody().contains("\"content\":\"你好 😀\""));
        assertTrue(received.getBody().contains("\"nickName\":\"我\""));
        List<ChatMessage> messages = ChattingActivity.getMessages(activity);
        // Send state 0 is what the tests treat as sent.
        assertTrue(TestBackend.idleUntil(() -> messages.size() == 1 && messages.get(0).getSendState() == 0));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertEquals("你好 😀", ((TextView) list.getChildAt(0).findViewById(R.id.tv_chat_content)).getText().toString());
        // The stored row must also read state 0, not only the in-memory list.
        assertEquals(0, ChatMessageDao.loadMessages(AlvetiaApplication.getInstance().getDatabase(), me, peer,
                new int[]{15, 0}, 0).get(0).getSendState());
    }

    @Test
    public void showsHistoryAndWithdrawsASentMessage() throws Exception {
        // A message already sent by me with stanza id s1. It goes straight into the database so it
        // loads as history.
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

        // Content type 6 whose content is "s1" withdraws the message with stanza id s1.
        ChattingActivity.sendChatMessage(activity, "s1", 6, 0, null);
        runSendService();
        Message recall = (Message) inbox.nextResult(5000);
        // The match needs contentType written directly before content.
        assertTrue(recall.getBody().contains("\"contentType\":6,\"content\":\"s1\""));
        assertTrue(TestBackend.idleUntil(() -> messages.get(0).getContentType() == 6));
        // The list shows the chatting_text8 string, while the database row holds its own
        // withdrawal text. The two are checked separately.
        assertEquals(activity.getString(R.string.chatting_text8), messages.get(0).getContent());
        assertEquals("你撤回了一条消息", ChatMessageDao.findMessage(AlvetiaApplication.getInstance().getDatabase(), me, peer,
                "s1", "chat").getContent());
    }

    @Test
    public void sendsAPhotoTakenFromThePlusPanelAfterUploadingIt() throws Exception {
        // The photo is uploaded to the test backend before it is sent.
        TestBackend.start();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
        // Only the PNG signature bytes are real, followed by filler. It is just enough to be a
        // file to upload.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        ChattingActivity activity = open();
        ((android.widget.GridView) activity.findViewById(R.id.gv_apps)).performItemClick(null, 1, 1);   // 拍照
        Intent camera = shadowOf(activity).getNextStartedActivity();
        // Answers the camera request with a "photo" extra pointing at the file, in place of a real
        // camera.
        shadowOf(activity).receiveResult(camera, android.app.Activity.RESULT_OK, new Intent().putExtra("photo", picture.getPath()));
        runSendService();
        List<ChatMessage> messages = ChattingActivity.getMessages(activity);
        assertTrue(TestBackend.idleUntil(() -> messages.size() == 1 && messages.get(0).getSendState() == 0));
        Message received = (Message) inbox.nextResult(5000);
        // The content is an upload URL on the local test server, which proves the upload happened
        // before the send.
        assertTrue(received.getBody().contains("\"contentType\":1,\"content\":\"http://127.0.0.1:18080/uploads/"));
        assertEquals("[图片]", ((TextView) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(0)
                .findViewById(R.id.tv_chat_content)).getText().toString());
    }

    @Test
    public void tappingAReceivedPositionOpensIt() throws Exception {
        ChattingActivity activity = open();
        PoiInfoModel place = new PoiInfoModel();
        place.setName("外滩");
        place.setLatLng(new LatLng(31.24, 121.49));
        String json = new JsonParser().toJson(place);
        // Content type 3 with the JSON quotes escaped to fit inside the chat body. The opened
        // intent must carry the unescaped JSON.
        other.sendStanza(TestProsody.chat(me, 3, json.replace("\"", "\\\""), "小白"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertTrue(TestBackend.idleUntil(() -> list.getChildCount() == 1));
        list.getChildAt(0).performClick();
        Intent look = shadowOf(activity).getNextStartedActivity();
        assertEquals(LookPositionInfoActivity.class.getName(), look.getComponent().getClassName());
        assertEquals(json, look.getStringExtra("position"));
    }

    /**
     * Alternating key/value arguments; an odd count throws ArrayIndexOutOfBoundsException.
     */
    private Map<String, Object> row(Object... keyValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) row.put((String) keyValues[i], keyValues[i + 1]);
        return row;
    }

    @Test
    public void groupChatShowsMembersAndExchangesMessages() throws Exception {
        // The room name comes from the store id. Both accounts become members with Power 0.
        Map<String, Object> group = TestBackend.store().insert("groups", row("Title", "成都驴友", "City", "成都"));
        String room = "group_" + group.get("id");
        group.put("RoomJID", room);
        for (String account : new String[]{me, peer}) {
            Map<String, Object> user = TestBackend.store().insert("users", row("Account", account, "NickName", account));
            TestBackend.store().insert("group_members", row("roomid", group.get("id"), "UserID", user.get("id"), "Power", 0));
        }
        ChattingActivity activity = Robolectric.buildActivity(ChattingActivity.class, new Intent().putExtra("receive_from", me)
                .putExtra("send_to", room).putExtra("chat_type", "groupchat").putExtra("nickname", "成都驴友")
                .putExtra(ChattingActivity.roomTypeKey, ChattingActivity.typeGroup)).setup().get();
        assertTrue(TestBackend.idleUntil(() -> ChattingActivity.getRoomMembers(activity).size() == 2
                && ChattingActivity.multiUserChat != null && ChattingActivity.multiUserChat.isJoined()));
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.rl_member).getVisibility());

        // The conference domain must match the test server's MUC service, or the peer joins a
        // different room.
        MultiUserChat muc = MultiUserChatManager.getInstanceFor(other).getMultiUserChat(room + "@conference.xmpp.example");
        DiscussionHistory noHistory = new DiscussionHistory();
        // Zero history, so the peer's join doesn't replay earlier room traffic.
        noHistory.setMaxStanzas(0);
        muc.join(peer, null, noHistory, 5000);
        Message hello = muc.createMessage();
        // Reuses the body format of TestProsody.chat so the app can parse it.
        hello.setBody(TestProsody.chat(me, 0, "大家好", "小白").getBody());
        muc.sendMessage(hello);
        List<ChatMessage> messages = ChattingActivity.getMessages(activity);
        assertTrue(TestBackend.idleUntil(() -> messages.size() == 1));
        assertEquals("大家好", messages.get(0).getContent());
        assertEquals(peer, messages.get(0).getTo());

        ((EditText) activity.findViewById(R.id.et_chat)).setText("欢迎");
        activity.findViewById(R.id.btn_send).performClick();
        runSendService();
        // The peer's inbox also gets other room traffic. Keep reading until a message comes from
        // my room nick. The loop ends on null after 5 s with nothing.
        Message mine;
        do {
            mine = (Message) inbox.nextResult(5000);
        } while (mine != null && !mine.getFrom().endsWith("/" + me));
        assertTrue(mine.getBody().contains("\"content\":\"欢迎\""));
        assertTrue(TestBackend.idleUntil(() -> messages.size() == 2 && messages.get(1).getSendState() == 0));
    }

    @Test
    public void trueWordsAreLimitedToThreePerContact() {
        ChattingActivity activity = open();
        android.widget.GridView apps = (android.widget.GridView) activity.findViewById(R.id.gv_apps);
        for (int i = 0; i < 4; i++) {
            // Position 5 is clicked four times. Only three sends with contentType 7 may be queued,
            // and the fourth shows chatting_toast30.
            apps.performItemClick(null, 5, 5);
        }
        int started = 0;
        // Drains every queued service and counts the true-words sends.
        while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (intent.getIntExtra("contentType", -1) == 7) started++;
        }
        assertEquals(3, started);
        assertEquals(activity.getString(R.string.chatting_toast30), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The per-account counter for this contact stays at 3.
        assertEquals(3, unnamed.PreferenceStore.forAccount(activity, me).getTrueWordsCount(peer));
    }

    @Test
    public void voiceShorterThanASecondIsNotSent() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        ChattingActivity activity = open();
        activity.findViewById(R.id.btn_voice_or_text).performClick();
        // Idle so the voice button is laid out before its screen location is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView voice = (TextView) activity.findViewById(R.id.btn_voice);
        int[] at = new int[2];
        voice.getLocationOnScreen(at);
        long now = android.os.SystemClock.uptimeMillis();
        voice.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1, 0));
        assertEquals(activity.getString(R.string.chatting_toast23), voice.getText().toString());
        // Released 300 ms after the press, under a second, so the recording is dropped with
        // chatting_toast24.
        voice.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 300, android.view.MotionEvent.ACTION_UP, at[0] + 1, at[1] + 1, 0));
        assertEquals(activity.getString(R.string.chatting_toast24),
                ((TextView) activity.findViewById(R.id.tv_record_toast)).getText().toString());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
        // Other services may be queued, but no SendMsgService may be.
        assertTrue(started == null || !SendMsgService.class.getName().equals(started.getComponent().getClassName()));
    }
}

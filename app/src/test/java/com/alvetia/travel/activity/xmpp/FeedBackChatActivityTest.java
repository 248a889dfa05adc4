/*
 * Covers the feedback chat. FeedBackChatActivity sends typed text and camera photos to the
 * backend's feedback table over HTTP. Customer service replies arrive as JPush messages, which
 * MyReceiver turns into chat rows. pushReply builds such a push with MsgType 1004. row renders a
 * chat row as its horizontal gravity plus its text, so received rows (left) and sent rows (right)
 * can be compared as strings. The first test opens the chat from the messages tab after a pushed
 * reply, sends text, receives a second reply and sends a camera photo. The second sends text alone
 * and checks the stored row, the local message state, the session type, and that the send task's
 * thread ends.
 */
package com.alvetia.travel.activity.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.SignTestSupport;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.activity.MainActivity;
import com.alvetia.travel.activity.mine.MineUsers;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.model.ChatMessage;
import com.alvetia.travel.receiver.MyReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import unnamed.ChatMessageDao;
import unnamed.PreferenceUtil;
import unnamed.UnreadCountUtil;

/** 意见反馈: 文字经 HTTP 发给后台, 存成反馈会话 (1004), 发出后标成已发送; 推送的客服回复进聊天; 相机拍的照片发出 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignTestSupport.QuietProgressDialog.class)
public class FeedBackChatActivityTest {

    /**
     * content and time are pasted into the JSON as they are, so callers must pass text without
     * quotes or backslashes.
     */
    static void pushReply(String content, String time) {
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"MsgGroupID\":1,\"MsgType\":1004,\"MsgTitle\":\"意见反馈\",\"MsgContent\":\""
                        + content + "\",\"PushTime\":\"" + time + "\"}"));
    }

    private static String row(RecyclerView list, int i) {
        View item = list.getChildAt(i);
        // Masking to the horizontal bits maps both START and LEFT to 3 and RIGHT to 5. A received
        // row then reads "3 退款…" and a sent row "5 …".
        return (((LinearLayout) item).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) + " " + ((TextView) item.findViewById(R.id.tv_chat_content)).getText();
    }

    @Test
    public void customerServiceRepliesShowInTheChatAndTheCameraPhotoIsSent() throws Exception {
        TestBackend.start();
        List<Map<String, Object>> feedback = TestBackend.store().table("feedback");
        // Later size checks count rows added after this point, compared against the size taken
        // here.
        int before = feedback.size();
        MineUsers.login("反馈用户");
        // The reply is pushed before MainActivity starts, so the feedback session exists when the
        // messages tab loads its single row.
        pushReply("退款3到5个工作日到账", "2026-12-11 09:00");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView sessions = (RecyclerView) MsgListFragmentTest.messagesTab(main).getView().findViewById(R.id.recyclerView);
        assertTrue(TestBackend.idleUntil(() -> sessions.getAdapter() != null && sessions.getChildCount() == 1));
        sessions.getChildAt(0).performClick();
        FeedBackChatActivity activity = Robolectric.buildActivity(FeedBackChatActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // The chat opens holding only the pushed reply.
        assertTrue(TestBackend.idleUntil(() -> list.getChildCount() == 1));

        ((EditText) activity.findViewById(R.id.et_chat)).setText("什么时候退款");
        activity.findViewById(R.id.btn_send).performClick();
        assertTrue(TestBackend.idleUntil(() -> feedback.size() == before + 1));
        pushReply("已经退款了", "2026-12-11 09:05");
        // Expects three rows in time order: the first reply on the left, my text on the right, and
        // the second reply on the left.
        assertTrue(TestBackend.idleUntil(() -> list.getChildCount() == 3));
        int left = Gravity.LEFT, right = Gravity.RIGHT;
        assertEquals(left + " 退款3到5个工作日到账", row(list, 0));
        assertEquals(right + " 什么时候退款", row(list, 1));
        assertEquals(left + " 已经退款了", row(list, 2));

        // + 面板的相机: 拍的照片作图片 (ContentType 1) 发给后台
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "f.png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // The permissions are granted up front so the camera item is not held up by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ((GridView) activity.findViewById(R.id.gv_apps)).performItemClick(null, 0, 0);
        // Stands in for the camera app by handing the started intent back with RESULT_OK and a
        // photo path extra.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("photo", picture.getPath()));
        assertTrue(TestBackend.idleUntil(() -> feedback.size() == before + 2));
        // Index before + 1 is the second feedback row this test added, the photo.
        assertEquals(1, feedback.get(before + 1).get("ContentType"));
    }

    @Test
    public void sendsFeedbackTextOverHttp() {
        TestBackend.start();
        // Sets the signed-in user directly in preferences instead of logging in. The stored row's
        // UserID 7 comes from this string.
        PreferenceUtil.putString("user_id", "7");
        PreferenceUtil.putString("account", "fb_me");
        FeedBackChatActivity activity = Robolectric.buildActivity(FeedBackChatActivity.class, new Intent()
                .putExtra("receive_from", "fb_me").putExtra("send_to", "18305").putExtra("chat_type", "chat")
                .putExtra("nickname", "意见反馈")).setup().get();
        ((EditText) activity.findViewById(R.id.et_chat)).setText("地图打不开");
        activity.findViewById(R.id.btn_send).performClick();

        // The first row in the feedback table is this test's, since nothing else writes feedback
        // here.
        assertTrue(TestBackend.idleUntil(() -> !TestBackend.store().table("feedback").isEmpty()));
        Map<String, Object> row = TestBackend.store().table("feedback").get(0);
        assertEquals("地图打不开", row.get("Content"));
        assertEquals(7, row.get("UserID"));
        assertTrue(TestBackend.idleUntil(() -> {
            // Loads the local messages between fb_me and 18305. A send state of 0 is expected once
            // the HTTP send has finished.
            List<ChatMessage> list = ChatMessageDao.loadMessages(AlvetiaApplication.getInstance().getDatabase(), "fb_me", "18305",
                    new int[]{15, 0}, 3);
            return list.size() == 1 && list.get(0).getSendState() == 0;
        }));
        // The session is stored as type 1004, the same feedback type pushReply uses.
        assertEquals(1004, UnreadCountUtil.getSession(AlvetiaApplication.getInstance().getDatabase(), "fb_me", "18305").getMessageType());
        // 发完的 SendTask 结束, 不占着线程池的线程
        assertTrue(TestBackend.idleUntil(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack ->
                java.util.Arrays.stream(stack).anyMatch(frame -> frame.getClassName().endsWith("FeedBackChatActivity$SendTask")))));
    }
}

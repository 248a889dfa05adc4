/*
 * Turns an incoming push entry into local state and UI. showPushNotification files the entry under
 * the current account: ordinary notices go into push_message on the shared notification channel,
 * while feedback replies only update the feedback session. It then updates the session row's
 * content, time and unread count and sends a session broadcast. openNotification picks the screen
 * to open on tap, and handleFeedbackMessage stores a feedback reply as a chat message and signals
 * the feedback page.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.alvetia.travel.R;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.model.ChatMessage;
import com.alvetia.travel.model.PushDataModel;
import com.alvetia.travel.model.SessionMessage;

/** 通知消息: 通知栏的样子; 存进通知列表 (频道 245 "通知", 意见反馈的回复进反馈会话 18305) 并更新会话 */
public class PushNotificationHelper {

    public static NotificationCompat.Builder createNotificationBuilder(Context context, PushDataModel.BodyEntity.CustomEntity msg) {
        // Auto-cancel removes the entry when tapped; the timestamp is the build time, not the push
        // time.
        return new NotificationCompat.Builder(context).setSmallIcon(R.mipmap.ic_launcher).setContentTitle(msg.getMsgTitle())
                .setContentText(msg.getMsgContent()).setWhen(System.currentTimeMillis()).setAutoCancel(true);
    }

    public static void showPushNotification(Context context, PushDataModel.BodyEntity.CustomEntity msg) {
        String account = UserPrefs.getString("account");
        boolean feedback = msg.getMsgType() == SessionMessage.MSG_TYPE_FEEDBACK;     // 意见反馈的回复属于反馈会话
        // Feedback replies use channel "18305"; every other type uses MSG_NOTIFICATION_TO as text,
        // so all ordinary notices share one session.
        String sendTo = feedback ? "18305" : String.valueOf(SessionMessage.MSG_NOTIFICATION_TO);
        if (!feedback) {     // 意见反馈的回复由 handleFeedbackMessage 存进反馈聊天
            PushMessageStore.save(AlvetiaApplication.getInstance().getDatabase(), account, sendTo, msg);
        }
        // null means this account has no session on this channel yet, so one is built with the
        // reply title (feedback) or the notification label as its name.
        SessionMessage session = UnreadCountUtil.getSession(AlvetiaApplication.getInstance().getDatabase(), account, sendTo);
        boolean isNew = session == null;
        if (isNew) {
            session = new SessionMessage();
            session.setUserID(account);
            session.setFrom(account);
            session.setTo(sendTo);
            session.setNickName(feedback ? msg.getMsgTitle() : "通知");
            session.setMessageType(feedback ? SessionMessage.MSG_TYPE_FEEDBACK : SessionMessage.MSG_NOTIFICATION_TO);
        }
        session.setContent(msg.getMsgContent());
        session.setTime(msg.getPushTime());
        session.setMsgFrom(1);
        // Negative stored counts are clamped to 0 before adding one, so 3 becomes 4 and -1 becomes
        // 1.
        session.setUnReadAmout(Math.max(session.getUnReadAmout(), 0) + 1);
        // Insert for a row built above, update for one found by the lookup, so each account and
        // channel keeps a single session row.
        if (isNew) {
            UnreadCountUtil.insertSession(AlvetiaApplication.getInstance().getDatabase(), session);
        } else {
            UnreadCountUtil.updateSession(AlvetiaApplication.getInstance().getDatabase(), session);
        }
        // Sent after the database write, so a receiver that reloads sees the new content and
        // count; setPackage limits it to this app.
        context.sendBroadcast(new Intent("com.alvetia.travel.action.xmpp.session").setPackage(context.getPackageName()));
    }

    /** 点开推送通知: 意见反馈 (1004) 打开反馈聊天, 其他打开通知列表 */
    public static void openNotification(Context context, PushDataModel.BodyEntity.CustomEntity msg) {
        Intent intent = new Intent();
        // A feedback reply opens the feedback chat with the account and "18305" as its two ends,
        // and every other type opens the notification list on the shared channel.
        if (msg.getMsgType() == 1004) {
            // Both targets are named by class-name strings, so renaming those activities is not
            // caught at compile time.
            intent.setClassName(context, "com.alvetia.travel.activity.xmpp.FeedBackChatActivity");
            intent.putExtra("receive_from", UserPrefs.getString("account"));
            intent.putExtra("send_to", "18305");
            intent.putExtra("nickname", msg.getMsgTitle());
        } else {
            intent.setClassName(context, "com.alvetia.travel.activity.xmpp.PushMsgActivity");
            intent.putExtra("send_to", String.valueOf(SessionMessage.MSG_NOTIFICATION_TO));
            intent.putExtra("nickname", "通知");
        }
        // NEW_TASK is needed when context is not an Activity, such as a service or receiver.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 意见反馈的回复: 存进反馈聊天 (自己 -> 18305) 作收到的消息, 打开着的反馈聊天页重新加载 */
    public static void handleFeedbackMessage(Context context, PushDataModel.BodyEntity.CustomEntity msg) {
        ChatMessage message = new ChatMessage();
        message.setUserID(UserPrefs.getString("account"));
        // Both ends are "18305" under the current account, matching the send_to that
        // openNotification uses for the feedback chat.
        message.setFrom("18305");
        message.setTo("18305");
        message.setNickName(msg.getMsgTitle());
        message.setContent(msg.getMsgContent());
        message.setTime(msg.getPushTime());
        message.setMsgFrom(1);
        // Stored before the broadcast, so an open feedback page that reloads on it finds the new
        // row.
        ChatMessageDao.insert(AlvetiaApplication.getInstance().getDatabase(), message);
        context.sendBroadcast(new Intent("com.alvetia.travel.action.feedback.push").setPackage(context.getPackageName()));
    }
}

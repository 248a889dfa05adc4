package com.alvetia.travel.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import unnamed.PreferenceStore;

/** 极光推送: 记下设备号; 自定义消息显示为通知, 点开通知打开它的页面 */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void registrationIdIsKept() {
        new MyReceiver().onReceive(context, new Intent(JPushInterface.ACTION_REGISTRATION_ID)
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-42"));

        // The registration ID is kept under the preference key "DeviceToken".
        assertEquals("reg-42", PreferenceStore.getInstance(context).getString("DeviceToken"));
    }

    @Test
    public void customMessageShowsANotificationThatOpensItsScreen() {
        // A custom message carries its payload as JSON in EXTRA_EXTRA.
        String extra = "{\"MsgID\":1,\"MsgGroupID\":1,\"MsgType\":1001,\"MsgTitle\":\"活动通知\",\"MsgContent\":\"明天集合\"}";
        new MyReceiver().onReceive(context, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, extra));

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification for a custom message is posted with id 100.
        assertNotNull(shadowOf(nm).getNotification(100));

        // Opening it with the same payload and type 1 starts PushMsgActivity.
        new MyReceiver().onReceive(context, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, extra).putExtra("type", 1));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.alvetia.travel.activity.xmpp.PushMsgActivity", opened.getComponent().getClassName());
    }
}

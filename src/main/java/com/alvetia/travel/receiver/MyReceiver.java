/*
 * Handles JPush broadcasts by branching on the intent action. The registration branch stores the
 * registration id under "DeviceToken" when it differs from the saved one. The custom-message
 * branch turns the payload into a local notification whose tap comes back to this receiver as a
 * notification-opened broadcast carrying type 1. That opened branch parses the JSON extra and
 * passes it to PushNotificationHelper.openNotification. Every other action is only logged, and the
 * NotificationManager field must be set before showPushNotification runs.
 */
package com.alvetia.travel.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.model.PushDataModel;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonParser;
import unnamed.PreferenceStore;
import unnamed.PreferenceUtil2;
import unnamed.PushNotificationHelper;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    private NotificationManager nm;


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // dumpExtras runs for every broadcast before any branch, so its parsing cost applies even
        // to actions that are only logged.
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + dumpExtras(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
            String deviceToken = preferenceStore.getString("DeviceToken");
            // The store is written only when the id changes, so repeated registration broadcasts
            // with the same id leave the saved token untouched.
            if (!regId.equals(deviceToken)) {
                preferenceStore.putString("DeviceToken", regId);
            }
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.i(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            // nm is fetched lazily here because showPushNotification calls nm.notify and needs it
            // set.
            if (null == nm) {
                nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }

            showPushNotification(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

            // Only the PendingIntent built in showPushNotification adds type 1. A tap on a
            // notification without that extra reads 0 from getInt and is ignored.
            if (bundle.getInt("type") == 1) {
                PushDataModel.BodyEntity.CustomEntity customEntity = new JsonParser().fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA), PushDataModel.BodyEntity.CustomEntity.class);
                PushNotificationHelper.openNotification(context, customEntity);
            }

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String dumpExtras(Bundle bundle) {
        // Builds one "\nkey:..., value:..." line per extra, reading each value with its known
        // type: an int for the notification id, a boolean for the connection flag, and a string
        // for anything else.
        StringBuilder sb = new StringBuilder();
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:").append(key).append(", value:")
                        .append(bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:").append(key).append(", value:")
                        .append(bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty JSON extra adds no lines; the loop logs it and moves on to the next
                // key.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        // Each JSON key becomes its own line under the outer extra key. For
                        // example, {"a":1,"b":"x"} yields "value: [a - 1]" and "value: [b - x]",
                        // with optString turning 1 into "1".
                        sb.append("\nkey:").append(key).append(", value: [")
                                .append(myKey).append(" - ").append(json.optString(myKey))
                                .append("]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON drops only this extra's lines, and the remaining keys are
                    // still dumped.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:").append(key).append(", value:")
                        .append(bundle.getString(key));
            }
        }
        return sb.toString();
    }


    /**
     * Parses the JSON extra into a CustomEntity and ignores it when its group id is 6. Otherwise
     * it posts a local notification unless the type is 1004 while the feedback-chat flag is set.
     * It then always calls the helper's own showPushNotification and adds feedback handling for
     * type 1004. Any exception, including a parse failure, is printed and the message is dropped.
     */
    private void showPushNotification(Context context, Bundle bundle) {
        try {
            PushDataModel.BodyEntity.CustomEntity customEntity = new JsonParser().fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA), PushDataModel.BodyEntity.CustomEntity.class);
            if (customEntity != null) {
                if (customEntity.getMsgGroupID() != 6) {
                    boolean isFeedbackChat = PreferenceUtil2.getBoolean(AlvetiaApplication.getInstance().getDatabase(), "SET_IS_FEEDBACKCHATACTIVITY");
                    if (!(customEntity.getMsgType() == 1004 && isFeedbackChat)) {

                        // 自定义点击PendingIntent
                        Intent intent = new Intent(context, MyReceiver.class);
                        // The tap intent targets this receiver with the opened action and copies
                        // the original extras, so the JSON payload returns in EXTRA_EXTRA
                        // alongside the type marker.
                        intent.setAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
                        intent.putExtras(bundle);
                        intent.putExtra("type", 1);
                        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                        // replaces its extras each time, so a tap opens the most recent payload.
                        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);


                        NotificationCompat.Builder builder = PushNotificationHelper.createNotificationBuilder(context, customEntity);
                        builder.setContentIntent(pi);
                        // The fixed id 100 makes each new notification replace the previous one
                        // instead of stacking.
                        nm.notify(100, builder.build());
                    }

                    PushNotificationHelper.showPushNotification(context, customEntity);

                    //意见反馈特殊处理
                    if (customEntity.getMsgType() == 1004) {
                        PushNotificationHelper.handleFeedbackMessage(context, customEntity);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}

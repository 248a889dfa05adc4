/*
 * Handles the reply to the group setting screen's request. Both the response path and the error
 * path close LoadingDialog2 first. A missing body or a resultCode other than 1000 shows the server
 * message as a toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.alvetia.travel.activity.xmpp.GroupSettingActivity;
import com.alvetia.travel.model.Base;

/** 退群 (1) / 报名 (2) 的结果: 退群成功后离开聊天室, 删掉会话, 刷新我的群组, 关闭设置和聊天 */
public class ActionCallback extends ResponseCallback {
    private final GroupSettingActivity activity;

    public ActionCallback(GroupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        LoadingDialog2.dismiss();
        Base base = new JsonParser().parse(response, Base.class);
        if (base == null || base.getResultCode() != 1000) {
            // An unparsable body shows an empty toast.
            ToastUtil.show(activity, base == null ? "" : base.getMessage());
            return;
        }
        if (GroupSettingActivity.getActionType(activity) == 1) {
            final String groupId = GroupSettingActivity.getGroupId(activity);
            // removeSession runs on its own thread, so the broadcast and finish below do not wait
            // for it.
            new Thread() {
                @Override
                public void run() {
                    XmppManager.getInstance().removeSession(groupId);
                }
            }.start();
            // Carries the group id under "jid" for receivers that refresh the group list.
            activity.sendBroadcast(new Intent("com.alvetia.travel.action.refresh.my.group.list").putExtra("jid", groupId));
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            // For any other action type, only the server message is shown and the screen stays
            // open.
            ToastUtil.show(activity, base.getMessage());
        }
    }

    @Override
    public void onError(String error) {
        // Errors only close the dialog; no toast is shown.
        LoadingDialog2.dismiss();
    }
}

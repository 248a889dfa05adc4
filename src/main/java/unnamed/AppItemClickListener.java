/*
 * Dispatches taps in the chat panel by the tapped item's icon name. Photo, camera, location,
 * video, burn and true-words each trigger a different ChattingActivity action, and unknown icons
 * do nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.xmpp.ChattingActivity;

/** "+" 面板: 图片, 拍照, 位置, 小视频, 阅后即焚, 真心话 (按图标名分) */
public class AppItemClickListener implements AdapterView.OnItemClickListener {
    private final ChattingActivity activity;

    public AppItemClickListener(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes both getAppItems here and getAppNames below, so the two lists must stay
        // in the same order.
        String icon = ((AppItem) ChattingActivity.getAppItems(activity).get(position)).getIcon();
        if ("ic_chat_photo".equals(icon)) {
            activity.addPicButtonAction(7, 9);
        } else if ("ic_chat_camera".equals(icon)) {
            activity.addPicButtonAction(6, 1);
        } else if ("ic_chat_location".equals(icon)) {
            activity.startActivityForResult(new Intent().setClassName(activity,
                    "com.alvetia.travel.activity.xmpp.SendPositionActivity"), 10001);
        } else if ("ic_chat_video".equals(icon)) {
            ChattingActivity.requestCameraPermission(activity);
        } else if ("ic_chat_burn".equals(icon)) {
            ChattingActivity.showBurnDialog(activity, ChattingActivity.roomType);
        } else if ("ic_chat_truewords".equals(icon)) {
            // Allows three sends. Counts 0, 1 and 2 pass and are incremented before sending, and a
            // count of 3 shows the toast.
            if (ChattingActivity.getTrueWordsCount(activity) < 3) {
                ChattingActivity.increaseTrueWordsCount(activity);
                // The message text is the item's display name, and the current message count is
                // passed along.
                ChattingActivity.sendChatMessage(activity, ChattingActivity.getAppNames(activity)[position], 7,
                        ChattingActivity.getMessages(activity).size(), null);
            } else {
                ToastUtil.showToast(activity, activity.getString(R.string.chatting_toast30));
            }
        }
    }
}

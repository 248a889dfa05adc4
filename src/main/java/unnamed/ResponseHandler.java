/*
 * Response handler with two owners. Built with a FriendDynamicFragment, it forwards the raw text
 * and error codes to that fragment. Built with a PushMsgActivity, it parses a Base result and
 * either opens the selected chat or shows the server message. Each instance sets one owner field,
 * and the null check on fragment picks the path.
 */
package unnamed;

import com.alvetia.travel.activity.mine.FriendDynamicFragment;
import com.alvetia.travel.activity.xmpp.PushMsgActivity;
import com.alvetia.travel.model.Base;

/** 加群 / 报名的结果: 成功后群邀请打开群聊, 活动报名提示结果; 好友动态一页数据的回答 */
public class ResponseHandler extends ResponseCallback {
    private PushMsgActivity activity;
    private FriendDynamicFragment fragment;

    public ResponseHandler(PushMsgActivity activity) {
        this.activity = activity;
    }

    public ResponseHandler(FriendDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        if (fragment != null) {
            fragment.parseResponse(response);
            return;
        }
        LoadingDialog2.dismiss();
        Base base = new JsonParser().parse(response, Base.class);
        if (base == null) return;
        // Opens the chat only when the result code is 1000 and the item at the activity's selected
        // index has message type 912. Any other result, including 1000 for other types, toasts
        // base.getMessage().
        if (base.getResultCode() == 1000
                && activity.pushItems.get(PushMsgActivity.getSelectedIndex(activity)).getMsgType() == 912) {
            PushMsgActivity.openSelectedChat(activity);
        } else {
            ToastUtil.showToast(activity, base.getMessage());
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (fragment != null) {
            fragment.handleError(errorCode, "");
        } else {
            // On the activity path the base chain runs onFailed and then onError(String) below,
            // which dismisses the loading dialog.
            super.onError(errorCode, errorMessage);
        }
    }

    @Override
    public void onError(String error) {
        // Ends the failure chain here, so this path does not go on to onFailure.
        LoadingDialog2.dismiss();
    }
}

package unnamed;

import com.alvetia.travel.activity.xmpp.PushMsgActivity;
import com.alvetia.travel.model.Base;

/** 加群 / 报名的结果: 成功后群邀请打开群聊, 活动报名提示结果 */
public class ResponseHandler extends ResponseCallback {
    private final PushMsgActivity activity;

    public ResponseHandler(PushMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        LoadingDialog2.dismiss();
        Base base = new JsonParser().parse(response, Base.class);
        if (base == null) return;
        if (base.getResultCode() == 1000
                && activity.pushItems.get(PushMsgActivity.getSelectedIndex(activity)).getMsgType() == 912) {
            PushMsgActivity.openSelectedChat(activity);
        } else {
            ToastUtil.showToast(activity, base.getMessage());
        }
    }

    @Override
    public void onError(String error) {
        LoadingDialog2.dismiss();
    }
}

/*
 * Handles the reply to joining an activity. Result code 1000 opens the activity's group chat. Any
 * other code, or a reply that can't be parsed, shows an error toast through the fragment's helper.
 */
package unnamed;

import com.alvetia.travel.activity.xmpp.ActivityGroupFragment;
import com.alvetia.travel.model.Base;

/** 报名活动的结果: 成功打开活动群聊, 否则提示 */
public class JoinCallback extends ResponseCallback {
    private final ActivityGroupFragment fragment;

    public JoinCallback(ActivityGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        LoadingDialog2.dismiss();
        Base base = new JsonParser().parse(response, Base.class);
        if (base != null && base.getResultCode() == 1000) {
            fragment.startChat();
        } else if (fragment.getBaseHelper() != null) {
            fragment.getBaseHelper().mFailTextToast(base == null ? 0 : base.getResultCode(), base == null ? "" : base.getMessage());
        }
    }

    @Override
    public void onError(String error) {
        // A request error only closes the loading dialog.
        LoadingDialog2.dismiss();
    }
}

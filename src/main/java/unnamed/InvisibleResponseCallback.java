/*
 * Handles the server reply to toggling the invisible setting. The loading dialog closes first. On
 * result code 1000 the flipped flag is saved and the view refreshed; otherwise an error toast is
 * shown.
 */
package unnamed;

import com.alvetia.travel.activity.mine.setting.AccountManageActivity;
import com.alvetia.travel.model.Base;

/**
 * 附近的人中隐身的开关: 成功后记下新的状态
 */
public class InvisibleResponseCallback extends ResponseCallback {
    private AccountManageActivity activity;

    public InvisibleResponseCallback(AccountManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        LoadingDialog2.dismiss();
        Base result = new JsonParser().parse(response, Base.class);
        if (result != null && result.getResultCode() == 1000) {
            // The saved value is the inverse of the activity's flag, so that flag must still hold
            // the old state when the reply arrives.
            UserPrefs.put("invisible", !activity.invisible);
            activity.updateInvisibleView();
        } else {
            // A reply that can't be parsed is reported as code 0 with an empty message, the same
            // as a network error.
            activity.mFailTextToast(result == null ? 0 : result.getResultCode(), result == null ? "" : result.getMessage());
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        LoadingDialog2.dismiss();
        activity.mFailTextToast(0, "");
    }
}

/*
 * Handles the change-password reply. On result code 1000 it stores the new password, shows a
 * success toast and closes the page. Any other reply, or a transport error, goes to
 * mFailTextToast.
 */
package unnamed;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.mine.setting.ChangPasswordActivity;
import com.alvetia.travel.model.Base;

/**
 * 修改密码的结果: 成功时记下新密码, 关闭页面
 */
public class PasswordChangeResponseCallback extends ResponseCallback {
    private ChangPasswordActivity activity;

    public PasswordChangeResponseCallback(ChangPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // Dismissed first on both paths, so the loading dialog closes whatever the result.
        LoadingDialog2.dismiss();
        Base result = new JsonParser().parse(response, Base.class);
        if (result != null && result.getResultCode() == 1000) {
            // The password saved is the activity's newPassword, and it is stored only after code
            // 1000.
            UserPrefs.put("password", activity.newPassword);
            ToastUtil.show(activity, activity.getString(R.string.changpassword_toast2));
            activity.finish();
        } else {
            // A reply that fails to parse is shown with code 0 and an empty message.
            activity.mFailTextToast(result == null ? 0 : result.getResultCode(), result == null ? "" : result.getMessage());
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        LoadingDialog2.dismiss();
        activity.mFailTextToast(0, "");
    }
}

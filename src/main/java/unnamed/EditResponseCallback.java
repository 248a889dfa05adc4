/*
 * Finishes the profile completion flow. The loading dialog is always dismissed first. On result
 * code 1000 the entered profile values are saved to preferences, the login flags are updated and
 * stored, and the main screen opens as a fresh task. Any other code, or a request error, shows a
 * failure toast and keeps the user on this screen.
 */
package unnamed;

import android.content.Intent;

import com.alvetia.travel.activity.sign.UserEditActivity;
import com.alvetia.travel.model.Base;

/**
 * 完善资料已保存: 记下资料, 进入主页
 */
public class EditResponseCallback extends ResponseCallback {
    private UserEditActivity userEditActivity;

    public EditResponseCallback(UserEditActivity activity) {
        this.userEditActivity = activity;
    }

    @Override
    public void onRequestFinish(String response) {
        UserEditActivity a = userEditActivity;
        LoadingDialog2.dismiss();
        Base base = new JsonParser().fromJson(response, Base.class);
        if (base == null || base.getResultCode() != 1000) {
            // A null parse reports code 0 with an empty message.
            a.mFailTextToast(base == null ? 0 : base.getResultCode(), base == null ? "" : base.getMessage());
            return;
        }
        UserPrefs.put("nickname", a.nickName);
        UserPrefs.put("birthday", a.birthday);
        UserPrefs.put("sex", a.sex);
        UserPrefs.put("signature", a.signature);
        UserPrefs.put("avatar", a.avatarUrl);
        // The flags are set and saved before navigating away.
        a.loginInfo.setIsFirstenter(true);
        a.loginInfo.setIsFirstlogin(false);
        a.loginInfo.setIsFirstenterFree(false);
        LoginInfoDao.save(a.loginInfo);
        Intent intent = new Intent();
        intent.setClassName(a, "com.alvetia.travel.activity.MainActivity");
        // NEW_TASK together with CLEAR_TASK drops every activity in the old task, so pressing back
        // on the main screen does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        a.startActivity(intent);
        a.finish();
    }

    @Override
    public void onRequestError(int code, String response) {
        LoadingDialog2.dismiss();
        userEditActivity.mFailTextToast(code, "");
    }
}

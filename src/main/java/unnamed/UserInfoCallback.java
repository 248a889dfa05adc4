/*
 * Saves a user info reply as the current user. The password, third-login flag and provider come
 * from local prefs, and the local Token is used when the reply has none. UserPrefs.save then
 * writes the database row and the prefs.
 */
package unnamed;

import android.text.TextUtils;

import com.alvetia.travel.activity.MainActivity;
import com.alvetia.travel.activity.sign.SignBaseActivity;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.model.UserInfoModel;

/**
 * 用户资料的回答: 保存 (保留本地的密码和登录方式)
 */
public class UserInfoCallback extends ResponseCallback {
    private SignBaseActivity signBaseActivity;
    private MainActivity mainActivity;

    public UserInfoCallback(SignBaseActivity activity, String action) {
        this.signBaseActivity = activity;
    }

    public UserInfoCallback(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onRequestFinish(String response) {
        UserInfoModel model = new JsonParser().fromJson(response, UserInfoModel.class);
        if (model == null || model.getResultCode() != 1000 || model.getData() == null) {
            // Only a callback built with the sign page shows a failure toast; the main page
            // variant returns without a toast.
            if (signBaseActivity != null) {
                signBaseActivity.mFailTextToast(model == null ? 0 : model.getResultCode(), model == null ? "" : model.getMessage());
            }
            return;
        }
        UserInfoModel.Data data = model.getData();
        data.setPassword(UserPrefs.getString("password"));
        data.setIsThirdLogin(UserPrefs.getBoolean("is_third_login"));
        data.setProvider(UserPrefs.getString("provider"));
        if (TextUtils.isEmpty(data.getToken())) {
            data.setToken(UserPrefs.getString("Token"));
        }
        UserPrefs.save(AlvetiaApplication.getInstance().getDatabase(), data);
        if (mainActivity != null) {
            // The main page receives the merged data, including the local password.
            mainActivity.userInfo = data;
        }
    }
}

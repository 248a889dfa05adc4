/*
 * On a successful logout reply, overwrites the stored user with an empty UserInfoModel.Data, opens
 * login and finishes the settings screen. On error, it shows the failure toast with the server's
 * code and message.
 */
package unnamed;

import com.alvetia.travel.activity.mine.setting.SettingActivity;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.model.UserInfoModel;

/**
 * 退出登录: 清掉本地的用户 (成了游客), 去登录页
 */
public class LogoutResponseCallback extends ResponseCallback {
    private SettingActivity activity;

    public LogoutResponseCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        UserPrefs.save(AlvetiaApplication.getInstance().getDatabase(), new UserInfoModel().new Data());
        // Login is started before finish so it is launched from a still-running activity.
        activity.toLogin();
        activity.finish();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        activity.mFailTextToast(errorCode, errorMessage);
    }
}

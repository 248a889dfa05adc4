/*
 * On a reply with result code 1000, it sets the login state and saves the user data with the typed
 * password and no third-party provider. It then records the sign-in for analytics and saves the
 * login info marked as first entry and first login. Last, it broadcasts the finishlogin action,
 * opens UserEditActivity and finishes this page. Any other reply, or a request error, only shows
 * mFailTextToast.
 */
package unnamed;

import android.content.Intent;

import com.alvetia.travel.activity.sign.SignBaseActivity;
import com.alvetia.travel.activity.sign.UserEditActivity;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.model.UserInfoModel;

/**
 * 注册 (验证码正确) 的回答: 保存用户, 关闭登录页, 去完善资料
 */
public class VerifyCodeCallback extends ResponseCallback {
    private SignBaseActivity signBaseActivity;
    private String password;

    public VerifyCodeCallback(SignBaseActivity activity, String password) {
        this.signBaseActivity = activity;
        this.password = password;
    }

    @Override
    public void onRequestFinish(String response) {
        // The dialog is dismissed before parsing so that it closes on every outcome, including a
        // failed parse.
        LoadingDialog2.dismiss();
        UserInfoModel model = new JsonParser().fromJson(response, UserInfoModel.class);
        // A null parse result gives code 0 and an empty message in the toast.
        if (model == null || model.getResultCode() != 1000) {
            signBaseActivity.mFailTextToast(model == null ? 0 : model.getResultCode(), model == null ? "" : model.getMessage());
            return;
        }
        LoginStateUtil.setLoginState(true);
        model.getData().setPassword(password);
        model.getData().setIsThirdLogin(false);
        model.getData().setProvider("");
        UserPrefs.save(AlvetiaApplication.getInstance().getDatabase(), model.getData());
        AnalyticsHelper.signIn(model.getData().getUserID());
        signBaseActivity.loginInfo.setIsFirstenter(true);
        signBaseActivity.loginInfo.setIsFirstlogin(true);
        signBaseActivity.loginInfo.setIsFirstenterFree(false);
        LoginInfoDao.save(signBaseActivity.loginInfo);
        signBaseActivity.sendBroadcast(new Intent("com.alvetia.travel.activity.finishlogin"));
        Intent intent = new Intent(signBaseActivity, UserEditActivity.class);
        intent.putExtra("AAA", "aaa");
        signBaseActivity.startActivity(intent);
        signBaseActivity.finish();
    }

    @Override
    public void onRequestError(int code, String response) {
        LoadingDialog2.dismiss();
        signBaseActivity.mFailTextToast(code, "");
    }
}

/*
 * Parses the about/agreement response for the forgot-password screen. On success it stores the
 * whole model, its data entity and the agreement URL on the activity.
 */
package unnamed;

import com.alvetia.travel.activity.sign.ForgetPasswordActivity;
import com.alvetia.travel.model.AboutModel;

/**
 * 忘记密码页: 用户协议的地址
 */
public class RegisterCallback extends ResponseCallback {
    private ForgetPasswordActivity forgetPasswordActivity;

    public RegisterCallback(ForgetPasswordActivity activity) {
        this.forgetPasswordActivity = activity;
    }

    @Override
    public void onRequestFinish(String response) {
        AboutModel model = new JsonParser().fromJson(response, AboutModel.class);
        // Only code 1000 with non-null data updates the activity; any other reply or a failed
        // parse leaves its fields as they were.
        if (model != null && model.getResultCode() == 1000 && model.getData() != null) {
            ForgetPasswordActivity.setAboutModel(forgetPasswordActivity, model);
            ForgetPasswordActivity.setDataEntity(forgetPasswordActivity, model.getData());
            ForgetPasswordActivity.setAgreementUrl(forgetPasswordActivity, model.getData().getAgreementUrl());
        }
    }
}

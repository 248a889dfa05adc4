/*
 * Parses the response into an AboutModel. On resultCode 1000 with data, it copies the model, its
 * data and the agreement URL into fields of the register screen.
 */
package unnamed;

import com.alvetia.travel.activity.sign.RegisterActivity;
import com.alvetia.travel.model.AboutModel;

/**
 * 注册页: 用户协议的地址
 */
public class AboutCallback extends ResponseCallback {
    private RegisterActivity registerActivity;

    public AboutCallback(RegisterActivity activity) {
        this.registerActivity = activity;
    }

    @Override
    public void onRequestFinish(String response) {
        AboutModel model = new JsonParser().fromJson(response, AboutModel.class);
        // Any other response, including one that fails to parse, leaves the activity's earlier
        // values untouched.
        if (model != null && model.getResultCode() == 1000 && model.getData() != null) {
            registerActivity.aboutModel = model;
            registerActivity.dataEntity = model.getData();
            registerActivity.url = model.getData().getAgreementUrl();
        }
    }
}

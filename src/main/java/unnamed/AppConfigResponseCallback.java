/*
 * Reads the app config response and stores the agreement and privacy URLs on the about screen. A
 * null model, a result code other than 1000 or missing Data shows a failure toast and leaves both
 * URLs as they were.
 */
package unnamed;

import com.alvetia.travel.activity.mine.setting.AboutApplicationActivity;
import com.alvetia.travel.model.AboutModel;

/**
 * 应用配置: 用户协议和隐私政策的地址
 */
public class AppConfigResponseCallback extends ResponseCallback {
    private AboutApplicationActivity activity;

    public AppConfigResponseCallback(AboutApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        AboutModel model = new JsonParser().parse(response, AboutModel.class);
        if (model != null && model.getResultCode() == 1000 && model.getData() != null) {
            activity.protocolUrl = model.getData().getAgreementUrl();
            activity.clauseUrl = model.getData().getPrivacyUrl();
        } else {
            // A null model reports code 0 and an empty message.
            activity.mFailTextToast(model == null ? 0 : model.getResultCode(), model == null ? "" : model.getMessage());
        }
    }
}

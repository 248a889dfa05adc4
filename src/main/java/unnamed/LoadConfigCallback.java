/*
 * Reads the app configuration response on the phone-binding screen and keeps the user-agreement
 * URL in the activity.
 */
package unnamed;

import com.alvetia.travel.activity.hotel.BindingCellphoneActivity;
import com.alvetia.travel.model.AboutModel;

/**
 * 应用配置: 取用户协议的地址
 */
public class LoadConfigCallback extends ResponseCallback {
    private final BindingCellphoneActivity activity;

    public LoadConfigCallback(BindingCellphoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFinish(String response) {
        AboutModel model = new JsonParser().fromJson(response, AboutModel.class);
        if (model != null && model.getResultCode() == 1000 && model.getData() != null) {
            // Only a successful response replaces the stored URL; otherwise the earlier value
            // stays, which may still be null.
            activity.agreement_url = model.getData().getAgreementUrl();
        }
    }
}

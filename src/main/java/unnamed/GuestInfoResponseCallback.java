/*
 * Parses the app configuration response. On result code 1000 with data, it stores the model, its
 * data and its privacy URL on the identity activity.
 */
package unnamed;

import com.alvetia.travel.activity.hotel.IdentityAuthenticationActivity;
import com.alvetia.travel.model.AboutModel;

/**
 * 应用配置: 取隐私政策的地址
 */
public class GuestInfoResponseCallback extends ResponseCallback {
    private final IdentityAuthenticationActivity activity;

    public GuestInfoResponseCallback(IdentityAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFinish(String response) {
        AboutModel model = new JsonParser().fromJson(response, AboutModel.class);
        // A failed parse, another code or missing data leaves the activity's fields untouched, and
        // nothing is reported.
        if (model != null && model.getResultCode() == 1000 && model.getData() != null) {
            IdentityAuthenticationActivity.setAboutModel(activity, model);
            IdentityAuthenticationActivity.setAboutDataEntity(activity, model.getData());
            IdentityAuthenticationActivity.setPrivacyUrl(activity, model.getData().getPrivacyUrl());
        }
    }
}

/*
 * Handles the bind-phone reply. On code 1000 it saves the activity's phone under the "mobile"
 * preference, shows the success toast and closes the activity; any other result or a transport
 * error goes to mFailTextToast.
 */
package unnamed;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.hotel.BindingCellphoneActivity;
import com.alvetia.travel.model.Base;

/**
 * 绑定手机号的结果: 成功后记下手机号并关闭
 */
public class BindPhoneCallback extends ResponseCallback {
    private final BindingCellphoneActivity activity;

    public BindPhoneCallback(BindingCellphoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFinish(String response) {
        Base result = new JsonParser().fromJson(response, Base.class);
        if (result != null && result.getResultCode() == 1000) {
            UserPrefs.put("mobile", activity.phone);
            ToastUtil.show(activity, activity.getString(R.string.bindingcellphone_success));
            activity.finish();
        } else {
            // A body that does not parse is reported as code 0 with an empty message.
            activity.mFailTextToast(result == null ? 0 : result.getResultCode(), result == null ? "" : result.getMessage());
        }
    }

    @Override
    public void onRequestError(int code, String response) {
        activity.mFailTextToast(code, "");
    }
}

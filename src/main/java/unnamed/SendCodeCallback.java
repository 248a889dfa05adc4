package unnamed;

import com.alvetia.travel.activity.hotel.BindingCellphoneActivity;

import java.util.Map;

/**
 * 取到发短信的密钥后发验证码 (绑定手机, 类型 2), 开始倒计时
 */
public class SendCodeCallback extends ResponseCallback {
    private BindingCellphoneActivity bindingCellphoneActivity;

    public SendCodeCallback(BindingCellphoneActivity activity) {
        this.bindingCellphoneActivity = activity;
    }

    @Override
    public void onRequestFinish(String response) {
        Map<?, ?> result = new JsonParser().fromJson(response, Map.class);
        bindingCellphoneActivity.codeResult = result == null || result.get("Data") == null ? "" : String.valueOf(result.get("Data"));
        bindingCellphoneActivity.sendSmsCode(bindingCellphoneActivity, bindingCellphoneActivity.tv_send_code,
                bindingCellphoneActivity.phone, 60, "2", bindingCellphoneActivity.codeResult);
    }

    @Override
    public void onRequestError(int code, String response) {
        bindingCellphoneActivity.mFailTextToast(code, "");
    }
}

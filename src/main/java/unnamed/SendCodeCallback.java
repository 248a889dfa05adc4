/*
 * Reads the Data field from the key reply and stores it as the key on whichever activity built the
 * callback. It then calls sendSmsCode with 60 as the countdown value. Errors from either owner go
 * to mFailTextToast with the HTTP code.
 */
package unnamed;

import com.alvetia.travel.activity.hotel.BindingCellphoneActivity;
import com.alvetia.travel.activity.sign.SendCodeActivity;

import java.util.Map;

/**
 * 取到发短信的密钥后发验证码, 开始倒计时: 绑定手机 (类型 2) / 注册时重新发送 (类型 0)
 */
public class SendCodeCallback extends ResponseCallback {
    private BindingCellphoneActivity bindingCellphoneActivity;
    private SendCodeActivity sendCodeActivity;

    public SendCodeCallback(BindingCellphoneActivity activity) {
        this.bindingCellphoneActivity = activity;
    }

    public SendCodeCallback(SendCodeActivity activity) {
        this.sendCodeActivity = activity;
    }

    @Override
    public void onRequestFinish(String response) {
        Map<?, ?> result = new JsonParser().fromJson(response, Map.class);
        // A null parse or a missing Data field yields an empty key, which is still passed on to
        // sendSmsCode.
        String key = result == null || result.get("Data") == null ? "" : String.valueOf(result.get("Data"));
        if (sendCodeActivity != null) {
            SendCodeActivity a = sendCodeActivity;
            a.verifyKey = key;
            // For SendCodeActivity the status code comes from the activity; the binding path below
            // passes the fixed type "2".
            a.sendSmsCode(a.context, a.sendCodeButton, a.cellphone, 60, a.statusCode, a.verifyKey);
            return;
        }
        bindingCellphoneActivity.codeResult = key;
        bindingCellphoneActivity.sendSmsCode(bindingCellphoneActivity, bindingCellphoneActivity.tv_send_code,
                bindingCellphoneActivity.phone, 60, "2", bindingCellphoneActivity.codeResult);
    }

    @Override
    public void onRequestError(int code, String response) {
        (sendCodeActivity != null ? sendCodeActivity : bindingCellphoneActivity).mFailTextToast(code, "");
    }
}

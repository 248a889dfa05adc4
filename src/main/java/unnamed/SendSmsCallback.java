/*
 * Handles the server reply to a request that sends a verification code. On result code 1000 it
 * starts a countdown timer and task on the sign activity that tick once a second. Otherwise it
 * re-enables the send view and shows a failure toast.
 */
package unnamed;

import android.widget.TextView;

import com.alvetia.travel.activity.sign.SignBaseActivity;
import com.alvetia.travel.model.Base;

import java.util.Timer;

/**
 * 验证码已发出: 开始倒计时; 失败时按钮恢复可点
 */
public class SendSmsCallback extends ResponseCallback {
    private SignBaseActivity signBaseActivity;
    private TextView sendCodeView;

    public SendSmsCallback(SignBaseActivity activity, TextView tv) {
        this.signBaseActivity = activity;
        this.sendCodeView = tv;
    }

    @Override
    public void onRequestFinish(String response) {
        Base base = new JsonParser().fromJson(response, Base.class);
        // A null parse result counts as failure, and the toast then gets code 0 and an empty
        // message.
        if (base != null && base.getResultCode() == 1000) {
            signBaseActivity.countdownTimer = new Timer();
            signBaseActivity.countdownTask = signBaseActivity.new CountdownTask();
            // Delay 0 and period 1000 ms, so the first tick runs at once and then repeats every
            // second.
            signBaseActivity.countdownTimer.schedule(signBaseActivity.countdownTask, 0, 1000);
        } else {
            sendCodeView.setEnabled(true);
            signBaseActivity.mFailTextToast(base == null ? 0 : base.getResultCode(), base == null ? "" : base.getMessage());
        }
    }

    @Override
    public void onRequestError(int code, String response) {
        // Transport errors also re-enable the view so the user can ask again.
        sendCodeView.setEnabled(true);
        signBaseActivity.mFailTextToast(code, "");
    }
}

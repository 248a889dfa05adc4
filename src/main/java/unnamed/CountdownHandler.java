package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.sign.SendCodeActivity;

/**
 * 倒计时: 输入验证码页的 "重新发送" 按钮
 */
public class CountdownHandler extends Handler {
    private SendCodeActivity sendCodeActivity;

    public CountdownHandler(SendCodeActivity activity) {
        super(Looper.getMainLooper());
        this.sendCodeActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        SendCodeActivity a = sendCodeActivity;
        if (msg.what != 1) {
            return;
        }
        if (a.secondsLeft2 > 0) {
            a.sendCodeButton.setText(a.getString(R.string.countdown_text, a.secondsLeft2));
        } else {
            if (a.countdownTimer2 != null) {
                a.countdownTimer2.cancel();
                a.countdownTimer2 = null;
            }
            a.secondsLeft2 = a.totalSeconds2;
            a.sendCodeButton.setEnabled(true);
            a.sendCodeButton.setText(a.getString(R.string.send_code_again));
        }
    }
}

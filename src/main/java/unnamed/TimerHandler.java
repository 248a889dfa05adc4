/*
 * Runs on the main looper. For each message with what 1, it shows the remaining seconds on the
 * status view. At zero it cancels and drops the countdown timer, resets secondsLeft to
 * totalSeconds, and re-enables the view with the resend text.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.sign.SignBaseActivity;

/**
 * 发验证码后的倒计时: 每秒更新按钮文字, 到 0 时停止并可重新发送
 */
public class TimerHandler extends Handler {
    private SignBaseActivity signBaseActivity;

    public TimerHandler(SignBaseActivity activity) {
        super(Looper.getMainLooper());
        this.signBaseActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        SignBaseActivity a = signBaseActivity;
        // Other message codes, or a status view not yet set, are ignored.
        if (msg.what != 1 || a.statusTextView == null) {
            return;
        }
        if (a.secondsLeft > 0) {
            a.statusTextView.setText(a.getString(R.string.countdown_text, a.secondsLeft));
        } else {
            if (a.countdownTimer != null) {
                a.countdownTimer.cancel();
                a.countdownTimer = null;
            }
            a.secondsLeft = a.totalSeconds;
            a.statusTextView.setEnabled(true);
            a.statusTextView.setText(a.getString(R.string.send_code_again));
        }
    }
}

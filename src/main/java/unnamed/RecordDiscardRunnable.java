/*
 * Resets the chat screen's voice recording UI after a recording that was too short. It hides the
 * recording overlay, puts the level image back to its first frame, and restores the hint text and
 * the voice button label; it touches views, so it runs on the UI thread.
 */
package unnamed;

import android.view.View;

import com.alvetia.travel.R;
import com.alvetia.travel.activity.xmpp.ChattingActivity;

/** "说话时间太短" 之后恢复录音界面 */
public class RecordDiscardRunnable implements Runnable {
    private final ChattingActivity activity;

    public RecordDiscardRunnable(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ChattingActivity.getVoiceLayout(activity).setVisibility(View.GONE);
        ChattingActivity.getVoiceFrame(activity).setBackgroundResource(R.mipmap.ic_voice_01);
        ChattingActivity.getRecordToast(activity).setText(activity.getString(R.string.chatting_toast22));
        ChattingActivity.getKeyBoardBar(activity).getBtn_voice().setText(activity.getString(R.string.chatting_toast1));
    }
}

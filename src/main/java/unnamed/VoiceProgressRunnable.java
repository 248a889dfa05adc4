/*
 * Reads the recorder's scaled amplitude, passes it to the chat page's voice-level update and
 * reposts itself on the page's UI handler, so it repeats every 300 ms until it is removed from
 * that handler.
 */
package unnamed;

import com.alvetia.travel.activity.xmpp.ChattingActivity;

/** 录音时每 300 毫秒按音量换图 */
public class VoiceProgressRunnable implements Runnable {
    private final ChattingActivity activity;

    public VoiceProgressRunnable(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ChattingActivity.updateVoiceLevel(activity, ChattingActivity.getVoiceRecorder(activity).getAmplitude());
        ChattingActivity.getUiHandler(activity).postDelayed(this, 300);
    }
}

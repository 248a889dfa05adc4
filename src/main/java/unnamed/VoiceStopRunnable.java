/*
 * Wraps the chat page's stopRecording call in a Runnable, so it can be posted to a handler and run
 * later.
 */
package unnamed;

import com.alvetia.travel.activity.xmpp.ChattingActivity;

/** 停止录音 */
public class VoiceStopRunnable implements Runnable {
    private final ChattingActivity activity;

    public VoiceStopRunnable(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ChattingActivity.stopRecording(activity);
    }
}

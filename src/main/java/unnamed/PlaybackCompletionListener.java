/*
 * Releases the notification-sound player once playback completes. It uses the player given at
 * construction, not the one passed to the callback.
 */
package unnamed;

import android.media.MediaPlayer;

import com.alvetia.travel.service.XmppService;

/** 提示音放完就释放播放器 */
public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    private final MediaPlayer player;

    public PlaybackCompletionListener(XmppService service, MediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.release();
    }
}

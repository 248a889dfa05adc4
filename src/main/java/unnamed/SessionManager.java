/*
 * Plays one voice clip at a time through a single static MediaPlayer, releasing any earlier player
 * before it starts a new one.
 */
package unnamed;

import android.app.Activity;
import android.media.MediaPlayer;

/** 聊天里的语音播放: 同一时间只放一条, 页面暂停时停下 */
public class SessionManager {
    private static MediaPlayer player;

    public SessionManager(Activity activity) {
    }

    public static void play(String path) {
        // Releasing first keeps at most one player alive; a path that fails to load only shows an
        // error toast.
        release();
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            ToastUtil.error("play " + e);
        }
    }

    /**
     * Pauses only while the shared static player is playing.
     */
    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume(Activity activity) {
    }

    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}

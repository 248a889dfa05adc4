/*
 * Runs on the main looper, so background loaders can post finished album photos and have them
 * added to the activity's photo grid on the UI thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alvetia.travel.activity.mine.MineInfoActivity;

/**
 * 后台加载好的相册照片放进相册格子 (arg1 照片 id, arg2 格子, obj 地址)
 */
public class ImageHandler extends Handler {
    private MineInfoActivity activity;

    public ImageHandler(MineInfoActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages other than what 0 are dropped, and so are messages that arrive before the
        // activity has a bitmap. The last argument is true only for slot 0.
        if (msg.what == 0 && activity.avatarBitmap != null) {
            activity.photoGrid.addPhoto(msg.arg1, msg.arg2, (String) msg.obj, activity.avatarBitmap, msg.arg2 == 0);
        }
    }
}

/*
 * Gives callers Glide's request manager for a context, with nothing added on top of it.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * 图片加载 (Glide).
 */
public class ImageCacheManager {

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}

/*
 * Holds the state of the local album's multi-select as a single process-wide instance: the list of
 * chosen files and a flag that says the choice was confirmed. init must run before getInstance,
 * which returns null until then. Each init call replaces the instance, so it drops any earlier
 * selection and flag. initImageLoader is separate from the instance and sets up the Universal
 * Image Loader singleton with an unbounded disk cache.
 */
package com.dalsanex.arocklite.localalbum.common;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地相册多选的状态: 选中的图片, 是否已确认
 */
public class LocalImageHelper {
    private static LocalImageHelper instance;
    /**
     * getCheckedItems returns this same list, so callers add and remove entries on it directly.
     * clear empties the list but leaves resultOk as it is.
     */
    private final List<LocalFile> checkedItems = new ArrayList<LocalFile>();
    private boolean resultOk;

    public static class LocalFile {
        private final Uri originalUri;

        public LocalFile(Uri originalUri) {
            this.originalUri = originalUri;
        }

        public Uri getOriginalUri() {
            return originalUri;
        }
    }

    public static void init(Application application) {
        instance = new LocalImageHelper();
    }

    public static LocalImageHelper getInstance() {
        return instance;
    }

    /** 图片加载器, 磁盘缓存放在外部存储的 cacheDir 下 */
    public static void initImageLoader(Context context, String cacheDir) {
        // cacheDir is resolved as a child of the app's own external files directory.
        File dir = new File(context.getExternalFilesDir(null), cacheDir);
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
                .diskCache(new UnlimitedDiskCache(dir)).build());
    }

    public List<LocalFile> getCheckedItems() {
        return checkedItems;
    }

    public boolean isResultOk() {
        return resultOk;
    }

    public void setResultOk(boolean resultOk) {
        this.resultOk = resultOk;
    }

    public void clear() {
        checkedItems.clear();
    }
}

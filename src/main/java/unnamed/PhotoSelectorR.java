/*
 * Exposes the photo grid view id to the photo selector code through a nested id class.
 */
package unnamed;

import com.alvetia.travel.R;

/**
 * 图片选择用到的资源
 */
public final class PhotoSelectorR {

    public static final class id {
        public static final int gv_photo = R.id.gv_photo;
    }
}

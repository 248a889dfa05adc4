/*
 * Wraps one picked image path in the selector's PhotoModel. getPath returns the model's original
 * path.
 */
package unnamed;

import com.photoselector.model.PhotoModel;

/**
 * 已选的一张图片 (PhotoSelectorActivity 返回的 "photos")
 */
public class ImageItem extends PhotoModel {

    public ImageItem() {
    }

    public ImageItem(String path) {
        super(path);
    }

    public String getPath() {
        return getOriginalPath();
    }
}

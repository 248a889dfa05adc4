/*
 * Gives the bytes to upload for a path. An image that BitmapFactory can decode is re-encoded as
 * JPEG at quality 80, and anything else is sent as the raw file bytes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/** 上传用的图片: 压成 JPEG (质量 80); 读不出图片时用原文件 */
public class ImageUtil {

    public static byte[] getImageBytes(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return FileUtil.readBytes(path);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}

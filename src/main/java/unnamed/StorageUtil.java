/*
 * Reports whether the external storage state is MEDIA_MOUNTED, meaning mounted with write access.
 */
package unnamed;

import android.os.Environment;

/** 外部存储是否可写 */
public class StorageUtil {

    public static boolean isStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}

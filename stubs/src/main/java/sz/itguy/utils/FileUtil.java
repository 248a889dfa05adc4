// Stand-in for sz.itguy.utils.FileUtil (WXLikeVideoRecorder library): file deletion.
package sz.itguy.utils;

import java.io.File;

public class FileUtil {
    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}

/*
 * Resolves a named subdirectory of the app's internal files directory and creates it when absent,
 * e.g. getDirPath(DIR_IMAGE) gives the files directory plus "/image".
 */
package unnamed;

import com.alvetia.travel.application.AlvetiaApplication;

import java.io.File;

/**
 * 应用自己的文件目录 (图片等), 不存在时建好
 */
public class FilePathUtil {
    public static final String DIR_IMAGE = "image";

    public static String getDirPath(String type) {
        File dir = new File(AlvetiaApplication.getInstance().getFilesDir(), type);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }
}

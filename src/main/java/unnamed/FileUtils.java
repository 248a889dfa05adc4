package unnamed;

import java.io.File;

/**
 * 本地文件
 */
public class FileUtils {

    /** 删除文件或整个目录, 全部删掉时为 true */
    public static boolean deleteFile(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        boolean ok = true;
        if (children != null) {
            for (File child : children) ok &= delete(child);
        }
        return (file.delete() || !file.exists()) && ok;
    }
}

/*
 * Helpers for local files: a directory under the external storage root, building a file inside a
 * directory that is created when missing, existence and non-empty checks, and recursive deletion.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * 本地文件: 录音/拍摄的目录, 检查和删除.
 */
public class FileUtils {
    /**
     * Computed once when the class loads, from the external storage root path.
     */
    public static final String RECORD_DIR = Environment.getExternalStorageDirectory().getPath() + "/AlvetiaTravel/record";

    /** 目录 dir 下的文件 name (目录不在时建立). */
    public static File getFile(String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists()) folder.mkdirs();
        return new File(folder, name);
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    /** 存在且不为空的文件. */
    public static boolean isValidFile(String path) {
        // Also rejects directories and zero-length files, so only a regular file with content
        // passes.
        return isFileExist(path) && new File(path).isFile() && new File(path).length() > 0;
    }

    /** 删除文件或整个目录. */
    public static boolean deleteFile(String path) {
        return path != null && delete(new File(path));
    }

    /**
     * Depth-first: children are deleted before their directory, since a non-empty directory cannot
     * be deleted; listFiles gives null for a plain file, which ends the recursion. Only the result
     * for the top-level file is returned.
     */
    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        return file.delete();
    }
}

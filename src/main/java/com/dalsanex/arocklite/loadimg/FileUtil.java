/*
 * Small file helpers: writing creates missing parent folders first, strings are stored and read as
 * UTF-8, and failures end in a false or null return or a printed stack trace rather than a thrown
 * exception.
 */
package com.dalsanex.arocklite.loadimg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 文件读写
 */
public class FileUtil {
    /** 文件是否存在; create 为真时顺带建好上级目录 */
    public static boolean checkFileExist(String path, boolean create) {
        File file = new File(path);
        // Only folders are made, never the file itself; the return still tells whether the file
        // existed before.
        if (create && file.getParentFile() != null) file.getParentFile().mkdirs();
        return file.exists();
    }

    public static boolean saveBytesToFile(String path, byte[] data) {
        try {
            checkFileExist(path, true);
            // Replaces any existing content.
            FileOutputStream out = new FileOutputStream(path);
            out.write(data);
            out.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void saveStrToFile(String path, String text) {
        try {
            saveBytesToFile(path, text.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String loadStrFromFile(String path) {
        try {
            FileInputStream in = new FileInputStream(path);
            // The buffer is sized to the file, and the loop repeats because one read may return
            // fewer bytes; an empty file gives an empty string.
            byte[] data = new byte[(int) new File(path).length()];
            int read = 0;
            while (read < data.length) read += in.read(data, read, data.length - read);
            in.close();
            return new String(data, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Reads a whole local file into memory, returning an empty array instead of null when it cannot.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** 读出本地文件的全部字节 (读不了时为空) */
public class FileUtil {

    public static byte[] readBytes(String path) {
        // Missing, non-regular or zero-length files all give an empty array, through
        // FileUtils.isValidFile.
        if (!FileUtils.isValidFile(path)) {
            return new byte[0];
        }
        // The buffer is sized from the file length at this moment.
        byte[] bytes = new byte[(int) new File(path).length()];
        try (FileInputStream in = new FileInputStream(path)) {
            int offset = 0;
            int n;
            // read may return fewer bytes than asked, so the loop keeps filling from offset until
            // the buffer is full or the stream ends; e.g. if the first read returns 8192 of 10000
            // bytes, the next asks for 1808 starting at offset 8192.
            while (offset < bytes.length && (n = in.read(bytes, offset, bytes.length - offset)) > 0) {
                offset += n;
            }
        } catch (IOException e) {
            // Any read failure discards the partly filled buffer and returns an empty array.
            return new byte[0];
        }
        return bytes;
    }
}

/*
 * Builds request signatures: an MD5 hex digest of UTF-8 text, and an uppercase signature over
 * parameters sorted by key.
 */
package unnamed;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.SortedMap;

/**
 * 接口签名: MD5 摘要 (小写十六进制), 按键排序的参数签名
 */
public class SignUtil {

    public static String digest(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // Signum 1 keeps the number positive, and %032x pads with leading zeros, so a digest
            // that starts with zero bytes still gives 32 hex characters.
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            // Checked exceptions are rethrown as unchecked ones.
            throw new IllegalStateException(e);
        }
    }

    /** 按键的顺序拼成 k=v&k=v, 取摘要并大写 */
    public static String createSign(SortedMap<Object, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Object, Object> e : params.entrySet()) {
            // Entries come in the map's key order and are joined as a=1&b=2 before hashing; a null
            // value shows as the text null.
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append("=").append(e.getValue());
        }
        return digest(sb.toString()).toUpperCase();
    }
}

/*
 * Converts between JSON and objects with one Gson instance per parser. parse and fromJson are the
 * same call.
 */
package unnamed;

import com.google.gson.Gson;

/**
 * JSON 和对象互转 (Gson). 解析失败时返回 null.
 */
public class JsonParser {
    private final Gson gson = new Gson();

    public <T> T parse(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            ToastUtil.logError("JSON 解析失败: " + e);
            return null;
        }
    }

    public <T> T fromJson(String json, Class<T> type) {
        return parse(json, type);
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}

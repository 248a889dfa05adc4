package com.alvetia.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** 一次请求: 参数来自查询串, 表单, multipart 的文本部分或 JSON 体; 文件来自 multipart. */
public class Request {
    private final HttpExchange exchange;
    private final Store store;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, String> fileNames = new LinkedHashMap<>();
    private String body = "";

    Request(HttpExchange exchange, Store store) throws IOException {
        this.exchange = exchange;
        this.store = store;
        parseForm(exchange.getRequestURI().getRawQuery());
        byte[] bytes = readAll(exchange.getRequestBody());
        String type = header("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("multipart/")) {
            parseMultipart(bytes, type);
        } else {
            body = new String(bytes, StandardCharsets.UTF_8);
            String trimmed = body.trim();
            if (type.contains("json") || trimmed.startsWith("{") || trimmed.startsWith("[")) {
                parseJson(trimmed);
            } else {
                parseForm(body);
            }
        }
    }

    public String path() {
        return exchange.getRequestURI().getPath();
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    /** 参数的值, 没有时为 null. */
    public String param(String name) {
        return params.get(name);
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public Map<String, String> params() {
        return params;
    }

    /** multipart 中名为 name 的文件内容, 没有时为 null. */
    public byte[] file(String name) {
        return files.get(name);
    }

    /** multipart 中全部文件, 按发送的顺序. */
    public Map<String, byte[]> files() {
        return files;
    }

    /** 文件的原名 (用来取扩展名). */
    public String fileName(String name) {
        return fileNames.get(name);
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** 原始请求体 (JSON 数组等). */
    public String body() {
        return body;
    }

    public Store store() {
        return store;
    }

    /** 按请求头 token 找到的用户, 没登录时为 null. */
    public Map<String, Object> user() {
        String token = header("token");
        return token == null || token.isEmpty() ? null : store.find("users", "Token", token);
    }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            params.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void parseJson(String s) {
        if (s.isEmpty()) return;
        try {
            JsonElement e = JsonParser.parseString(s);
            if (!e.isJsonObject()) return;
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                JsonElement v = f.getValue();
                params.put(f.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } catch (RuntimeException ignored) {
            // 不是 JSON: 只留在 body() 里
        }
    }

    private void parseMultipart(byte[] data, String type) {
        if (!type.contains("boundary=")) return;
        // 分界串区分大小写, 从原始的头里取
        String delimiter = "--" + header("Content-Type").replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        // 用 ISO-8859-1 一一对应字节, 以便找分界
        String all = new String(data, StandardCharsets.ISO_8859_1);
        int pos = all.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (all.startsWith("--", start)) break;
            int headerEnd = all.indexOf("\r\n\r\n", start);
            int next = all.indexOf("\r\n" + delimiter, headerEnd);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(data, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = new byte[next - headerEnd - 4];
            System.arraycopy(data, headerEnd + 4, content, 0, content.length);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    files.put(name, content);
                    fileNames.put(name, fileName);
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}

package com.alvetia.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** 内存里的数据: 通用的表 (每行一个 Map, insert 时分配 int id), 上传的文件, 短信验证码. */
public class Store {
    private final Map<String, List<Map<String, Object>>> tables = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> ids = new ConcurrentHashMap<>();
    private final Map<String, String> sequences = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final String baseUrl;

    public Store(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** 服务器的地址, 如 http://127.0.0.1:18080 */
    public String baseUrl() {
        return baseUrl;
    }

    /** 名为 name 的表, 没有时新建 (线程安全的列表). */
    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
    }

    /** 插入一行, 分配 int 类型的 id (每个表从 1 起, 用 shareIds 合用序列的表除外), 返回这一行. */
    public Map<String, Object> insert(String table, Map<String, Object> row) {
        row.put("id", ids.computeIfAbsent(sequences.getOrDefault(table, table), k -> new AtomicInteger()).incrementAndGet());
        table(table).add(row);
        return row;
    }

    /** table 的 id 和 other 的出自同一个序列, 两个表的 id 不重复. */
    public void shareIds(String table, String other) {
        sequences.put(table, other);
    }

    /** 第一行 field 等于 value 的 (按字符串比较), 没有时为 null. */
    public Map<String, Object> find(String table, String field, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (same(row.get(field), value)) return row;
        }
        return null;
    }

    /** 所有 field 等于 value 的行. */
    public List<Map<String, Object>> findAll(String table, String field, Object value) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (same(row.get(field), value)) result.add(row);
        }
        return result;
    }

    public boolean delete(String table, Map<String, Object> row) {
        return table(table).remove(row);
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    /** 从 classpath 的 JSON 数组文件 (如 "/hotels.json") 装入一个表, 每个元素一行. */
    public void load(String table, String resource) {
        try (java.io.Reader in = new java.io.InputStreamReader(Store.class.getResourceAsStream(resource), java.nio.charset.StandardCharsets.UTF_8)) {
            List<Map<String, Object>> rows = new com.google.gson.GsonBuilder().setObjectToNumberStrategy(com.google.gson.ToNumberPolicy.LONG_OR_DOUBLE)
                    .create().fromJson(in, new com.google.gson.reflect.TypeToken<List<Map<String, Object>>>() { }.getType());
            for (Map<String, Object> row : rows) insert(table, row);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(resource, e);
        }
    }

    /** "users" 表里 id 为 id 的用户. */
    public Map<String, Object> user(Object id) {
        return find("users", "id", id);
    }

    /** 新的登录令牌. */
    public String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** 保存上传的文件, 返回它此后在 /uploads/ 下的绝对地址. */
    public String saveUpload(byte[] bytes, String ext) {
        String e = ext == null || ext.isEmpty() ? "bin" : ext.replace(".", "");
        String name = UUID.randomUUID().toString().replace("-", "") + "." + e;
        uploads.put(name, bytes);
        return baseUrl + "/uploads/" + name;
    }

    byte[] upload(String name) {
        return uploads.get(name);
    }

    /** 给手机号生成一个 6 位验证码, 记在日志里 (代替真正的短信). */
    public String sendSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[sms] " + mobile + " 验证码 " + code);
        return code;
    }

    /** 最近发给该手机号的验证码 (测试用它模拟收到的短信). */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** 验证码是否正确; 正确时作废. */
    public boolean checkSmsCode(String mobile, String code) {
        return code != null && smsCodes.remove(mobile, code);
    }
}

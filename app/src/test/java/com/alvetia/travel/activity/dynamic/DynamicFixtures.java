package com.alvetia.travel.activity.dynamic;

import com.alvetia.server.Store;
import com.alvetia.travel.TestBackend;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.UserPrefs;

/** 酒店圈测试的数据: 用户, 帖子, 评论, 直接写进后台 */
final class DynamicFixtures {
    private DynamicFixtures() {
    }

    /**
     * Account and Token get a System.nanoTime() suffix, so repeated calls with the same nick name
     * in the shared backend still create distinct users. Returns the new row's id.
     */
    static int user(String nickName) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("Account", nickName + System.nanoTime());
        u.put("NickName", nickName);
        u.put("Token", "token-" + System.nanoTime());
        return ((Number) TestBackend.store().insert("users", u).get("id")).intValue();
    }

    /** 以这个用户登录 */
    static void login(int userId) {
        // Reads the stored row so that UserPrefs gets the token the backend actually holds for
        // this id, not a made-up one.
        Map<String, Object> u = TestBackend.store().user(userId);
        UserPrefs.put("user_id", userId);
        UserPrefs.put("Token", u.get("Token"));
    }

    /**
     * Every post gets the same CreateDate, so the order between posts from this helper cannot come
     * from that field.
     */
    static int post(int userId, String content) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("UserID", userId);
        p.put("Content", content);
        p.put("Images", "");
        p.put("HotelName", "外滩江景酒店");
        p.put("Latitude", 31.24);
        p.put("Longitude", 121.49);
        p.put("DynamicType", "hotel");
        p.put("ShareCount", 0);
        p.put("CreateDate", "2026-12-01 10:00:00");
        return ((Number) TestBackend.store().insert("dynamics", p).get("id")).intValue();
    }

    /**
     * The comment is stored for any dynamicId; nothing here checks that the post exists.
     */
    static int comment(int dynamicId, int userId, String content) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("DynamicId", dynamicId);
        c.put("UserID", userId);
        c.put("Content", content);
        c.put("CreateDate", "2026-12-01 11:00:00");
        return ((Number) TestBackend.store().insert("dynamic_comments", c).get("id")).intValue();
    }

    static Store store() {
        return TestBackend.store();
    }
}

package com.alvetia.travel;

import java.util.LinkedHashMap;
import java.util.Map;

/** 附近的人的测试数据: 在后台的 users 表里放一些有位置的用户 */
public final class NearTestData {
    private NearTestData() {
    }

    /** 在人民广场附近 (每人往北约 100 米) 放 count 个用户, 昵称 prefix+序号, 性别交替 (偶数 0, 奇数 1) */
    public static void users(String prefix, int count) {
        for (int i = 0; i < count; i++) {
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("Account", prefix + i);
            u.put("NickName", prefix + i);
            u.put("Sex", i % 2);
            u.put("Age", 20 + i);
            // Each user is 0.001 degree of latitude, about 111 m, further north. User 0 is already
            // offset, so no user sits exactly on the base point.
            u.put("Latitude", 31.2304 + 0.001 * (i + 1));
            u.put("Longitude", 121.4737);
            TestBackend.store().insert("users", u);
        }
    }
}

package com.alvetia.travel.activity.mine;

import com.alvetia.travel.TestBackend;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.model.UserInfoModel;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.JsonParser;
import unnamed.UserPrefs;

/** "我的" 的测试用户: 后台 users 表里的一行, 并作为本机登录的用户保存. */
public final class MineUsers {
    private static int count;

    private MineUsers() {
    }

    /** 新用户 (昵称 nickName), 在后台登记; 不登录 */
    public static Map<String, Object> create(String nickName) {
        Map<String, Object> u = new LinkedHashMap<>();
        String n = System.nanoTime() + "" + (++count);
        u.put("Account", "acc" + n);
        u.put("Mobile", "139" + n.substring(n.length() - 8));
        u.put("Password", "abc12345");
        u.put("Token", "token" + n);
        u.put("NickName", nickName);
        u.put("Sex", "1");
        u.put("Birthday", "1990-05-20");
        return TestBackend.store().insert("users", u);
    }

    /** 新用户, 并在本机登录 (本地资料取自后台) */
    public static Map<String, Object> login(String nickName) {
        Map<String, Object> u = create(nickName);
        UserInfoModel.Data data = new JsonParser().parse(new JsonParser().toJson(
                com.alvetia.server.MineApi.profile(TestBackend.store(), u)), UserInfoModel.Data.class);
        data.setPassword(String.valueOf(u.get("Password")));
        UserPrefs.save(AlvetiaApplication.getInstance().getDatabase(), data);
        return u;
    }

    /** 在后台加一行 table: 如 follows / blacks {UserID, TargetID} */
    public static Map<String, Object> relate(String table, Object userId, Object targetId) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("UserID", userId);
        row.put("TargetID", targetId);
        return TestBackend.store().insert(table, row);
    }
}

package com.alvetia.travel.activity.mine;

import android.widget.EditText;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.activity.sign.LoginActivity;

import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.UserPrefs;

/** "我的" 的测试用户: 后台 users 表里的一行, 在登录页登录. */
public final class MineUsers {
    /**
     * Incremented on every create, so two users made in the same nanoTime tick still get a
     * distinct account, token and mobile.
     */
    private static int count;

    private MineUsers() {
    }

    /** 新用户 (昵称 nickName), 在后台登记; 不登录 */
    public static Map<String, Object> create(String nickName) {
        Map<String, Object> u = new LinkedHashMap<>();
        // n is the clock reading followed by the counter. Mobile is "139" plus the last 8
        // characters of n, so n ending in "...90123457" gives "13990123457" (11 digits).
        String n = System.nanoTime() + "" + (++count);
        u.put("Account", "acc" + n);
        u.put("Mobile", "139" + n.substring(n.length() - 8));
        u.put("Password", "abc12345");
        u.put("Token", "token" + n);
        u.put("NickName", nickName);
        u.put("Sex", "1");
        u.put("Birthday", "1990-05-20");
        // Returns the row as inserted, carrying the "id" that login waits for.
        return TestBackend.store().insert("users", u);
    }

    /** 新用户, 并在登录页用手机号和密码登录 (本地资料是登录的回答) */
    public static Map<String, Object> login(String nickName) {
        return login(create(nickName));
    }

    /** 后台已有的用户 u 在登录页登录 */
    public static Map<String, Object> login(Map<String, Object> u) {
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_mobile)).setText(String.valueOf(u.get("Mobile")));
        ((EditText) page.findViewById(R.id.et_password)).setText(String.valueOf(u.get("Password")));
        page.findViewById(R.id.tv_login).performClick();
        // Returns only after the page has stored this user's id, i.e. after the login reply has
        // been handled. Without this wait, later pages would run with no user.
        TestBackend.idleUntil(() -> String.valueOf(u.get("id")).equals(UserPrefs.getString("user_id")));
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

package com.alvetia.server;

import static com.alvetia.server.DynamicApi.dbl;
import static com.alvetia.server.DynamicApi.distance;
import static com.alvetia.server.DynamicApi.num;
import static com.alvetia.server.DynamicApi.str;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 附近的人 (卡片, 网格, 按名字搜索用户), 绑定手机号. 用户的位置是 users 表的 Latitude/Longitude. */
public class NearApi implements Api {

    @Override
    public void register(BackendServer s) {
        s.route("/api/User/Nearby", this::nearby);
        s.route("/api/User/BindPhone", this::bindPhone);
    }

    /** 离所给位置由近到远的用户; sex (-1 全部), ageStart/ageEnd (-1 不限), name (昵称或账号含有) 过滤; 分页 */
    private Object nearby(Request r) {
        Store st = r.store();
        int viewer = viewer(r), sex = r.intParam("sex", -1), ageStart = r.intParam("ageStart", -1), ageEnd = r.intParam("ageEnd", -1);
        double lat = dbl(r.param("latitude")), lng = dbl(r.param("longitude"));
        String name = r.param("name") == null ? "" : r.param("name").trim();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> u : st.table("users")) {
            if (num(u, "id") == viewer || Double.isNaN(dbl(u.get("Latitude")))) continue;
            if (sex >= 0 && num(u, "Sex") != sex) continue;
            if (ageStart >= 0 && num(u, "Age") < ageStart || ageEnd >= 0 && num(u, "Age") > ageEnd) continue;
            if (!name.isEmpty() && !(str(u, "NickName").contains(name) || str(u, "Account").equals(name))) continue;
            double d = distance(lat, lng, dbl(u.get("Latitude")), dbl(u.get("Longitude")));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("UserID", num(u, "id"));
            m.put("NickName", str(u, "NickName"));
            m.put("Account", str(u, "Account"));
            m.put("Sex", num(u, "Sex"));
            m.put("Age", num(u, "Age"));
            m.put("Avatar", str(u, "Avatar"));
            m.put("Signature", str(u, "Signature"));
            m.put("Latitude", u.get("Latitude"));
            m.put("Longitude", u.get("Longitude"));
            m.put("Distance", Double.isNaN(d) ? 0.0 : Math.round(d) * 1.0);
            m.put("LoginTime", str(u, "LoginTime"));
            m.put("AuthStatus", num(u, "AuthStatus"));
            m.put("RelationshipType", follows(st, viewer, num(u, "id")) ? 2 : 0);
            list.add(m);
        }
        list.sort(Comparator.comparingDouble(m -> (Double) m.get("Distance")));
        return HotelApi.page(r, list);
    }

    /** 给登录用户绑定手机号 (短信验证码, 6-15 位密码) */
    private Object bindPhone(Request r) throws ApiException {
        Map<String, Object> user = r.user();
        String mobile = r.param("mobile"), pwd = r.param("pwd");
        if (user == null) throw new ApiException(1002, "请先登录");
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new ApiException(1003, "手机号格式不正确");
        if (pwd == null || pwd.length() < 6 || pwd.length() > 15) throw new ApiException(1004, "密码为6-15位");
        Map<String, Object> other = r.store().find("users", "Mobile", mobile);
        if (other != null && other != user) throw new ApiException(1005, "该手机号已绑定其他账号");
        if (!r.store().checkSmsCode(mobile, r.param("validateCode"))) throw new ApiException(1006, "验证码错误");
        user.put("Mobile", mobile);
        user.put("Password", pwd);
        return null;
    }

    static boolean follows(Store st, int user, int target) {
        for (Map<String, Object> f : st.table("follows")) {
            if (num(f, "UserID") == user && num(f, "TargetID") == target) return true;
        }
        return false;
    }

    /** 当前用户: 请求头 token 对应的用户, 没登录时为 0 */
    static int viewer(Request r) {
        return num(r.user(), "id");
    }
}

package com.alvetia.server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 账号: 短信验证码, 注册, 登录, 重设密码, 完善资料, 头像, 个人标签, 举报. */
public class AccountApi implements Api {
    // 与 app 的 unnamed.ApiUrls 一致
    static final String SEND_VALIDATE_CODE = "/api/User/SendValidateCode";
    static final String REGISTER = "/api/User/Register";
    static final String LOGIN = "/api/User/Login";
    static final String THIRD_LOGIN = "/api/User/ThirdLogin";
    static final String RESET_PASSWORD = "/api/User/ResetPassword";
    static final String USER_EDIT = "/api/User/Edit";
    static final String UPLOAD_AVATAR = "/api/User/UploadAvatar";
    static final String USER_TAG_LIST = "/api/Tag/UserTagList";
    static final String REPORT_TYPES = "/api/Report/Types";
    static final String REPORT_SUBMIT = "/api/Report/Submit";

    /** 系统提供的个人标签 */
    static final List<String> PERSONAL_TAGS = Arrays.asList("旅行达人", "美食家", "摄影", "户外", "音乐", "电影", "读书", "健身", "商务出差", "背包客", "自驾游", "宅");
    static final String[][] REPORT_TYPE_NAMES = {{"1", "色情低俗"}, {"2", "广告骚扰"}, {"3", "诈骗"}, {"4", "政治敏感"}, {"5", "其他"}};

    @Override
    public void register(BackendServer s) {
        Store store = s.store();
        for (String name : PERSONAL_TAGS) {
            Map<String, Object> tag = new LinkedHashMap<>();
            tag.put("GroupCode", "personal");
            tag.put("TagName", name);
            tag.put("IsSys", true);
            store.insert("tags", tag);
        }
        for (String[] t : REPORT_TYPE_NAMES) {
            Map<String, Object> type = new LinkedHashMap<>();
            type.put("ReportType", t[0]);
            type.put("ReportTypeName", t[1]);
            store.insert("report_types", type);
        }

        s.route(SEND_VALIDATE_CODE, r -> {
            // ValidateType 0: 注册, 1: 重设密码; ValidateKEY = 大写(md5(密钥_手机号_类型)), 密钥来自 /api/User/SmsKey
            String mobile = mobile(r);
            String type = r.param("ValidateType");
            boolean keyOk = false;
            for (Map<String, Object> k : r.store().table("sms_keys")) {
                keyOk |= md5(k.get("Key") + "_" + mobile + "_" + type).equalsIgnoreCase(String.valueOf(r.param("ValidateKEY")));
            }
            if (!keyOk) throw new ApiException(1003, "验证码发送失败");
            boolean registered = r.store().find("users", "Mobile", mobile) != null;
            if ("0".equals(type) && registered) throw new ApiException(1004, "该手机号已注册");
            if ("1".equals(type) && !registered) throw new ApiException(1005, "该手机号尚未注册");
            r.store().sendSmsCode(mobile);
            return null;
        });
        s.route(REGISTER, r -> {
            String mobile = mobile(r);
            if (r.store().find("users", "Mobile", mobile) != null) throw new ApiException(1004, "该手机号已注册");
            if (!r.store().checkSmsCode(mobile, r.param("ValidateCode"))) throw new ApiException(1006, "验证码错误");
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("Account", mobile);
            user.put("Mobile", mobile);
            user.put("Password", r.param("Password"));
            user.put("Sex", "1");
            user.put("DeviceToken", r.param("DeviceToken"));
            user.put("Token", r.store().newToken());
            r.store().insert("users", user);
            return MineApi.profile(r.store(), user);
        });
        s.route(LOGIN, r -> {
            Map<String, Object> user = r.store().find("users", "Mobile", r.param("Mobile"));
            if (user == null) throw new ApiException(1005, "该手机号尚未注册");
            if (!String.valueOf(user.get("Password")).equals(r.param("Password"))) throw new ApiException(1007, "密码错误");
            user.put("Token", r.store().newToken());
            user.put("DeviceToken", r.param("DeviceToken"));
            return MineApi.profile(r.store(), user);
        });
        s.route(THIRD_LOGIN, r -> {
            // 第三方 (QQ, 微信) 登录: 第一次时建账号, 昵称和头像取自第三方
            String openId = r.param("Provider") + "_" + r.param("OpenID");
            Map<String, Object> user = r.store().find("users", "OpenID", openId);
            if (r.param("OpenID") == null) throw new ApiException(1011, "第三方登录失败");
            if (user == null) {
                user = new LinkedHashMap<>();
                user.put("OpenID", openId);
                user.put("Provider", r.param("Provider"));
                user.put("Account", openId.toLowerCase());
                user.put("NickName", r.param("NickName"));
                user.put("Avatar", r.param("Avatar"));
                user.put("thriLoginAvatar", r.param("Avatar"));
                r.store().insert("users", user);
            }
            user.put("Token", r.store().newToken());
            return MineApi.profile(r.store(), user);
        });
        s.route(RESET_PASSWORD, r -> {
            Map<String, Object> user = r.store().find("users", "Mobile", mobile(r));
            if (user == null) throw new ApiException(1005, "该手机号尚未注册");
            if (!r.store().checkSmsCode(mobile(r), r.param("ValidateCode"))) throw new ApiException(1006, "验证码错误");
            user.put("Password", r.param("Password"));
            return null;
        });
        s.route(UPLOAD_AVATAR, r -> {
            Map<String, Object> user = loggedIn(r);
            if (r.files().isEmpty()) throw new ApiException(1008, "没有图片");
            String url = r.store().saveUpload(r.files().values().iterator().next(), "png");
            user.put("Avatar", url);
            return url;
        });
        s.route(USER_EDIT, r -> {
            // UserEditModel 的 JSON; 相册第一张是头像
            Map<String, Object> user = r.store().user(r.param("UserID"));
            if (user == null) throw new ApiException(1005, "用户不存在");
            for (String f : new String[] {"NickName", "Sex", "Signature", "Province", "City", "Area", "Birthday", "Occupation", "Hobbies", "Constellation", "Address", "FrequentPlace", "Footprints"}) {
                if (r.param(f) != null) user.put(f, r.param(f));
            }
            String albums = r.param("AlbumnPaths");
            if (albums != null) {
                String avatar = albums.replaceAll("^\\[\"?([^\",\\]]*).*$", "$1");
                if (!avatar.isEmpty()) user.put("Avatar", avatar);
            }
            if (r.param("SelectTagIDs") != null) user.put("SelectTagIDs", r.param("SelectTagIDs"));
            return MineApi.profile(r.store(), user);
        });
        s.route(USER_TAG_LIST, r -> {
            Map<String, Object> user = r.store().user(r.param("UserID"));
            String code = r.param("GroupCode") == null ? "personal" : r.param("GroupCode");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("UserID", r.intParam("UserID", 0));
            data.put("Groups", Arrays.asList(group(r.store(), user, code)));
            return data;
        });
        s.route(REPORT_TYPES, r -> {
            List<Map<String, Object>> types = new ArrayList<>();
            for (Map<String, Object> t : r.store().table("report_types")) {
                Map<String, Object> type = new LinkedHashMap<>(t);
                type.put("ID", t.get("id"));
                types.add(type);
            }
            return types;
        });
        s.route(REPORT_SUBMIT, r -> {
            if (r.store().find("report_types", "ReportType", r.param("reportType")) == null) throw new ApiException(1009, "请选择举报类型");
            Map<String, Object> report = new LinkedHashMap<>();
            for (String f : new String[] {"reportType", "userID", "targetID", "reportLocation"}) report.put(f, r.param(f));
            List<String> photos = new ArrayList<>();
            for (byte[] photo : r.files().values()) photos.add(r.store().saveUpload(photo, "jpg"));
            report.put("photos", photos);
            r.store().insert("reports", report);
            return null;
        });
    }

    static String mobile(Request r) throws ApiException {
        String mobile = r.param("Mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new ApiException(1010, "请输入正确的手机号");
        return mobile;
    }

    static Map<String, Object> loggedIn(Request r) throws ApiException {
        Map<String, Object> user = r.user();
        if (user == null) throw new ApiException(1002, "请先登录");
        return user;
    }

    /** 一组标签, 用户选过的 isSelect 为 true */
    static Map<String, Object> group(Store store, Map<String, Object> user, String code) {
        List<String> chosen = user == null || user.get("SelectTagIDs") == null ? new ArrayList<>() : Arrays.asList(String.valueOf(user.get("SelectTagIDs")).split(","));
        List<Map<String, Object>> tags = new ArrayList<>();
        for (Map<String, Object> t : store.findAll("tags", "GroupCode", code)) {
            Map<String, Object> tag = new LinkedHashMap<>();
            tag.put("ID", t.get("id"));
            tag.put("TagName", t.get("TagName"));
            tag.put("IsSys", t.get("IsSys"));
            tag.put("isSelect", chosen.contains(String.valueOf(t.get("id"))));
            tags.add(tag);
        }
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("GroupCode", code);
        group.put("GroupName", "personal".equals(code) ? "个人标签" : code);
        group.put("Tags", tags);
        return group;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.alvetia.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * "我的" (在 AccountApi 之后登记, 资料编辑和标签列表以这里为准): 个人资料的编辑, 标签, 相册和形象认证的上传, 粉丝/关注, 黑名单, 足迹, 我的服务, 隐身, 修改密码, 退出登录, 意见反馈.
 * 表: users, follows {UserID 关注 TargetID}, blacks {UserID 拉黑 TargetID}, tags (系统标签来自 tags.json; 自建的带 UserID),
 * footprints {UserID, HotelCode, HotelName, IsSelect}, suggestions; 我的服务读 hotel_service_requests 里 Sponsor (下单的用户) 为本人的行.
 * 用户的已选标签是 users 行的 SelectTagIDs ("1,2,3"), 相册是 AlbumnPaths (地址列表).
 */
public class MineApi implements Api {
    static final int FAULT = 1001;

    @Override
    public void register(BackendServer s) {
        s.store().load("tags", "/tags.json");
        s.route("/api/User/Edit", this::edit);
        s.route("/api/Tag/UserTagList", this::tagList);
        s.route("/api/Tag/Create", this::createTag);
        s.route("/api/User/UploadPhotos", r -> uploads(r, 1));
        s.route("/api/User/Approve", this::approve);
        s.route("/api/User/Invisible", r -> {
            Map<String, Object> u = me(r);
            u.put("Invisible", Boolean.parseBoolean(r.param("isInvisible")));
            return u.get("Invisible");
        });
        s.route("/api/Focus/FansList", r -> friends(r, "TargetID", "UserID"));
        s.route("/api/Focus/FollowList", r -> friends(r, "UserID", "TargetID"));
        s.route("/api/Black/List", r -> friends(r, "blacks", "UserID", "TargetID"));
        s.route("/api/Black/Remove", this::removeBlack);
        s.route("/api/Footprint/List", r -> r.store().findAll("footprints", "UserID", me(r).get("id")));
        s.route("/api/Footprint/Update", this::updateFootprints);
        s.route("/api/Service/MyList", this::services);
        s.route("/api/User/ChangePassword", this::changePassword);
        s.route("/api/User/Logout", r -> {
            me(r).remove("Token");
            return null;
        });
        s.route("/api/User/Info", r -> {
            // 别人的资料 (uid): 不给令牌和手机号; 没有 uid 时是本人 (请求头 token)
            Map<String, Object> u = r.param("uid") == null ? r.user() : r.store().user(r.param("uid"));
            if (u == null) throw new ApiException(FAULT, "用户不存在");
            Map<String, Object> m = profile(r.store(), u);
            if (u != r.user()) {
                m.remove("Token");
                m.remove("Mobile");
            }
            return m;
        });
        s.route("/api/User/Suggestion", r -> {
            String content = r.param("Content");
            if (content == null || content.trim().isEmpty()) throw new ApiException(FAULT, "请输入内容");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("UserID", me(r).get("id"));
            row.put("Content", content.trim());
            row.put("CreateTime", now());
            return r.store().insert("suggestions", row).get("id");
        });
    }

    /** 当前用户: 请求头 token, 否则参数 UserID/userId/uid. */
    static Map<String, Object> me(Request r) throws ApiException {
        Map<String, Object> u = r.user();
        for (String name : new String[]{"UserID", "userId", "uid"}) {
            if (u == null && r.param(name) != null) u = r.store().user(r.param(name));
        }
        if (u == null) throw new ApiException(1002, "请先登录");
        return u;
    }

    /** 保存个人资料 (UserEditModel 的 JSON), 回答保存后的资料 (UserInfoModel.Data). */
    private Object edit(Request r) throws ApiException {
        Map<String, Object> u = me(r);
        String nick = r.param("NickName");
        if (nick == null || nick.trim().length() < 2 || nick.trim().length() > 15) throw new ApiException(FAULT, "昵称为2-15个字");
        if (len(r.param("FrequentPlace")) > 20 || len(r.param("Signature")) > 30) throw new ApiException(FAULT, "常驻地点最多20个字, 签名最多30个字");
        for (String k : new String[]{"NickName", "Sex", "Birthday", "Signature", "FrequentPlace", "Occupation", "Hobbies",
                "Constellation", "Province", "City", "Area", "SelectTagIDs"}) {
            if (r.param(k) != null) u.put(k, r.param(k));
        }
        if (r.param("AlbumnPaths") != null) {
            List<String> paths = new Gson().fromJson(r.param("AlbumnPaths"), new TypeToken<List<String>>() { }.getType());
            List<String> album = new ArrayList<>();
            for (String p : paths) if (p != null && !p.isEmpty()) album.add(p);
            u.put("AlbumnPaths", album);
            if (!paths.isEmpty() && paths.get(0) != null && !paths.get(0).isEmpty()) u.put("Avatar", paths.get(0));
        }
        return profile(r.store(), u);
    }

    /** 一个用户的完整资料, 字段即 UserInfoModel.Data; 登录, 注册, 第三方登录和用户资料都回答它. */
    public static Map<String, Object> profile(Store st, Map<String, Object> u) {
        Map<String, Object> m = new LinkedHashMap<>();
        Object id = u.get("id");
        for (String k : new String[]{"Account", "Token", "NickName", "Mobile", "Sex", "Birthday", "Signature", "Avatar",
                "Constellation", "FrequentPlace", "Occupation", "Hobbies", "Province", "City", "Area", "Invisible", "AuthStatus", "thriLoginAvatar"}) {
            m.put(k, u.get(k));
        }
        m.put("UserID", String.valueOf(id));
        m.put("FrequentPlaceStr", u.get("FrequentPlace"));
        m.put("AuthStatusCode", u.get("AuthStatusCode") == null ? 0 : u.get("AuthStatusCode"));
        m.put("Age", age(String.valueOf(u.get("Birthday"))));
        m.put("AttentionCount", st.findAll("follows", "TargetID", id).size());
        m.put("FollowCount", st.findAll("follows", "UserID", id).size());
        m.put("DynamicCount", (int) st.findAll("dynamics", "UserID", id).stream().filter(p -> !Boolean.TRUE.equals(p.get("Deleted"))).count());
        List<Map<String, Object>> albums = new ArrayList<>();
        Object paths = u.get("AlbumnPaths");
        if (paths instanceof List) {
            for (Object p : (List<?>) paths) {
                Map<String, Object> photo = new LinkedHashMap<>();
                photo.put("ID", albums.size() + 1);
                photo.put("NormalUrl", p);
                photo.put("ThumbnailUrl", p);
                albums.add(photo);
            }
        }
        m.put("Albums", albums);
        m.put("FootprintList", st.findAll("footprints", "UserID", id));
        Map<String, Object> tagList = new LinkedHashMap<>();
        tagList.put("UserID", id);
        tagList.put("Groups", groups(st, selected(u), null, id));
        m.put("TagList", tagList);
        return m;
    }

    static List<String> selected(Map<String, Object> u) {
        Object ids = u.get("SelectTagIDs");
        return ids == null || String.valueOf(ids).isEmpty() ? new ArrayList<>() : Arrays.asList(String.valueOf(ids).split(","));
    }

    /** 标签按分组: only 为 null 时只要 selected 里的标签; 否则 only 组里系统的和本人自建的, 标出 isSelect. */
    static List<Map<String, Object>> groups(Store st, List<String> selected, String only, Object userId) {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> t : st.table("tags")) {
            boolean mine = selected.contains(String.valueOf(t.get("id")));
            boolean own = t.get("UserID") == null || String.valueOf(t.get("UserID")).equals(String.valueOf(userId));
            if (only == null ? !mine : !only.equals(t.get("GroupCode")) || !own) continue;
            Map<String, Object> g = groups.computeIfAbsent(String.valueOf(t.get("GroupCode")), code -> {
                Map<String, Object> n = new LinkedHashMap<>();
                n.put("GroupCode", code);
                n.put("GroupName", t.get("GroupName") != null ? t.get("GroupName") : code);
                n.put("Tags", new ArrayList<Object>());
                return n;
            });
            @SuppressWarnings("unchecked") List<Object> tags = (List<Object>) g.get("Tags");
            tags.add(tag(t, mine));
        }
        return new ArrayList<>(groups.values());
    }

    static Map<String, Object> tag(Map<String, Object> t, boolean select) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ID", t.get("id"));
        m.put("TagID", t.get("id"));
        m.put("TagName", t.get("TagName"));
        m.put("GroupCode", t.get("GroupCode"));
        m.put("IsSys", t.get("UserID") == null);
        m.put("isSelect", select);
        return m;
    }

    /** 某组的全部标签 (UserTagListModel.Data) */
    private Object tagList(Request r) throws ApiException {
        Map<String, Object> u = me(r);
        String group = r.param("GroupCode");
        if (group == null || group.isEmpty()) throw new ApiException(FAULT, "标签分组不能为空");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("UserID", u.get("id"));
        data.put("Groups", groups(r.store(), selected(u), group, u.get("id")));
        return data;
    }

    private Object createTag(Request r) throws ApiException {
        Map<String, Object> u = me(r);
        String name = r.param("TagName"), group = r.param("GroupCode");
        if (group == null || group.isEmpty()) throw new ApiException(FAULT, "标签分组不能为空");
        if (name == null || name.trim().isEmpty() || name.trim().length() > 20) throw new ApiException(FAULT, "标签名为1-20个字");
        for (Map<String, Object> t : r.store().findAll("tags", "GroupCode", group)) {
            boolean own = t.get("UserID") == null || String.valueOf(t.get("UserID")).equals(String.valueOf(u.get("id")));
            if (own && name.trim().equals(t.get("TagName"))) throw new ApiException(FAULT, "标签已存在");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("GroupCode", group);
        row.put("GroupName", r.param("GroupName"));
        row.put("TagName", name.trim());
        row.put("UserID", u.get("id"));
        return tag(r.store().insert("tags", row), false);
    }

    /** 上传的图片 (至少 min 张), 回答它们的地址 (UpLoadFileModel.Data) */
    private Object uploads(Request r, int min) throws ApiException {
        me(r);
        List<String> urls = new ArrayList<>();
        for (byte[] bytes : r.files().values()) urls.add(r.store().saveUpload(bytes, "png"));
        if (urls.size() < min) throw new ApiException(FAULT, "请上传" + min + "张照片");
        return urls;
    }

    /** 形象认证: 两张照片, 之后审核中 (AuthStatusCode 2) */
    private Object approve(Request r) throws ApiException {
        Map<String, Object> u = me(r);
        if (r.files().size() != 2) throw new ApiException(FAULT, "请上传两张照片");
        u.put("ApprovePhotos", uploads(r, 2));
        u.put("AuthStatusCode", 2);
        u.put("AuthStatus", "审核中");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("AuthStatus", u.get("AuthStatus"));
        m.put("AuthStatusCode", 2);
        return m;
    }

    /** 粉丝 / 关注的人 (FriendModel.Data) */
    private Object friends(Request r, String self, String other) throws ApiException {
        return friends(r, "follows", self, other);
    }

    private Object friends(Request r, String table, String self, String other) throws ApiException {
        Store st = r.store();
        Object uid = r.param("uid") != null ? r.param("uid") : me(r).get("id");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> f : st.findAll(table, self, uid)) {
            Map<String, Object> u = st.user(f.get(other));
            if (u == null || r.param("nickname") != null && !String.valueOf(u.get("NickName")).contains(r.param("nickname"))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ID", f.get("id"));
            m.put("UserID", u.get("id"));
            m.put("Account", u.get("Account"));
            m.put("NickName", u.get("NickName"));
            m.put("Avatar", u.get("Avatar"));
            m.put("Sex", "0".equals(String.valueOf(u.get("Sex"))) ? 0 : 1);
            m.put("Birthday", u.get("Birthday"));
            m.put("Age", age(String.valueOf(u.get("Birthday"))));
            m.put("Signature", u.get("Signature"));
            m.put("AuthStatus", u.get("AuthStatusCode") == null ? 0 : u.get("AuthStatusCode"));
            m.put("CreateTime", f.get("CreateTime"));
            m.put("IsLike", st.findAll("follows", "UserID", uid).stream().anyMatch(x -> String.valueOf(x.get("TargetID")).equals(String.valueOf(u.get("id")))));
            list.add(m);
        }
        return page(r, list);
    }

    static List<Object> page(Request r, List<Object> all) {
        int size = Math.max(1, r.intParam("pageSize", 20)), from = (Math.max(1, r.intParam("pageIndex", 1)) - 1) * size;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    private Object removeBlack(Request r) throws ApiException {
        Map<String, Object> u = me(r);
        for (Map<String, Object> b : r.store().findAll("blacks", "UserID", u.get("id"))) {
            if (String.valueOf(b.get("TargetID")).equals(r.param("targetId"))) {
                r.store().delete("blacks", b);
                return true;
            }
        }
        throw new ApiException(FAULT, "该用户不在黑名单里");
    }

    /** footprints: 选中的酒店号, 逗号分隔, "0" 为一个也不选; 最多 10 个 */
    private Object updateFootprints(Request r) throws ApiException {
        Map<String, Object> u = me(r);
        List<String> codes = Arrays.asList(String.valueOf(r.param("footprints")).split(","));
        if (codes.size() > 10) throw new ApiException(FAULT, "最多只能选择10个");
        List<Map<String, Object>> rows = r.store().findAll("footprints", "UserID", u.get("id"));
        for (Map<String, Object> f : rows) f.put("IsSelect", codes.contains(String.valueOf(f.get("HotelCode"))));
        return rows;
    }

    /** 我的服务 (MineServiceModel.Data): 本人提交的酒店服务 */
    private Object services(Request r) throws ApiException {
        Object id = me(r).get("id");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> s : r.store().findAll(HotelApi.REQUESTS, "Sponsor", id)) {
            Map<String, Object> type = r.store().find(HotelApi.SERVICE_TYPES, "ID", s.get("ServiceTypeID"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("OrderID", s.get("id"));
            m.put("HotelName", s.get("HotelName"));
            m.put("Time", s.get("CreateTime"));
            m.put("Service", type != null ? type.get("Name") : s.get("Content"));
            m.put("Status", s.get("Status") != null ? s.get("Status") : "已提交");
            list.add(m);
        }
        return page(r, list);
    }

    private Object changePassword(Request r) throws ApiException {
        Map<String, Object> u = r.store().find("users", "Mobile", r.param("Mobile"));
        if (u == null) throw new ApiException(FAULT, "该手机号未注册");
        if (!String.valueOf(u.get("Password")).equals(r.param("OldPassword"))) throw new ApiException(FAULT, "原密码不正确");
        String p = r.param("NewPassword");
        if (p == null || p.length() < 6 || p.length() > 15) throw new ApiException(FAULT, "密码为6-15位");
        if (!p.equals(r.param("ConfirmPassword"))) throw new ApiException(FAULT, "两次输入的密码不一致");
        u.put("Password", p);
        return null;
    }

    static int len(String s) {
        return s == null ? 0 : s.length();
    }

    static int age(String birthday) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(birthday));
            return Calendar.getInstance().get(Calendar.YEAR) - c.get(Calendar.YEAR);
        } catch (Exception e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}

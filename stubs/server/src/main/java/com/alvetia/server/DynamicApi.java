package com.alvetia.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 酒店圈 (community posts): feed, detail, likes, comments, follows, publishing, nearby hotels. */
public class DynamicApi implements Api {
    static final String POSTS = "dynamics", COMMENTS = "dynamic_comments", LIKES = "likes",
            COMMENT_LIKES = "comment_likes", FOLLOWS = "follows", HOTELS = "hotels",
            SERVICES = "around_services";

    @Override
    public void register(BackendServer s) {
        s.route("/api/Dynamic/NearList", r -> feed(r, false));
        s.route("/api/Dynamic/FollowList", r -> feed(r, true));
        s.route("/api/Dynamic/Detail", r -> entity(r, post(r.store(), r.intParam("dynamicID", 0)), viewer(r)));
        s.route("/api/Dynamic/Publish", this::publish);
        s.route("/api/Dynamic/Delete", r -> {
            Map<String, Object> p = post(r.store(), r.intParam("dynamicID", 0));
            if (viewer(r) != num(p, "UserID")) throw new ApiException(1001, "只能删除自己的帖子");
            p.put("Deleted", true);
            return null;
        });
        s.route("/api/Like/Add", r -> like(r, true));
        s.route("/api/Like/Cancel", r -> like(r, false));
        s.route("/api/Dynamic/CommentList", this::comments);
        s.route("/api/Dynamic/AddComment", this::addComment);
        s.route("/api/Dynamic/DeleteComment", this::deleteComment);
        s.route("/api/Dynamic/LikeComment", this::likeComment);
        s.route("/api/User/Recommend", this::recommendUsers);
        s.route("/api/Focus/Add", r -> focus(r, true));
        s.route("/api/Focus/Cancel", r -> focus(r, false));
        s.route("/api/Hotel/Nearby", this::nearbyHotels);
        s.store().load(SERVICES, "/services.json");
        s.route("/api/Service/Around", this::aroundServices);
    }

    // ---------- posts ----------

    private Object feed(Request r, boolean followed) throws ApiException {
        Store st = r.store();
        int viewer = viewer(r);
        if (followed && viewer <= 0) throw new ApiException(1002, "请先登录");
        String type = r.param("dynamicType") == null ? "all" : r.param("dynamicType");
        double lat = dbl(r.param("latitude")), lng = dbl(r.param("longitude"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : st.table(POSTS)) {
            if (Boolean.TRUE.equals(p.get("Deleted"))) continue;
            if (!"all".equals(type) && !type.equals(p.get("DynamicType"))) continue;
            if (followed && !follows(st, viewer, num(p, "UserID"))) continue;
            // 附近: 同城 (50 公里以内) 的帖子
            if (!followed && !Double.isNaN(lat) && !Double.isNaN(lng)
                    && distance(lat, lng, dbl(p.get("Latitude")), dbl(p.get("Longitude"))) > 50000) continue;
            rows.add(p);
        }
        rows.sort(Comparator.comparingInt((Map<String, Object> p) -> num(p, "id")).reversed());
        int size = Math.max(1, r.intParam("pageSize", 10)), from = (Math.max(1, r.intParam("pageIndex", 1)) - 1) * size;
        List<Object> page = new ArrayList<>();
        for (int i = from; i < rows.size() && i < from + size; i++) {
            page.add(entity(r, rows.get(i), viewer));
        }
        return page;
    }

    private Object publish(Request r) throws ApiException {
        Store st = r.store();
        int uid = intOf(r.param("UserID"));
        if (st.user(uid) == null) throw new ApiException(1002, "请先登录");
        String content = r.param("Content") == null ? "" : r.param("Content").trim();
        List<String> images = new ArrayList<>();
        for (Map.Entry<String, byte[]> f : r.files().entrySet()) {
            String name = r.fileName(f.getKey());
            images.add(st.saveUpload(f.getValue(), name != null && name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "jpg"));
        }
        if (content.isEmpty() && images.isEmpty()) throw new ApiException(1003, "内容不能为空");
        if (content.length() > 2000) throw new ApiException(1004, "内容不能超过2000字");
        if (images.size() > 6) throw new ApiException(1005, "最多6张图片");
        if (r.param("HotelName") == null || r.param("HotelName").isEmpty()) throw new ApiException(1006, "请选择酒店");
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("UserID", uid);
        p.put("Content", content);
        p.put("Images", String.join(",", images));
        p.put("HotelCode", intOf(r.param("HotelID")));
        p.put("HotelName", r.param("HotelName"));
        p.put("Latitude", dbl(r.param("Latitude")));
        p.put("Longitude", dbl(r.param("Longitude")));
        p.put("DynamicType", "hotel");
        p.put("ShareCount", 0);
        p.put("CreateDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        st.insert(POSTS, p);
        return entity(r, p, uid);
    }

    private Object like(Request r, boolean add) throws ApiException {
        Store st = r.store();
        int uid = intOf(r.param("userID")), target = intOf(r.param("targetID"));
        String type = r.param("likeType");
        if (st.user(uid) == null) throw new ApiException(1002, "请先登录");
        if ("HotelMoment".equals(type)) post(st, target);
        Map<String, Object> old = null;
        for (Map<String, Object> l : st.table(LIKES)) {
            if (num(l, "UserID") == uid && num(l, "TargetID") == target && String.valueOf(type).equals(l.get("Type"))) old = l;
        }
        if (add) {
            if (old != null) throw new ApiException(1007, "已经赞过了");
            Map<String, Object> l = new LinkedHashMap<>();
            l.put("Type", type);
            l.put("LikeType", 1);
            l.put("TargetID", target);
            l.put("UserID", uid);
            l.put("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            st.insert(LIKES, l);
            return l;
        }
        if (old == null) throw new ApiException(1008, "还没有赞过");
        st.delete(LIKES, old);
        return old;
    }

    // ---------- comments ----------

    private Object comments(Request r) throws ApiException {
        Store st = r.store();
        int dynamicId = r.intParam("dynamciID", r.intParam("dynamicID", 0)), viewer = viewer(r);
        post(st, dynamicId);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : st.table(COMMENTS)) {
            if (num(c, "DynamicId") == dynamicId) rows.add(c);
        }
        rows.sort(Comparator.comparingInt((Map<String, Object> c) -> num(c, "id")).reversed());
        int size = Math.max(1, r.intParam("pageSize", 20)), from = (Math.max(1, r.intParam("pageIndex", 1)) - 1) * size;
        List<Object> page = new ArrayList<>();
        for (int i = from; i < rows.size() && i < from + size; i++) {
            page.add(comment(st, COMMENT_LIKES, rows.get(i), viewer));
        }
        return page;
    }

    private Object addComment(Request r) throws ApiException {
        Store st = r.store();
        int uid = intOf(r.param("UserID")), dynamicId = intOf(r.param("DynamicID")), reply = intOf(r.param("ReplyCommentID"));
        if (st.user(uid) == null) throw new ApiException(1002, "请先登录");
        String content = r.param("Content") == null ? "" : r.param("Content").trim();
        if (content.isEmpty()) throw new ApiException(1003, "请输入内容");
        post(st, dynamicId);
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("DynamicId", dynamicId);
        c.put("UserID", uid);
        c.put("Content", content);
        c.put("ReplyCommentID", reply);
        if (reply > 0) {
            Map<String, Object> target = st.find(COMMENTS, "id", reply);
            if (target == null) throw new ApiException(1009, "回复的评论不存在");
            c.put("TargetUserID", num(target, "UserID"));
        }
        c.put("CreateDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        st.insert(COMMENTS, c);
        return comment(st, COMMENT_LIKES, c, uid);
    }

    private Object deleteComment(Request r) throws ApiException {
        Store st = r.store();
        Map<String, Object> c = st.find(COMMENTS, "id", intOf(r.param("DynamicCommentID")));
        if (c == null) throw new ApiException(1009, "评论不存在");
        int viewer = viewer(r);
        if (viewer > 0 && viewer != num(c, "UserID")) throw new ApiException(1001, "只能删除自己的评论");
        st.delete(COMMENTS, c);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("ID", num(c, "id"));
        d.put("DynamicCommentID", num(c, "id"));
        d.put("DynamicId", num(c, "DynamicId"));
        d.put("UserID", num(c, "UserID"));
        d.put("Content", c.get("Content"));
        d.put("Deleted", true);
        d.put("CreateTime", c.get("CreateDate"));
        return d;
    }

    /** 评论点赞 (再次调用则取消) */
    private Object likeComment(Request r) throws ApiException {
        return toggleCommentLike(r, COMMENTS, COMMENT_LIKES, r.intParam("dynamicsCommentId", 0), 1009);
    }

    /** 评论点赞 (再次调用则取消): userid 赞 comments 表里的 commentId, 记在 likes 表 */
    static Object toggleCommentLike(Request r, String comments, String likes, int commentId, int missingCode) throws ApiException {
        Store st = r.store();
        int uid = r.intParam("userid", 0);
        if (st.user(uid) == null) throw new ApiException(1002, "请先登录");
        if (st.find(comments, "id", commentId) == null) throw new ApiException(missingCode, "评论不存在");
        for (Map<String, Object> l : st.findAll(likes, "CommentID", commentId)) {
            if (num(l, "UserID") == uid) {
                st.delete(likes, l);
                return false;
            }
        }
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("CommentID", commentId);
        l.put("UserID", uid);
        st.insert(likes, l);
        return true;
    }

    // ---------- users, follows, hotels ----------

    private Object recommendUsers(Request r) {
        Store st = r.store();
        int viewer = viewer(r);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> u : st.table("users")) {
            if (num(u, "id") == viewer || follows(st, viewer, num(u, "id"))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("UserID", num(u, "id"));
            m.put("Account", u.get("Account"));
            m.put("Avator", str(u, "Avatar"));
            m.put("NickName", str(u, "NickName"));
            list.add(m);
            if (list.size() == 10) break;
        }
        return list;
    }

    /** 关注 / 取消关注 (focusType User: 用户; Activity: 给活动点赞) */
    private Object focus(Request r, boolean add) throws ApiException {
        Store st = r.store();
        int uid = intOf(r.param("userID")), target = intOf(r.param("targetID"));
        String type = r.param("focusType") == null ? "User" : r.param("focusType");
        if (st.user(uid) == null) throw new ApiException(1002, "请先登录");
        if ("Activity".equals(type)) {
            ActivityApi.activity(st, target);
        } else if (st.user(target) == null) {
            throw new ApiException(1002, "用户不存在");
        } else if (uid == target) {
            throw new ApiException(1010, "不能关注自己");
        }
        Map<String, Object> old = null;
        for (Map<String, Object> f : st.table(FOLLOWS)) {
            if (num(f, "UserID") == uid && num(f, "TargetID") == target && type.equals(f.get("Type"))) old = f;
        }
        if (!add) {
            if (old != null) st.delete(FOLLOWS, old);
        } else if (old == null) {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("Type", type);
            f.put("UserID", uid);
            f.put("TargetID", target);
            st.insert(FOLLOWS, f);
        }
        return add;
    }

    private Object nearbyHotels(Request r) {
        double lat = dbl(r.param("latitude")), lng = dbl(r.param("longitude"));
        List<Map<String, Object>> hotels = new ArrayList<>(r.store().table(HOTELS));
        hotels.sort(Comparator.comparingDouble(h -> distance(lat, lng, dbl(h.get("Latitude")), dbl(h.get("Longitude")))));
        int size = Math.max(1, r.intParam("pageSize", 10)), from = (Math.max(1, r.intParam("pageIndex", 1)) - 1) * size;
        List<Object> page = new ArrayList<>();
        for (int i = from; i < hotels.size() && i < from + size; i++) {
            Map<String, Object> h = hotels.get(i), m = new LinkedHashMap<>();
            m.put("HotelID", num(h, "HotelID") > 0 ? num(h, "HotelID") : num(h, "id"));
            m.put("HotelName", h.get("HotelName"));
            m.put("Address", h.get("Address"));
            m.put("HotelImgs", h.get("HotelImgs"));
            m.put("Latitude", dbl(h.get("Latitude")));
            m.put("Longitude", dbl(h.get("Longitude")));
            double d = distance(lat, lng, dbl(h.get("Latitude")), dbl(h.get("Longitude")));
            m.put("Distance", Double.isNaN(d) ? 0 : (int) d);
            page.add(m);
        }
        return page;
    }

    /** 周边服务: 按到给定位置的距离排序, 分页 */
    private Object aroundServices(Request r) throws ApiException {
        double lat = dbl(r.param("latitude")), lng = dbl(r.param("longitude"));
        if (Double.isNaN(lat) || Double.isNaN(lng)) throw new ApiException(1011, "无法获取当前位置");
        List<Map<String, Object>> rows = new ArrayList<>(r.store().table(SERVICES));
        rows.sort(Comparator.comparingDouble(h -> distance(lat, lng, dbl(h.get("Latitude")), dbl(h.get("Longitude")))));
        int size = Math.max(1, r.intParam("pageSize", 10)), from = (Math.max(1, r.intParam("pageIndex", 1)) - 1) * size;
        List<Object> page = new ArrayList<>();
        for (int i = from; i < rows.size() && i < from + size; i++) {
            Map<String, Object> m = new LinkedHashMap<>(rows.get(i));
            m.put("Distance", (int) distance(lat, lng, dbl(m.get("Latitude")), dbl(m.get("Longitude"))));
            page.add(m);
        }
        return page;
    }

    // ---------- helpers ----------

    /** 帖子在列表和详情里的样子 (NearDynamicModel.DataEntity) */
    static Map<String, Object> entity(Request r, Map<String, Object> p, int viewer) {
        Store st = r.store();
        int id = num(p, "id"), author = num(p, "UserID");
        Map<String, Object> u = st.user(author), m = new LinkedHashMap<>();
        m.put("DynamicID", id);
        m.put("Content", p.get("Content"));
        m.put("Images", p.get("Images"));
        m.put("HotelCode", p.get("HotelCode"));
        m.put("HotelName", p.get("HotelName"));
        m.put("UserID", author);
        m.put("NickName", str(u, "NickName"));
        m.put("Avatar", str(u, "Avatar"));
        m.put("PublishAccount", str(u, "Account"));
        m.put("AuthStatus", num(u, "AuthStatus"));
        m.put("CreateDate", p.get("CreateDate"));
        m.put("DynamicType", p.get("DynamicType"));
        m.put("Latitude", p.get("Latitude"));
        m.put("Longitude", p.get("Longitude"));
        double d = distance(dbl(r.param("latitude")), dbl(r.param("longitude")), dbl(p.get("Latitude")), dbl(p.get("Longitude")));
        m.put("Distance", Double.isNaN(d) ? 0 : d);
        m.put("DistanceText", Double.isNaN(d) ? "" : d < 1000 ? (int) d + "m" : String.format("%.1fkm", d / 1000));
        int comments = 0, likes = 0;
        boolean liked = false;
        for (Map<String, Object> c : st.table(COMMENTS)) if (num(c, "DynamicId") == id) comments++;
        for (Map<String, Object> l : st.table(LIKES)) {
            if (num(l, "TargetID") == id && "HotelMoment".equals(l.get("Type"))) {
                likes++;
                liked |= num(l, "UserID") == viewer;
            }
        }
        m.put("CommentCount", comments);
        m.put("DynamicLikeCount", likes);
        m.put("IsDynamicLike", liked);
        m.put("IsUserLike", follows(st, viewer, author));
        m.put("ShareCount", p.get("ShareCount"));
        m.put("ShareUrl", st.baseUrl() + "/dynamics/" + id);
        if ("activity".equals(p.get("DynamicType"))) {
            for (String k : new String[]{"Title", "Address", "BuildingName", "StartAt", "EndAt", "LimitUserCount"}) {
                m.put(k, p.get(k));
            }
            m.put("Status", ActivityApi.status(p));
            m.put("JoinCount", st.findAll(ActivityApi.JOINS, "ActivityID", id).size());
        }
        return m;
    }

    /** 一条评论 (帖子或活动的, 赞记在 likeTable 表): 评论人, 回复谁, 赞数和 viewer 是否赞过 */
    static Map<String, Object> comment(Store st, String likeTable, Map<String, Object> c, int viewer) {
        Map<String, Object> u = st.user(num(c, "UserID")), m = new LinkedHashMap<>();
        int id = num(c, "id"), likes = 0;
        boolean liked = false;
        for (Map<String, Object> l : st.findAll(likeTable, "CommentID", id)) {
            likes++;
            liked |= num(l, "UserID") == viewer;
        }
        m.put("CommmentID", id);
        m.put("Content", c.get("Content"));
        m.put("UserID", num(c, "UserID"));
        m.put("UserNickName", str(u, "NickName"));
        m.put("UserAvatar", str(u, "Avatar"));
        m.put("CreateDate", c.get("CreateDate"));
        if (num(c, "TargetUserID") > 0) {
            m.put("TargetUserID", num(c, "TargetUserID"));
            m.put("TargetUserNickName", str(st.user(num(c, "TargetUserID")), "NickName"));
        }
        m.put("IsLike", liked);
        m.put("LikeCount", likes);
        return m;
    }

    static Map<String, Object> post(Store st, int id) throws ApiException {
        Map<String, Object> p = st.find(POSTS, "id", id);
        if (p == null || Boolean.TRUE.equals(p.get("Deleted"))) throw new ApiException(1009, "帖子不存在或已删除");
        return p;
    }

    static boolean follows(Store st, int user, int target) {
        for (Map<String, Object> f : st.table(FOLLOWS)) {
            if (num(f, "UserID") == user && num(f, "TargetID") == target && "User".equals(f.get("Type"))) return true;
        }
        return false;
    }

    /** 当前用户: 参数 userId/userID/uid, 否则请求头 uid 或 token */
    static int viewer(Request r) {
        for (String name : new String[]{"userId", "userID", "uid"}) {
            if (intOf(r.param(name)) > 0) return intOf(r.param(name));
        }
        if (intOf(r.header("uid")) > 0) return intOf(r.header("uid"));
        return num(r.user(), "id");
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double rad = Math.PI / 180, a = Math.sin((lat2 - lat1) * rad / 2), b = Math.sin((lng2 - lng1) * rad / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * rad) * Math.cos(lat2 * rad) * b * b));
    }

    static int num(Map<String, Object> m, String key) {
        return m == null ? 0 : intOf(m.get(key));
    }

    static String str(Map<String, Object> m, String key) {
        return m == null || m.get(key) == null ? "" : String.valueOf(m.get(key));
    }

    static int intOf(Object v) {
        try {
            return v instanceof Number ? ((Number) v).intValue() : (int) Double.parseDouble(String.valueOf(v).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double dbl(Object v) {
        try {
            return v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(String.valueOf(v).trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }
}

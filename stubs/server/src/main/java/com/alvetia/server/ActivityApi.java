package com.alvetia.server;

import static com.alvetia.server.DynamicApi.dbl;
import static com.alvetia.server.DynamicApi.distance;
import static com.alvetia.server.DynamicApi.intOf;
import static com.alvetia.server.DynamicApi.num;
import static com.alvetia.server.DynamicApi.str;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 活动: 活动类型 (发现配置), 发布, 详情, 报名 / 退出 / 删除, 参加的人, 评论和评论点赞, 按地点查. 活动和帖子在同一张表 (DynamicType activity). */
public class ActivityApi implements Api {
    static final String JOINS = "activity_joins", COMMENTS = "activity_comments", COMMENT_LIKES = "activity_comment_likes";
    static final String TYPES = "activity_types";
    static final String IN_PROGRESS = "活动进行中", FINISHED = "活动已结束";

    @Override
    public void register(BackendServer s) {
        s.store().load(TYPES, "/activity_types.json");
        s.route("/api/App/Discovery", r -> r.store().table(TYPES));     // PublicActivitesModels: 活动类型
        s.route("/api/Activity/Publish", this::publish);
        s.route("/api/Activity/Detail", r -> detail(r, activity(r.store(), r.intParam("activityID", 0))));
        s.route("/api/Activity/Join", r -> join(r, true));
        s.route("/api/Activity/Quit", r -> join(r, false));
        s.route("/api/Activity/Delete", this::delete);
        s.route("/api/Activity/PartakeUsers", this::partakers);
        s.route("/api/Activity/CommentList", this::comments);
        s.route("/api/Activity/AddComment", this::addComment);
        s.route("/api/Activity/LikeComment", this::likeComment);
        s.route("/api/Dynamic/ListByQuery", this::byPlace);
    }

    private Object publish(Request r) throws ApiException {
        Store st = r.store();
        int uid = intOf(r.param("UserID"));
        if (st.user(uid) == null) throw new ApiException(1002, "请先登录");
        String title = trim(r.param("Title")), content = trim(r.param("Content"));
        if (r.files().isEmpty()) throw new ApiException(1003, "至少带一张图片");
        if (title.length() < 2 || title.length() > 20) throw new ApiException(1004, "活动主题2-20个字");
        if (content.length() < 5 || content.length() > 2000) throw new ApiException(1005, "活动详情5-2000个字");
        Date start = time(r.param("StartAt")), end = time(r.param("EndAt"));
        if (end.before(start)) throw new ApiException(1006, "结束时间不能小于开始时间");
        if (trim(r.param("BuildingName")).isEmpty() || trim(r.param("Address")).isEmpty()
                || Double.isNaN(dbl(r.param("Latitude"))) || Double.isNaN(dbl(r.param("Longitude")))) {
            throw new ApiException(1007, "请选择活动地点");
        }
        List<String> images = new ArrayList<>();
        for (Map.Entry<String, byte[]> f : r.files().entrySet()) {
            String name = r.fileName(f.getKey());
            images.add(st.saveUpload(f.getValue(), name != null && name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "jpg"));
        }
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("UserID", uid);
        a.put("DynamicType", "activity");
        a.put("Title", title);
        a.put("Content", content);
        a.put("Images", String.join(",", images));
        a.put("StartAt", r.param("StartAt"));
        a.put("EndAt", r.param("EndAt"));
        a.put("CostType", r.param("CostType"));
        a.put("ActivityType", r.param("ActivityType"));
        a.put("HotelCode", intOf(r.param("HotelID")));
        a.put("HotelName", intOf(r.param("HotelID")) > 0 ? r.param("BuildingName") : "");
        a.put("BuildingName", r.param("BuildingName"));
        a.put("Address", r.param("Address"));
        a.put("LimitUserCount", intOf(r.param("LimitUserCount")));
        a.put("Latitude", dbl(r.param("Latitude")));
        a.put("Longitude", dbl(r.param("Longitude")));
        a.put("ShareCount", 0);
        a.put("CreateDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        st.insert(DynamicApi.POSTS, a);
        ChatApi.createActivityGroup(st, a);
        return detail(r, a);
    }

    /** ActivityDetailModel.DataEntity */
    private Map<String, Object> detail(Request r, Map<String, Object> a) {
        Store st = r.store();
        int id = num(a, "id"), owner = num(a, "UserID"), viewer = DynamicApi.viewer(r);
        Map<String, Object> u = st.user(owner), m = new LinkedHashMap<>();
        m.put("ActivityID", id);
        m.put("UserID", owner);
        m.put("UserNickName", str(u, "NickName"));
        m.put("UserAvatar", str(u, "Avatar"));
        m.put("AuthStatus", num(u, "AuthStatus"));
        for (String k : new String[]{"CreateDate", "Title", "Content", "Images", "CostType", "HotelName", "BuildingName", "Address", "ShareCount"}) {
            m.put(k, a.get(k));
        }
        m.put("HotelID", num(a, "HotelCode"));
        m.put("StartTime", a.get("StartAt"));
        m.put("EndTime", a.get("EndAt"));
        m.put("Status", status(a));
        double d = distance(dbl(r.param("latitude")), dbl(r.param("longitude")), dbl(a.get("Latitude")), dbl(a.get("Longitude")));
        m.put("Distance", Double.isNaN(d) ? 0 : d);
        List<Object> people = new ArrayList<>();
        boolean joined = false;
        for (Map<String, Object> j : st.findAll(JOINS, "ActivityID", id)) {
            joined |= num(j, "UserID") == viewer;
            people.add(partaker(st, j));
        }
        m.put("JoinCount", people.size());
        m.put("IsJoin", joined);
        m.put("JoinPeople", people);
        int likes = 0;
        boolean liked = false;
        for (Map<String, Object> f : st.table(DynamicApi.FOLLOWS)) {
            if ("Activity".equals(f.get("Type")) && num(f, "TargetID") == id) {
                likes++;
                liked |= num(f, "UserID") == viewer;
            }
        }
        m.put("ActivityLike", liked);
        m.put("ActivityLikeCount", likes);
        m.put("UserLike", DynamicApi.follows(st, viewer, owner));
        m.put("CommentCount", st.findAll(COMMENTS, "ActivityID", id).size());
        m.put("ShareUrl", st.baseUrl() + "/activity/" + id);
        return m;
    }

    private Object join(Request r, boolean join) throws ApiException {
        Store st = r.store();
        int uid = intOf(r.param("UserID")), id = intOf(r.param("ActivityID"));
        if (st.user(uid) == null) throw new ApiException(1002, "请先登录");
        Map<String, Object> a = activity(st, id), old = null;
        for (Map<String, Object> j : st.findAll(JOINS, "ActivityID", id)) {
            if (num(j, "UserID") == uid) old = j;
        }
        if (join) {
            if (old != null) throw new ApiException(1008, "已经报名了");
            if (num(a, "UserID") == uid) throw new ApiException(1009, "不能报名自己的活动");
            if (FINISHED.equals(status(a))) throw new ApiException(1010, "活动已结束");
            int limit = num(a, "LimitUserCount");
            if (limit > 0 && st.findAll(JOINS, "ActivityID", id).size() >= limit) throw new ApiException(1011, "报名人数已满");
            Map<String, Object> j = new LinkedHashMap<>();
            j.put("ActivityID", id);
            j.put("UserID", uid);
            j.put("JoinDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            st.insert(JOINS, j);
        } else {
            if (old == null) throw new ApiException(1012, "还没有报名");
            st.delete(JOINS, old);
        }
        ChatApi.activityMember(st, id, st.user(uid), join);
        return st.findAll(JOINS, "ActivityID", id).size();
    }

    private Object delete(Request r) throws ApiException {
        Map<String, Object> a = activity(r.store(), intOf(r.param("ActivityID")));
        if (num(a, "UserID") != intOf(r.param("UserID"))) throw new ApiException(1001, "只能删除自己的活动");
        a.put("Deleted", true);
        return null;
    }

    private Object partakers(Request r) throws ApiException {
        Store st = r.store();
        int id = r.intParam("activityID", 0);
        activity(st, id);
        List<Map<String, Object>> rows = st.findAll(JOINS, "ActivityID", id);
        return page(r, rows, 20, j -> partaker(st, j));
    }

    private Map<String, Object> partaker(Store st, Map<String, Object> j) {
        Map<String, Object> u = st.user(num(j, "UserID")), m = new LinkedHashMap<>();
        m.put("UserID", num(j, "UserID"));
        m.put("NikeName", str(u, "NickName"));
        m.put("Avatar", str(u, "Avatar"));
        m.put("JoinDate", j.get("JoinDate"));
        return m;
    }

    private Object comments(Request r) throws ApiException {
        Store st = r.store();
        int id = r.intParam("activityID", 0), viewer = DynamicApi.viewer(r);
        activity(st, id);
        List<Map<String, Object>> rows = new ArrayList<>(st.findAll(COMMENTS, "ActivityID", id));
        rows.sort(Comparator.comparingInt((Map<String, Object> c) -> num(c, "id")).reversed());
        return page(r, rows, 20, c -> DynamicApi.comment(st, COMMENT_LIKES, c, viewer));
    }

    private Object addComment(Request r) throws ApiException {
        Store st = r.store();
        int uid = intOf(r.param("UserID")), id = intOf(r.param("ActivityID")), reply = intOf(r.param("ActivityCommentID"));
        if (st.user(uid) == null) throw new ApiException(1002, "请先登录");
        if (trim(r.param("Content")).isEmpty()) throw new ApiException(1003, "请输入内容");
        activity(st, id);
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("ActivityID", id);
        c.put("UserID", uid);
        c.put("Content", trim(r.param("Content")));
        c.put("ActivityCommentID", reply);
        if (reply > 0) {
            Map<String, Object> target = st.find(COMMENTS, "id", reply);
            if (target == null) throw new ApiException(1013, "回复的评论不存在");
            c.put("TargetUserID", num(target, "UserID"));
        }
        c.put("CreateDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        st.insert(COMMENTS, c);
        return num(c, "id");
    }

    /** 评论点赞 (再次调用则取消) */
    private Object likeComment(Request r) throws ApiException {
        return DynamicApi.toggleCommentLike(r, COMMENTS, COMMENT_LIKES, r.intParam("activityCommentId", 0), 1013);
    }

    /** DynamicListByQueryModel: 一个地点的活动; address=all 且 dynamicAction=created 时是 targetuserId 发的全部动态 */
    private Object byPlace(Request r) {
        Store st = r.store();
        String address = trim(r.param("address")), type = trim(r.param("dynamicType"));
        boolean created = "all".equals(address) && "created".equals(r.param("dynamicAction"));
        int target = r.intParam("targetuserId", -1);
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> first = null;
        for (Map<String, Object> a : st.table(DynamicApi.POSTS)) {
            if (Boolean.TRUE.equals(a.get("Deleted"))) continue;
            if (created ? num(a, "UserID") == target && ("all".equals(type) || type.equals(a.get("DynamicType")))
                    : "activity".equals(a.get("DynamicType")) && address.equals(a.get("Address"))) {
                rows.add(a);
                if (first == null) first = a;
            }
        }
        rows.sort(Comparator.comparingInt((Map<String, Object> a) -> num(a, "id")).reversed());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Address", address);
        m.put("AddressRegion", first == null ? "" : first.get("BuildingName"));
        m.put("AddressImage", first == null ? "" : first.get("Images"));
        double d = first == null ? Double.NaN : distance(dbl(r.param("latitude")), dbl(r.param("longitude")), dbl(first.get("Latitude")), dbl(first.get("Longitude")));
        m.put("Distance", Double.isNaN(d) ? "" : d < 1000 ? (int) d + "m" : String.format("%.1fkm", d / 1000));
        List<Object> list = new ArrayList<>();
        int size = Math.max(1, r.intParam("pageSize", 10)), from = (Math.max(1, r.intParam("pageIndex", 1)) - 1) * size;
        for (int i = from; i < rows.size() && i < from + size; i++) {
            Map<String, Object> e = DynamicApi.entity(r, rows.get(i), DynamicApi.viewer(r));
            if (!created) {     // 活动的赞和报名, 与详情相同
                Map<String, Object> a = detail(r, rows.get(i));
                e.put("IsJoin", a.get("IsJoin"));
                e.put("IsDynamicLike", a.get("ActivityLike"));
                e.put("DynamicLikeCount", a.get("ActivityLikeCount"));
            }
            list.add(e);
        }
        m.put("Data", list);
        return m;
    }

    static Map<String, Object> activity(Store st, int id) throws ApiException {
        Map<String, Object> a = st.find(DynamicApi.POSTS, "id", id);
        if (a == null || !"activity".equals(a.get("DynamicType")) || Boolean.TRUE.equals(a.get("Deleted"))) {
            throw new ApiException(1014, "活动不存在或已删除");
        }
        return a;
    }

    static String status(Map<String, Object> a) {
        try {
            return time(String.valueOf(a.get("EndAt"))).before(new Date()) ? FINISHED : IN_PROGRESS;
        } catch (ApiException e) {
            return IN_PROGRESS;
        }
    }

    private static Date time(String s) throws ApiException {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(trim(s));
        } catch (ParseException e) {
            throw new ApiException(1015, "时间格式不对");
        }
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static List<Object> page(Request r, List<Map<String, Object>> rows, int defSize,
                                     java.util.function.Function<Map<String, Object>, Object> f) {
        int size = Math.max(1, r.intParam("pageSize", defSize)), from = (Math.max(1, r.intParam("pageIndex", 1)) - 1) * size;
        List<Object> page = new ArrayList<>();
        for (int i = from; i < rows.size() && i < from + size; i++) {
            page.add(f.apply(rows.get(i)));
        }
        return page;
    }
}

package com.alvetia.server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天: 聊天文件上传, 群组 (酒店圈群组按城市, 活动群), 群成员, 加群退群, 酒店聊天室, 聊天室里的人的资料, 意见反馈.
 * 群表 "groups": RoomJID (group_<id> / activity_<活动 id>), Title, Avtar, City, Location, Descption, ActivityID;
 * 群表和活动 (帖子表) 的 id 出自同一个序列, 所以 JID 里的号码只对应一个群;
 * 成员表 "group_members": roomid, UserID, Power (2 = 群主).
 * 活动群在发布活动时建 (发起人是群主), 报名 / 退出活动即加入 / 离开它; 城市带不带 "市" 都是同一个城市.
 */
public class ChatApi implements Api {
    // 与 app 的 unnamed.ApiUrls 一致
    static final String FILE_UPLOAD_URL = "/api/File/Upload";
    static final String MEDIA_UPLOAD_URL = "/api/File/UploadMedia";
    static final String CITY_GROUP_LIST = "/api/Group/CityList";
    static final String MY_GROUP_LIST = "/api/Group/MyList";
    static final String GROUP_LIST = "/api/Group/ActivityGroupList";
    static final String GROUP_DETAIL = "/api/Group/Detail";
    static final String GROUP_MEMBERS = "/api/Group/Members";
    static final String GROUP_INFO_BY_USER = "/api/Group/InfoByUser";
    static final String JOIN_GROUP = "/api/Group/Join";
    static final String QUIT_GROUP = "/api/Group/Quit";
    static final String ROOM_JOIN_URL = "/api/Room/Join";
    static final String ROOM_DATA_URL = "/api/Room/Data";
    static final String TRUE_WORDS_URL = "/api/Room/TrueWords";
    static final String FEEDBACK_URL = "/api/Feedback/Chat";

    @Override
    public void register(BackendServer s) {
        s.store().shareIds("groups", DynamicApi.POSTS);
        Handler upload = r -> {
            List<String> urls = new ArrayList<>();
            for (Map.Entry<String, byte[]> f : r.files().entrySet()) {
                String name = String.valueOf(r.fileName(f.getKey()));
                urls.add(r.store().saveUpload(f.getValue(), name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "bin"));
            }
            if (urls.isEmpty()) throw new ApiException(1001, "没有文件");
            return urls;
        };
        s.route(FILE_UPLOAD_URL, upload);
        s.route(MEDIA_UPLOAD_URL, upload);
        s.route(CITY_GROUP_LIST, r -> page(r, cityGroups(r, false), "pageSize", "pageNumber"));
        s.route(MY_GROUP_LIST, r -> {
            if (r.param("userJid") != null) {
                return activityGroups(r.store(), myGroups(r.store(), r.store().find("users", "Account", r.param("userJid")), true));
            }
            List<Map<String, Object>> mine = myGroups(r.store(), AccountApi.loggedIn(r), false);
            if (r.param("keyword") != null) mine.removeIf(g -> !String.valueOf(g.get("Title")).contains(r.param("keyword")));
            return page(r, mine, "pageSize", "pageNumber");
        });
        s.route(GROUP_LIST, r -> activityGroups(r.store(), slice(cityGroups(r, true), r.intParam("pagesize", 20), r.intParam("pagenumber", 1))));
        s.route(GROUP_DETAIL, r -> group(r.store(), r.param("roomid")));
        s.route(GROUP_MEMBERS, r -> {
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map<String, Object> m : r.store().findAll("group_members", "roomid", roomId(group(r.store(), r.param("roomid"))))) {
                Map<String, Object> u = r.store().user(m.get("UserID"));
                if (u != null) users.add(profile(u));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("User", slice(users, r.intParam("pageSize", 20), r.intParam("pageNumber", 1)));
            return data;
        });
        s.route(GROUP_INFO_BY_USER, r -> activityGroups(r.store(), List.of(group(r.store(), r.param("groupJid")))));
        s.route(JOIN_GROUP, r -> {
            Map<String, Object> g = group(r.store(), r.param("roomid"));
            Map<String, Object> user = r.store().user(r.intParam("userid", 0));
            if (user == null) throw new ApiException(1002, "请先登录");
            addMember(r.store(), g, user, 0);
            return g;
        });
        s.route(QUIT_GROUP, r -> {
            Map<String, Object> g = group(r.store(), r.param("roomid"));
            Map<String, Object> m = member(r.store(), g, r.store().user(r.intParam("userid", 0)));
            if (m == null) throw new ApiException(1003, "你不在这个群里");
            r.store().delete("group_members", m);
            return null;
        });
        s.route(ROOM_JOIN_URL, r -> {
            Map<?, ?> body = new Gson().fromJson(r.body(), Map.class);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("RoomID", body.get("RoomID"));
            row.put("UserID", String.valueOf(body.get("UserID")).replace(".0", ""));
            row.put("HotelName", body.get("HotelName"));
            r.store().insert("room_users", row);
            return null;
        });
        s.route(ROOM_DATA_URL, r -> {
            for (Map<String, Object> row : r.store().findAll("room_users", "RoomID", r.param("RoomID"))) {
                if (String.valueOf(row.get("UserID")).equals(r.param("UserID"))) r.store().delete("room_users", row);
            }
            return null;
        });
        s.route(FEEDBACK_URL, ChatApi::feedback);
        s.route(TRUE_WORDS_URL, r -> {
            List<Map<String, Object>> users = new ArrayList<>();
            for (Object account : new Gson().fromJson(r.body(), List.class)) {
                Map<String, Object> u = r.store().find("users", "Account", account);
                if (u != null) users.add(profile(u));
            }
            return users;
        });
    }

    /** 意见反馈一条 (FeedbackChatModel.DataEntity): 图片 (ContentType 1) 的内容是上传后的地址 */
    static Object feedback(Request r) throws ApiException {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("UserID", r.intParam("UserID", 0));
        row.put("ContentType", r.intParam("ContentType", 0));
        byte[] image = r.file("file0");
        if ("1".equals(r.param("ContentType"))) {
            if (image == null || image.length == 0) throw new ApiException(1001, "没有图片");
            row.put("Content", r.store().saveUpload(image, "jpg"));
        } else {
            if (r.param("Content") == null || r.param("Content").isEmpty()) throw new ApiException(1001, "内容不能为空");
            row.put("Content", r.param("Content"));
        }
        row.put("CreateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        r.store().insert("feedback", row);
        row.put("ID", row.get("id"));
        return row;
    }

    /** roomid 是群的 JID 或 JID 里的号码 (group_<n> / activity_<n>) */
    static Map<String, Object> group(Store store, String id) throws ApiException {
        Map<String, Object> g = store.find("groups", "RoomJID", id);
        if (g == null) g = store.find("groups", "RoomJID", "group_" + id);
        if (g == null) g = store.find("groups", "RoomJID", "activity_" + id);
        if (g == null) throw new ApiException(1004, "群组不存在");
        return g;
    }

    static Object roomId(Map<String, Object> group) {
        return group.get("id");
    }

    static Map<String, Object> member(Store store, Map<String, Object> group, Map<String, Object> user) {
        if (user == null) return null;
        for (Map<String, Object> m : store.findAll("group_members", "roomid", roomId(group))) {
            if (m.get("UserID").equals(user.get("id"))) return m;
        }
        return null;
    }

    static void addMember(Store store, Map<String, Object> group, Map<String, Object> user, int power) {
        if (member(store, group, user) != null) return;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("roomid", roomId(group));
        m.put("UserID", user.get("id"));
        m.put("Power", power);
        store.insert("group_members", m);
    }

    /** 发布活动时建它的群 activity_<活动 id>, 发起人是群主; 城市是离活动地点最近的酒店的城市 */
    static void createActivityGroup(Store store, Map<String, Object> activity) {
        Map<String, Object> hotel = store.table(HotelApi.HOTELS).stream().min(Comparator.comparingDouble(h -> DynamicApi.distance(
                DynamicApi.dbl(activity.get("Latitude")), DynamicApi.dbl(activity.get("Longitude")),
                DynamicApi.dbl(h.get("Latitude")), DynamicApi.dbl(h.get("Longitude"))))).orElse(null);
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("RoomJID", "activity_" + activity.get("id"));
        g.put("Title", activity.get("Title"));
        g.put("Avtar", String.valueOf(activity.get("Images")).split(",")[0]);
        g.put("City", DynamicApi.str(hotel, "City"));
        g.put("Location", activity.get("Address"));
        g.put("Descption", activity.get("Content"));
        g.put("ActivityID", activity.get("id"));
        addMember(store, store.insert("groups", g), store.user(activity.get("UserID")), 2);
    }

    /** 报名 / 退出活动: 加入 / 离开活动的群 (没有群的活动, 如直接放进后台的, 不管) */
    static void activityMember(Store store, int activityId, Map<String, Object> user, boolean join) {
        Map<String, Object> g = store.find("groups", "RoomJID", "activity_" + activityId);
        if (g == null) return;
        if (join) addMember(store, g, user, 0);
        else store.delete("group_members", member(store, g, user));
    }

    /** 参数 city 这个城市 (带不带 "市" 都行) 的活动群 (有 ActivityID) 或酒店圈群组 */
    static List<Map<String, Object>> cityGroups(Request r, boolean activity) {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map<String, Object> g : r.store().table("groups")) {
            if (HotelApi.city(r.param("city")).equals(HotelApi.city(DynamicApi.str(g, "City"))) && (g.get("ActivityID") != null) == activity) {
                groups.add(g);
            }
        }
        return groups;
    }

    /** user 所在的活动群 (有 ActivityID) 或酒店圈群组 */
    static List<Map<String, Object>> myGroups(Store store, Map<String, Object> user, boolean activity) {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map<String, Object> g : store.table("groups")) {
            if (member(store, g, user) != null && (g.get("ActivityID") != null) == activity) groups.add(g);
        }
        return groups;
    }

    static Map<String, Object> profile(Map<String, Object> user) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("UserID", user.get("id"));
        p.put("Account", user.get("Account"));
        p.put("NickName", user.get("NickName"));
        p.put("Avatar", user.get("Avatar"));
        return p;
    }

    /** GroupModel 的样子: JID, Title, Avator, Description, Users (UserJID, NickName, Avatar, Power) */
    static List<Map<String, Object>> activityGroups(Store store, List<Map<String, Object>> groups) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> g : groups) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("JID", g.get("RoomJID"));
            d.put("Title", g.get("Title"));
            d.put("Avator", g.get("Avtar"));
            d.put("Description", g.get("Descption"));
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map<String, Object> m : store.findAll("group_members", "roomid", roomId(g))) {
                Map<String, Object> u = store.user(m.get("UserID"));
                if (u == null) continue;
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("UserJID", u.get("Account"));
                e.put("NickName", u.get("NickName"));
                e.put("Avatar", u.get("Avatar"));
                e.put("Power", m.get("Power"));
                users.add(e);
            }
            d.put("Users", users);
            list.add(d);
        }
        return list;
    }

    static Map<String, Object> page(Request r, List<Map<String, Object>> rows, String sizeName, String numberName) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("List", slice(rows, r.intParam(sizeName, 20), r.intParam(numberName, 1)));
        return data;
    }

    static <T> List<T> slice(List<T> rows, int size, int number) {
        int from = Math.min(rows.size(), Math.max(0, (number - 1) * size));
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }
}

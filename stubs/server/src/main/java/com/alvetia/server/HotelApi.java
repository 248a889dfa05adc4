package com.alvetia.server;

import static com.alvetia.server.DynamicApi.dbl;
import static com.alvetia.server.DynamicApi.distance;
import static com.alvetia.server.DynamicApi.num;
import static com.alvetia.server.DynamicApi.str;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 酒店: 附近/同城/搜索, 详情, 周边, 横幅, 酒店服务与提交, PMS 住客验证和账单. 数据来自 hotels.json. */
public class HotelApi implements Api {
    static final String HOTELS = "hotels", SERVICE_TYPES = "hotel_service_types", GUESTS = "pms_guests",
            BILLS = "pms_bills", PERIPHERY = "hotel_periphery", BANNERS = "hot_banners", REQUESTS = "hotel_service_requests";

    @Override
    public void register(BackendServer s) {
        load(s.store());
        s.route("/api/Hotel/NearList", r -> page(r, hotels(r, null)));
        s.route("/api/Hotel/Search", r -> page(r, hotels(r, r.param("keyWords"))));
        s.route("/api/Hotel/ByKeyword", this::byKeyword);
        s.route("/api/Hotel/Detail", this::detail);
        s.route("/api/Hotel/Periphery", this::periphery);
        s.route("/api/Hotel/Goods", this::goods);
        s.route("/api/Banner/Hot", r -> r.store().table(BANNERS));
        s.route("/api/HotelService/Types", this::serviceTypes);
        s.route("/api/HotelService/Submit", this::submit);
        s.route("/api/Pms/GuestInfo", this::guestInfo);
        s.route("/api/Pms/Bill", this::bill);
    }

    private static void load(Store st) {
        if (!st.table(HOTELS).isEmpty()) return;
        Map<String, List<Map<String, Object>>> data = new Gson().fromJson(new InputStreamReader(
                        HotelApi.class.getResourceAsStream("/hotels.json"), StandardCharsets.UTF_8),
                new TypeToken<Map<String, List<Map<String, Object>>>>() {
                }.getType());
        String[][] tables = {{"hotels", HOTELS}, {"serviceTypes", SERVICE_TYPES}, {"guests", GUESTS}, {"bills", BILLS},
                {"periphery", PERIPHERY}, {"banners", BANNERS}};
        for (String[] t : tables) {
            for (Map<String, Object> row : data.get(t[0])) {
                for (Map.Entry<String, Object> e : row.entrySet()) {
                    if (e.getValue() instanceof Double && (Double) e.getValue() == Math.rint((Double) e.getValue())
                            && !e.getKey().matches("Latitude|Longitude|Debit|Credit")) {
                        e.setValue(((Double) e.getValue()).intValue());
                    }
                }
                st.insert(t[1], row);
            }
        }
    }

    /** 按城市 (同城) 或关键字选出酒店, 按离 latitude/longitude 的距离排序 */
    private static List<Map<String, Object>> hotels(Request r, String keyWords) {
        double lat = dbl(r.param("latitude")), lng = dbl(r.param("longitude"));
        String city = city(r.param("city"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> h : r.store().table(HOTELS)) {
            if (keyWords != null && !(str(h, "HotelName").contains(keyWords.trim()) || str(h, "Address").contains(keyWords.trim()))) continue;
            if (keyWords == null && !city.isEmpty() && !city.equals(city(str(h, "City")))) continue;
            list.add(hotel(r.store(), h, lat, lng));
        }
        list.sort(Comparator.comparingDouble(h -> (Double) h.get("Distance")));
        return list;
    }

    static String city(String name) {
        return name == null ? "" : name.trim().replaceAll("市$", "");
    }

    /** 列表里的酒店 (NearHotelModel / MoreHotelModel 的 DataEntity) */
    private static Map<String, Object> hotel(Store st, Map<String, Object> h, double lat, double lng) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"HotelID", "HotelName", "City", "District", "Address", "Latitude", "Longitude", "PMSChainID"}) {
            m.put(k, h.get(k));
        }
        m.put("HotelImgs", str(h, "HotelImgs"));
        double d = distance(lat, lng, dbl(h.get("Latitude")), dbl(h.get("Longitude")));
        m.put("Distance", Double.isNaN(d) ? 0.0 : Math.round(d) * 1.0);
        m.put("DistanceTag", Double.isNaN(d) ? "" : d < 1000 ? Math.round(d) + "m" : String.format("%.1fkm", d / 1000));
        int people = 0, near = 0;
        for (Map<String, Object> u : st.table("users")) {
            double du = distance(dbl(h.get("Latitude")), dbl(h.get("Longitude")), dbl(u.get("Latitude")), dbl(u.get("Longitude")));
            if (du <= 500) people++;
            if (du <= 5000) near++;
        }
        m.put("PeopleNum", people);
        m.put("NearPeopleNum", near);
        m.put("IsActivities", false);
        return m;
    }

    static List<Map<String, Object>> page(Request r, List<Map<String, Object>> rows) {
        int size = Math.max(1, r.intParam("pageSize", 20)), from = (Math.max(1, r.intParam("pageIndex", 1)) - 1) * size;
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    private Object byKeyword(Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> h : hotels(r, r.param("key") == null ? "" : r.param("key"))) {
            Map<String, Object> m = new LinkedHashMap<>();
            Map<String, Object> row = hotelRow(r.store(), (Integer) h.get("HotelID"));
            m.put("ID", h.get("HotelID"));
            m.put("HotelCode", h.get("HotelID"));
            m.put("HotelName", h.get("HotelName"));
            m.put("CityName", h.get("City"));
            m.put("Address", h.get("Address"));
            m.put("Rating", row.get("Rating"));
            m.put("Latitude", h.get("Latitude"));
            m.put("Longitude", h.get("Longitude"));
            m.put("PMSHotelID", h.get("PMSChainID"));
            m.put("ChainID", h.get("PMSChainID"));
            m.put("Distance", h.get("Distance"));
            list.add(m);
        }
        return page(r, list);
    }

    static Map<String, Object> hotelRow(Store st, int hotelId) {
        return st.find(HOTELS, "HotelID", hotelId);
    }

    private Object detail(Request r) throws ApiException {
        Map<String, Object> h = hotelRow(r.store(), r.intParam("HotelID", 0));
        if (h == null) throw new ApiException(1001, "酒店不存在");
        Map<String, Object> m = hotel(r.store(), h, Double.NaN, Double.NaN);
        m.put("Rating", h.get("Rating"));
        m.put("Desc", str(h, "Desc"));
        List<Map<String, Object>> amenities = new ArrayList<>();
        for (Object name : (List<?>) h.get("Amenities")) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("AmenityName", name);
            a.put("AmenityImage", "");
            amenities.add(a);
        }
        m.put("Amenities", amenities);
        return m;
    }

    /** 大众点评的周边分类, 链接指向所给城市 */
    private Object periphery(Request r) {
        String city = city(r.param("cityname"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : r.store().table(PERIPHERY)) {
            Map<String, Object> m = new LinkedHashMap<>(p);
            m.put("Url", str(p, "Url").replace("{city}", city.isEmpty() ? "上海" : city));
            m.put("Image", "");
            list.add(m);
        }
        return list;
    }

    /** 酒店商品: 这家酒店的商品模块 (ModuleName, Product), 没有商品时为空 */
    private Object goods(Request r) throws ApiException {
        Map<String, Object> h = hotelRow(r.store(), r.intParam("hotelID", 0));
        if (h == null) throw new ApiException(1001, "酒店不存在");
        return h.get("Goods") == null ? new ArrayList<>() : h.get("Goods");
    }

    private Object serviceTypes(Request r) throws ApiException {
        Map<String, Object> h = hotelRow(r.store(), r.intParam("hotelID", 0));
        if (h == null) throw new ApiException(1001, "酒店不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object id : (List<?>) h.get("Services")) {
            Map<String, Object> t = new LinkedHashMap<>(r.store().find(SERVICE_TYPES, "ID", ((Number) id).intValue()));
            t.remove("id");
            t.put("Image", "");
            list.add(t);
        }
        return list;
    }

    private Object submit(Request r) throws ApiException {
        Store st = r.store();
        if (hotelRow(st, r.intParam("HotelID", 0)) == null) throw new ApiException(1001, "酒店不存在");
        int type = r.intParam("ServiceTypeID", 0);
        if (st.find(SERVICE_TYPES, "ID", type) == null) throw new ApiException(1002, "请选择服务类型");
        if (r.param("RoomNo") == null || r.param("RoomNo").trim().isEmpty()) throw new ApiException(1003, "请填写房间号");
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"HotelID", "HotelName", "RoomNo", "ServiceTypeID", "Content", "Sponsor", "SponsorTel",
                "PMSMebID", "FolioID", "CheckInPerson"}) {
            if (r.param(k) != null) m.put(k, r.param(k));
        }
        m.put("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        st.insert(REQUESTS, m);
        return m;
    }

    /** 住客验证: PMS 酒店号 + 房间号 + 证件号后4位 */
    private Object guestInfo(Request r) throws ApiException {
        int chain = r.intParam("hotelID", 0);
        String room = r.param("roomNo"), idNo = r.param("idNo");
        for (Map<String, Object> g : r.store().table(GUESTS)) {
            if (num(g, "ChainID") == chain && str(g, "RoomNo").equals(room) && idNo != null && idNo.length() == 4
                    && str(g, "DocNo").endsWith(idNo)) {
                Map<String, Object> m = new LinkedHashMap<>(g);
                m.remove("id");
                m.remove("RoomNo");
                return m;
            }
        }
        throw new ApiException(1004, "未查到入住信息, 请核对房间号和证件号");
    }

    private Object bill(Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> b : r.store().table(BILLS)) {
            if (num(b, "ChainID") == r.intParam("chainID", 0) && num(b, "FolioID") == r.intParam("folioID", 0)) {
                list.add(b);
            }
        }
        return list;
    }
}

/*
 * Fills fixed lookup tables once, in the static block: code-to-label and reverse label-to-code
 * maps for activity charge, type and range, bed labels numbered from 1, each listed amenity code
 * mapped to the same icon, and order status codes to labels. The maps are public, static and
 * mutable, so every caller shares them. An instance's toString gives the current time as formatted
 * text.
 */
package com.alvetia.travel.util;

import com.alvetia.travel.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 固定的对照表: 代码 <-> 显示文字 (活动费用/类型/范围, 床型, 订单状态), 酒店设施代码 -> 图标
 */
public class DefaultDate {
    public static Map<String, String> activityCharge = new HashMap<String, String>();
    public static Map<String, String> activityChargeCode = new HashMap<String, String>();
    public static Map<String, String> activityType = new HashMap<String, String>();
    public static Map<String, String> activityTypeCode = new HashMap<String, String>();
    public static Map<String, String> activityRange = new HashMap<String, String>();
    public static Map<String, String> activityRangeCode = new HashMap<String, String>();
    public static Map<Integer, String> bedType = new HashMap<Integer, String>();
    public static Map<Integer, Integer> hotelAmenities = new HashMap<Integer, Integer>();
    public static Map<String, String> orderStatus = new HashMap<String, String>();

    static {
        // put fills a pair of maps at once, so each code and label can be looked up both ways.
        put(activityCharge, activityChargeCode, new String[]{"1", "2", "3", "4"},
                new String[]{"免费", "AA制", "我请客", "男士买单"});
        put(activityType, activityTypeCode, new String[]{"1", "2", "3", "4", "5", "6"},
                new String[]{"吃饭", "唱歌", "运动", "旅游", "看电影", "其他"});
        put(activityRange, activityRangeCode, new String[]{"1", "2"}, new String[]{"公开", "好友"});
        String[] beds = {"大床", "双床", "大床/双床", "单人床", "多床"};
        for (int i = 0; i < beds.length; i++) {
            // Bed numbers start at 1: 1 gives the first label, 5 the last.
            bedType.put(i + 1, beds[i]);
        }
        for (int code : new int[]{102, 57, 15, 29, 61, 9, 98, 42, 60}) {
            hotelAmenities.put(code, R.drawable.icon);
        }
        orderStatus.put("N", "处理中");
        // Two status codes share one label, and these labels have no reverse map.
        orderStatus.put("PENDING", "处理中");
        orderStatus.put("CONFIRMED", "已确认");
        orderStatus.put("CANCELLED", "已取消");
        orderStatus.put("COMPLETED", "已完成");
    }

    /**
     * Codes and labels are paired by index, so labels must be at least as long as codes; a
     * repeated label would keep only its last code in byLabel.
     */
    private static void put(Map<String, String> byCode, Map<String, String> byLabel, String[] codes, String[] labels) {
        for (int i = 0; i < codes.length; i++) {
            byCode.put(codes[i], labels[i]);
            byLabel.put(labels[i], codes[i]);
        }
    }

    /** 当前时间 (列表的刷新时间) */
    @Override
    public String toString() {
        // A new formatter per call, using the device's default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}

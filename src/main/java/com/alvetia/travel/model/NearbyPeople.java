// 旧版本 (atrip) 的附近的人
package com.alvetia.travel.model;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Serializable bean in which every field is a String, including distance, which ComparatorValues
 * parses into metres.
 */
public class NearbyPeople implements Serializable {
    private String age;
    private String distance;
    private String id;
    private String name;
    private String newTime;
    private String sex;
    private String theme;
    private String url;
    private String vip;

    /** 按距离由近到远排序 */
    public static final class ComparatorValues implements Comparator<NearbyPeople> {
        /**
         * Orders by the parsed metre values with Double.compare, e.g. "500m" (500.0) before
         * "1.2km" (1200.0); entries whose distance cannot be parsed map to Double.MAX_VALUE, tie
         * with each other and fall after ordinary distances.
         */
        @Override
        public int compare(NearbyPeople object1, NearbyPeople object2) {
            return Double.compare(distance(object1), distance(object2));
        }

        /** "500m" / "1.2km" -> 米; 没有距离的排最后 */
        private static double distance(NearbyPeople people) {
            // Read outside the try, so a null NearbyPeople throws NullPointerException, whereas a
            // null distance string fails inside the try and sorts last.
            String text = people.getDistance();
            try {
                // The "km" test must come first because "1.2km" also ends with "m"; here "1.2km"
                // becomes 1.2 * 1000 = 1200.0.
                if (text.endsWith("km")) return Double.parseDouble(text.substring(0, text.length() - 2)) * 1000;
                // A trailing "m" is stripped ("500m" gives 500.0); text with no unit is parsed as
                // is, so "800" counts as 800 metres.
                return Double.parseDouble(text.endsWith("m") ? text.substring(0, text.length() - 1) : text);
            } catch (Exception e) {
                // Catches NumberFormatException for text such as "" or "near" and
                // NullPointerException for a null string.
                return Double.MAX_VALUE;
            }
        }
    }

    public String getAge() {
        return age;
    }

    public String getDistance() {
        return distance;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNewTime() {
        return newTime;
    }

    public String getSex() {
        return sex;
    }

    public String getTheme() {
        return theme;
    }

    public String getUrl() {
        return url;
    }

    public String getVip() {
        return vip;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewTime(String newTime) {
        this.newTime = newTime;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}

// Stand-in data of the AMap SDKs: the places (places.txt) that geocoding, POI search and location answer from.
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Places {
    /** 名称, 纬度, 经度, 省, 市, 区, 地址 */
    public static final class Place {
        public String name, province, city, district, address;
        public double latitude, longitude;
    }

    private static List<Place> places;

    public static synchronized List<Place> all() {
        if (places == null) {
            places = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    Places.class.getResourceAsStream("places.txt"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String[] f = line.split(",");
                    if (f.length < 7 || line.startsWith("#")) continue;
                    Place p = new Place();
                    p.name = f[0];
                    p.latitude = Double.parseDouble(f[1]);
                    p.longitude = Double.parseDouble(f[2]);
                    p.province = f[3];
                    p.city = f[4];
                    p.district = f[5];
                    p.address = f[6];
                    places.add(p);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return places;
    }

    /** 当前位置: 系统属性 alvetia.location ("纬度,经度"), 否则应用的字符串资源 location_latitude/location_longitude */
    public static LatLonPoint current(android.content.Context context) {
        String setting = System.getProperty("alvetia.location");
        if (setting == null) {
            android.content.res.Resources res = context.getResources();
            setting = res.getString(res.getIdentifier("location_latitude", "string", context.getPackageName())) + ","
                    + res.getString(res.getIdentifier("location_longitude", "string", context.getPackageName()));
        }
        String[] f = setting.split(",");
        return new LatLonPoint(Double.parseDouble(f[0].trim()), Double.parseDouble(f[1].trim()));
    }

    public static double distance(LatLonPoint a, double latitude, double longitude) {
        double r = Math.PI / 180, dLat = (latitude - a.getLatitude()) * r, dLng = (longitude - a.getLongitude()) * r;
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(a.getLatitude() * r) * Math.cos(latitude * r)
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    public static Place nearest(LatLonPoint point) {
        Place best = null;
        for (Place p : all()) {
            if (best == null || distance(point, p.latitude, p.longitude) < distance(point, best.latitude, best.longitude)) {
                best = p;
            }
        }
        return best;
    }

    public static List<PoiItem> around(LatLonPoint point, double radius, String keyword) {
        List<PoiItem> list = new ArrayList<>();
        for (Place p : all()) {
            if ((point == null || distance(point, p.latitude, p.longitude) <= radius)
                    && (keyword == null || keyword.isEmpty() || p.name.contains(keyword) || p.address.contains(keyword))) {
                list.add(new PoiItem(p));
            }
        }
        return list;
    }
}

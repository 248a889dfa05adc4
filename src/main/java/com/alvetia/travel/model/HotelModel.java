/*
 * Holds one hotel's listing data, mostly as text, plus its amenities, users and rooms, and
 * supplies ComparatorValues for sorting hotels by their distance text. The comparator is the only
 * logic: it turns a distance string such as 1.2km or 850m into metres and orders by that value, so
 * the format of distance matters to anyone who sets it. images, hotelAmenities and users start as
 * empty lists, while rooms starts null.
 */
package com.alvetia.travel.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * 酒店
 */
public class HotelModel implements Serializable {
    private String id;
    private String hotelName;
    private String hotelCode;
    private String cityName; //城市名称
    private String segmentCategory;
    /**
     * lowestPrice, rating and score are Strings; nothing in this class parses them, so comparing
     * them as numbers needs a parse first.
     */
    private String lowestPrice;
    private String shortDesc;
    private String rating;
    private String score;
    private String themeCategory;
    private double latitude;//纬度
    private double lontitude;//经度
    private int districtCode;
    private String location;
    private String street;
    private String hotelPicUrl ; // 酒店首图
    /**
     * images, hotelAmenities and users are created empty here, so their getters return non-null
     * lists unless a setter stores null; each getter returns the stored list itself.
     */
    private ArrayList<String> images = new ArrayList<>();
    private String areaLocation;
    private String hotDegree;
    /**
     * Read by ComparatorValues, which expects a number followed by km or m; other text either
     * sorts as 0 metres or throws.
     */
    private String distance;
    private ArrayList<AmenitiesModel> hotelAmenities = new ArrayList<>();
    private ArrayList<User> users = new ArrayList<>();
    private String createdAt;
    private String updatedAt;
    private boolean dirty;
    /**
     * Unlike the other lists, rooms has no initial value and stays null until setRooms is called.
     */
    private ArrayList<HotelRoomModel> rooms;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAreaLocation() {
        return areaLocation;
    }

    public void setAreaLocation(String areaLocation) {
        this.areaLocation = areaLocation;
    }

    public String getHotDegree() {
        return hotDegree;
    }

    public void setHotDegree(String hotDegree) {
        this.hotDegree = hotDegree;
    }

    public ArrayList<HotelRoomModel> getRooms() {
        return rooms;
    }

    public void setRooms(ArrayList<HotelRoomModel> rooms) {
        this.rooms = rooms;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public int getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(int district_code) {
        this.districtCode = district_code;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLontitude() {
        return lontitude;
    }

    public void setLontitude(double lontitude) {
        this.lontitude = lontitude;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getHotelPicUrl() {
        return hotelPicUrl;
    }

    public void setHotelPicUrl(String hotelPicUrl) {
        this.hotelPicUrl = hotelPicUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getHotelCode() {
        return hotelCode;
    }

    public void setHotelCode(String hotelCode) {
        this.hotelCode = hotelCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getSegmentCategory() {
        return segmentCategory;
    }

    public void setSegmentCategory(String segmentCategory) {
        this.segmentCategory = segmentCategory;
    }

    public String getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(String lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getThemeCategory() {
        return themeCategory;
    }

    public void setThemeCategory(String themeCategory) {
        this.themeCategory = themeCategory;
    }

    public ArrayList<AmenitiesModel> getHotelAmenities() {
        return hotelAmenities;
    }

    public void setHotelAmenities(ArrayList<AmenitiesModel> hotelAmenities) {
        this.hotelAmenities = hotelAmenities;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public ArrayList<User> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<User> users) {
        this.users = users;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    @Override
    public String toString() {
        // Lists are printed through ArrayList.toString, so images, amenities, users and rooms show
        // their elements' own toString output; rooms prints null when it was never set.
        return "HotelModel{" +
                "id='" + id + '\'' +
                ", hotelName='" + hotelName + '\'' +
                ", hotelCode='" + hotelCode + '\'' +
                ", cityName='" + cityName + '\'' +
                ", segmentCategory='" + segmentCategory + '\'' +
                ", lowestPrice='" + lowestPrice + '\'' +
                ", shortDesc='" + shortDesc + '\'' +
                ", rating='" + rating + '\'' +
                ", score='" + score + '\'' +
                ", themeCategory='" + themeCategory + '\'' +
                ", latitude=" + latitude +
                ", lontitude=" + lontitude +
                ", districtCode=" + districtCode +
                ", location='" + location + '\'' +
                ", street='" + street + '\'' +
                ", hotelPicUrl='" + hotelPicUrl + '\'' +
                ", images=" + images +
                ", areaLocation='" + areaLocation + '\'' +
                ", hotDegree='" + hotDegree + '\'' +
                ", distance='" + distance + '\'' +
                ", hotelAmenities=" + hotelAmenities +
                ", users=" + users +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", rooms=" + rooms +
                '}';
    }

    //根据距离从小到大排序, 距离为空的排在后面
    public static final class ComparatorValues implements Comparator<HotelModel> {

        @Override
        public int compare(HotelModel object1, HotelModel object2) {
            // A null hotel is treated like one with a null or empty distance. When both sides lack
            // a distance they tie, so a stable sort such as Collections.sort keeps their relative
            // order.
            if ((object1 == null || object1.getDistance() == null || object1.getDistance().length() == 0)
                    && (object2 == null || object2.getDistance() == null || object2.getDistance().length() == 0)) {
                return 0;
            }
            // Here only object2 lacks a distance, so object1 comes first; the next check is the
            // mirror case, which puts object1 behind.
            if (object2 == null || object2.getDistance() == null || object2.getDistance().length() == 0) {
                return -1;
            }
            if (object1 == null || object1.getDistance() == null || object1.getDistance().length() == 0) {
                return 1;
            }

            int result;
            // Both values start at 0, so a distance containing neither km nor m, such as 500,
            // counts as 0 metres and sorts ahead of any positive distance.
            Double m1 = 0D;
            Double m2 = 0D;
            //可能 km m
            if (object1.getDistance().contains("km")) {
                // km must be tested before m because km also contains m. 1.2km becomes 1.2 × 1000
                // = 1200.0 here, whereas stripping only m would leave 1.2k and Double.valueOf
                // would throw NumberFormatException. Any other non-numeric leftover also throws,
                // and the exception escapes compare and the sort calling it.
                m1 = Double.valueOf(object1.getDistance().replace("km", "")) * 1000;
            } else if (object1.getDistance().contains("m")) {
                // 850m becomes 850.0, so 850m sorts before 1.2km at 1200.0.
                m1 = Double.valueOf(object1.getDistance().replace("m", ""));
            }
            if (object2.getDistance().contains("km")) {
                m2 = Double.valueOf(object2.getDistance().replace("km", "")) * 1000;
            } else if (object2.getDistance().contains("m")) {
                m2 = Double.valueOf(object2.getDistance().replace("m", ""));
            }
            // Compares the unboxed metre values, so equal distances give 0 and 1km ties with
            // 1000m.
            if (m1 > m2) {
                result = 1;
            } else if (m1 < m2) {
                result = -1;
            } else {
                result = 0;
            }
            return result;
        }
    }
}

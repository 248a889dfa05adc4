/*
 * Holds a list of hotel records, each with location, city and zone identifiers, a rating, a score,
 * a lowest price and a distance, as plain mutable fields read and written through getters and
 * setters. The outer object adds the Data list on top of what Base carries. Each DataEntity is one
 * hotel and shares no state with the others. Nothing here computes, validates or orders values.
 */
package com.alvetia.travel.model;

import java.util.List;

public class ByKeywordGetHotel extends Base {

    /**
     * Stays null until setData runs. The list reference is stored as given, so later changes to
     * the caller's list show through getData.
     */
    private List<DataEntity> Data;

    public List<DataEntity> getData() {
        return Data;
    }

    public void setData(List<DataEntity> data) {
        this.Data = data;
    }

    /**
     * One hotel entry. Primitive fields start at 0 and String fields at null until a setter runs,
     * so a missing number reads back as 0 or 0.0 rather than as absent.
     */
    public static class DataEntity {
        private int ID;
        private String CityCode;
        private String CityName;
        /**
         * HotelCode is an int while CityCode and ZoneCode are Strings. ID, HotelCode, ChainID and
         * PMSHotelID are separate fields, and none is derived from another.
         */
        private int HotelCode;
        private String HotelName;
        /**
         * Rating is kept as text and Score as a double, and the class never converts between them.
         */
        private String Rating;
        private String Address;
        private int ChainID;
        private String SegmentCategory;
        private String ZoneCode;
        private String ZoneName;
        /**
         * Longitude and Latitude are stored independently of Distance. Nothing here computes
         * Distance from the coordinates.
         */
        private double Longitude;
        private double Latitude;
        private double Score;
        private String ShortDesc;
        /**
         * Both timestamps are plain strings that are never parsed here, so any format check falls
         * to the code that reads them.
         */
        private String CreateTime;
        private String UpdateTime;
        /**
         * LowestPrice is a double, and no currency or rounding is applied here.
         */
        private double LowestPrice;
        private int PMSHotelID;
        private double Distance;

        public int getPMSHotelID() {
            return PMSHotelID;
        }

        public void setPMSHotelID(int PMSHotelID) {
            this.PMSHotelID = PMSHotelID;
        }

        public double getDistance() {
            return Distance;
        }

        public void setDistance(double distance) {
            Distance = distance;
        }

        public int getChainID() {
            return ChainID;
        }

        public void setChainID(int chainID) {
            ChainID = chainID;
        }

        public double getLongitude() {
            return Longitude;
        }

        public void setLongitude(double longitude) {
            Longitude = longitude;
        }

        public double getLatitude() {
            return Latitude;
        }

        public void setLatitude(double latitude) {
            Latitude = latitude;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public int getHotelCode() {
            return HotelCode;
        }

        public void setHotelCode(int hotelCode) {
            HotelCode = hotelCode;
        }

        public String getHotelName() {
            return HotelName;
        }

        public void setHotelName(String hotelName) {
            HotelName = hotelName;
        }

        public String getRating() {
            return Rating;
        }

        public void setRating(String rating) {
            Rating = rating;
        }

        public String getZoneCode() {
            return ZoneCode;
        }

        public void setZoneCode(String zoneCode) {
            ZoneCode = zoneCode;
        }

        public String getZoneName() {
            return ZoneName;
        }

        public void setZoneName(String zoneName) {
            ZoneName = zoneName;
        }

        public String getSegmentCategory() {
            return SegmentCategory;
        }

        public void setSegmentCategory(String segmentCategory) {
            SegmentCategory = segmentCategory;
        }

        public double getLowestPrice() {
            return LowestPrice;
        }

        public void setLowestPrice(double lowestPrice) {
            LowestPrice = lowestPrice;
        }

        public String getShortDesc() {
            return ShortDesc;
        }

        public void setShortDesc(String shortDesc) {
            ShortDesc = shortDesc;
        }

        public double getScore() {
            return Score;
        }

        public void setScore(double score) {
            Score = score;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String cityName) {
            CityName = cityName;
        }

        public String getCityCode() {
            return CityCode;
        }

        public void setCityCode(String cityCode) {
            CityCode = cityCode;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String updateTime) {
            UpdateTime = updateTime;
        }
    }

}

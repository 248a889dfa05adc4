/*
 * Holds a response whose Data is a list of nearby hotels. Each entry is a DataEntity with
 * identity, location, distance and head-count fields, set and read through plain getters and
 * setters. The outer class adds only this list to whatever Base declares. Nothing here computes or
 * checks values, so each field keeps exactly what was set. Unset numbers stay at Java's zero
 * defaults and the flag stays false.
 */
package com.alvetia.travel.model;

import java.util.List;

/**
 * the Model of near hotel
 */
public class NearHotelModel extends Base {


    /**
     * "HotelID":null, //酒店ID
     * "HotelName":null, //酒店名称
     * "Address":null, //酒店地址
     * "HotelImgs":null, //酒店图片
     * "Distance":null, //距离(Distance字段单位:米m)
     * "PeopleNum":null //酒店人数
     */

    private List<DataEntity> Data;

    /**
     * One hotel entry. The field names match the keys in the sample above letter for letter,
     * capitals included, so keep the two in step when the payload changes.
     */
    public static class DataEntity {
        private int HotelID;
        private String HotelName;
        private String Address;
        private String HotelImgs;
        /**
         * A double, so fractional meters such as 850.5 are kept as given.
         */
        private double Distance;
        private int PeopleNum;
        /**
         * Longitude and Latitude are not among the keys in the sample above; both stay 0.0 until
         * set.
         */
        private double Longitude;
        private double Latitude;
        private int PMSChainID;
        private String City;

        private String District;
        /**
         * This string is a separate value from the numeric Distance, and nothing here derives one
         * from the other.
         */
        private String DistanceTag;
        private int NearPeopleNum;
        /**
         * The accessors for this flag are isActivities and setActivities, so as a bean property it
         * is named activities, not IsActivities.
         */
        private boolean IsActivities;

        public String getCity() {
            return City;
        }

        public void setCity(String city) {
            City = city;
        }

        public String getDistrict() {
            return District;
        }

        public void setDistrict(String district) {
            District = district;
        }

        public String getDistanceTag() {
            return DistanceTag;
        }

        public void setDistanceTag(String distanceTag) {
            DistanceTag = distanceTag;
        }

        public int getNearPeopleNum() {
            return NearPeopleNum;
        }

        public void setNearPeopleNum(int nearPeopleNum) {
            NearPeopleNum = nearPeopleNum;
        }

        public boolean isActivities() {
            return IsActivities;
        }

        public void setActivities(boolean activities) {
            IsActivities = activities;
        }

        public void setHotelID(int hotelID) {
            HotelID = hotelID;
        }

        public void setHotelName(String hotelName) {
            HotelName = hotelName;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public void setHotelImgs(String hotelImgs) {
            HotelImgs = hotelImgs;
        }

        public void setDistance(double distance) {
            Distance = distance;
        }

        public void setPeopleNum(int peopleNum) {
            PeopleNum = peopleNum;
        }

        public void setLongitude(double longitude) {
            Longitude = longitude;
        }

        public void setLatitude(double latitude) {
            Latitude = latitude;
        }

        public int getHotelID() {
            return HotelID;
        }

        public String getHotelName() {
            return HotelName;
        }

        public String getAddress() {
            return Address;
        }

        public String getHotelImgs() {
            return HotelImgs;
        }

        public double getDistance() {
            return Distance;
        }

        public int getPeopleNum() {
            return PeopleNum;
        }

        public double getLongitude() {
            return Longitude;
        }

        public double getLatitude() {
            return Latitude;
        }

        public int getPMSChainID() {
            return PMSChainID;
        }

        public void setPMSChainID(int PMSChainID) {
            this.PMSChainID = PMSChainID;
        }

        /**
         * Prints all fourteen fields in declaration order and quotes the string ones. A null
         * string prints as 'null', for example HotelName='null'.
         */
        @Override
        public String toString() {
            return "DataEntity{" +
                    "HotelID=" + HotelID +
                    ", HotelName='" + HotelName + '\'' +
                    ", Address='" + Address + '\'' +
                    ", HotelImgs='" + HotelImgs + '\'' +
                    ", Distance=" + Distance +
                    ", PeopleNum=" + PeopleNum +
                    ", Longitude=" + Longitude +
                    ", Latitude=" + Latitude +
                    ", PMSChainID=" + PMSChainID +
                    ", City='" + City + '\'' +
                    ", District='" + District + '\'' +
                    ", DistanceTag='" + DistanceTag + '\'' +
                    ", NearPeopleNum=" + NearPeopleNum +
                    ", IsActivities=" + IsActivities +
                    '}';
        }
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getData.
     */
    public void setData(List<DataEntity> Data) {
        this.Data = Data;
    }

    public List<DataEntity> getData() {
        return Data;
    }
}

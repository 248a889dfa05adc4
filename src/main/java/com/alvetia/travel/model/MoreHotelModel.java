/*
 * Carries a list of hotels. Each DataEntity holds identity, address, distance, head counts, chain
 * ID, coordinates and an activity flag. Values are stored and returned as set, with no derived
 * fields or checks. Neither class overrides toString, so logging an instance shows only its class
 * name and hash.
 */
package com.alvetia.travel.model;

import java.util.List;

/**
 * 更多入住酒店
 *
 */

public class MoreHotelModel extends Base {
    private List<DataEntity> Data;

    public List<DataEntity> getData() {
        return Data;
    }

    public void setData(List<DataEntity> Data) {
        this.Data = Data;
    }

    public static class DataEntity {

        private int HotelID;
        private String HotelName;
        private String City;
        private String District;
        private String Address;
        private String DistanceTag;
        /**
         * HotelImgs is a single String, not a list. Any splitting into several images happens
         * outside this class.
         */
        private String HotelImgs;
        /**
         * Distance is numeric while DistanceTag is text. The two are set separately, and nothing
         * keeps them in step.
         */
        private double Distance;
        private int PeopleNum;
        private int NearPeopleNum;
        /**
         * Longitude and Latitude are plain doubles with no range check. They stay 0.0 when never
         * set.
         */
        private double Longitude;
        private double Latitude;
        private int PMSChainID;
        /**
         * IsActivities is false until its setter is called.
         */
        private boolean IsActivities;

        public int getHotelID() {
            return HotelID;
        }

        public void setHotelID(int HotelID) {
            this.HotelID = HotelID;
        }

        public String getHotelName() {
            return HotelName;
        }

        public void setHotelName(String HotelName) {
            this.HotelName = HotelName;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public String getDistrict() {
            return District;
        }

        public void setDistrict(String District) {
            this.District = District;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getDistanceTag() {
            return DistanceTag;
        }

        public void setDistanceTag(String DistanceTag) {
            this.DistanceTag = DistanceTag;
        }

        public String getHotelImgs() {
            return HotelImgs;
        }

        public void setHotelImgs(String HotelImgs) {
            this.HotelImgs = HotelImgs;
        }

        public double getDistance() {
            return Distance;
        }

        public void setDistance(double Distance) {
            this.Distance = Distance;
        }

        public int getPeopleNum() {
            return PeopleNum;
        }

        public void setPeopleNum(int PeopleNum) {
            this.PeopleNum = PeopleNum;
        }

        public int getNearPeopleNum() {
            return NearPeopleNum;
        }

        public void setNearPeopleNum(int NearPeopleNum) {
            this.NearPeopleNum = NearPeopleNum;
        }

        public double getLongitude() {
            return Longitude;
        }

        public void setLongitude(double Longitude) {
            this.Longitude = Longitude;
        }

        public double getLatitude() {
            return Latitude;
        }

        public void setLatitude(double Latitude) {
            this.Latitude = Latitude;
        }

        public int getPMSChainID() {
            return PMSChainID;
        }

        public void setPMSChainID(int PMSChainID) {
            this.PMSChainID = PMSChainID;
        }

        /**
         * The getter is named isIsActivities because the field already begins with Is. Under
         * JavaBeans rules both it and setIsActivities name the property isActivities.
         */
        public boolean isIsActivities() {
            return IsActivities;
        }

        public void setIsActivities(boolean IsActivities) {
            this.IsActivities = IsActivities;
        }
    }
}

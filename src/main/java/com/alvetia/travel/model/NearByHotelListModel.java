/*
 * Wraps a list of hotel records in a subclass of Base, where each record holds an ID, name,
 * images, distance, people count, coordinates and a chain ID. The list is exposed through getData
 * and setData and printed through toString, which renders each entry by way of DataEntity's own
 * toString.
 */
package com.alvetia.travel.model;

import java.util.List;

public class NearByHotelListModel extends Base {
    /**
     * Null until setData runs, and toString then prints Data=null.
     */
    private List<DataEntity> Data;

    public void setData(List<DataEntity> Data) {
        this.Data = Data;
    }

    public List<DataEntity> getData() {
        return Data;
    }

    @Override
    public String toString() {
        return "NearByHotelListModel{" +
                "Data=" + Data +
                '}';
    }

    /**
     * An inner, non-static class, so each instance is tied to an enclosing NearByHotelListModel.
     * Outside the outer class's instance code it must be created as outer.new DataEntity(), and it
     * cannot be built without an outer instance.
     */
    public class DataEntity {
        private int HotelID;
        private String HotelName;
        /**
         * Typed as Object, so callers must check its runtime type before use. toString prints that
         * object's own toString, or null.
         */
        private Object Address;
        private String HotelImgs;
        /**
         * An int here, whereas the other two models hold Distance as a double, so fractions cannot
         * be stored.
         */
        private int Distance;
        private int PeopleNum;
        private double Longitude;
        private double Latitude;
        private int PMSChainID;

        public void setHotelID(int HotelID) {
            this.HotelID = HotelID;
        }

        public void setHotelName(String HotelName) {
            this.HotelName = HotelName;
        }

        public void setAddress(Object Address) {
            this.Address = Address;
        }

        public void setHotelImgs(String HotelImgs) {
            this.HotelImgs = HotelImgs;
        }

        public void setDistance(int Distance) {
            this.Distance = Distance;
        }

        public void setPeopleNum(int PeopleNum) {
            this.PeopleNum = PeopleNum;
        }

        public void setLongitude(double Longitude) {
            this.Longitude = Longitude;
        }

        public void setLatitude(double Latitude) {
            this.Latitude = Latitude;
        }

        public void setPMSChainID(int PMSChainID) {
            this.PMSChainID = PMSChainID;
        }

        public int getHotelID() {
            return HotelID;
        }

        public String getHotelName() {
            return HotelName;
        }

        public Object getAddress() {
            return Address;
        }

        public String getHotelImgs() {
            return HotelImgs;
        }

        public int getDistance() {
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

        @Override
        public String toString() {
            return "DataEntity{" +
                    "HotelID=" + HotelID +
                    ", HotelName='" + HotelName + '\'' +
                    ", Address=" + Address +
                    ", HotelImgs='" + HotelImgs + '\'' +
                    ", Distance=" + Distance +
                    ", PeopleNum=" + PeopleNum +
                    ", Longitude=" + Longitude +
                    ", Latitude=" + Latitude +
                    ", PMSChainID=" + PMSChainID +
                    '}';
        }
    }
}

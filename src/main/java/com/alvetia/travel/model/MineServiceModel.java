/*
 * Lists room-service records. Each Data item holds a hotel name, time, order ID, service text and
 * status text, stored and returned as given with no checks.
 */
package com.alvetia.travel.model;

import java.util.List;

/**
 * Description: “我” -- 客房服务
 */

public class MineServiceModel extends Base {

    /**
     * The field and the nested class share the name Data. Java keeps type names and variable names
     * apart, so List<Data> here means the nested class.
     */
    private List<Data> Data;

    public void setData(List<Data> Data) {
        this.Data = Data;
    }

    public List<Data> getData() {
        return Data;
    }

    public static class Data {
        private String HotelName;
        private String Time;
        private int OrderID;
        private String Service;
        /**
         * Status is free text here rather than a numeric code.
         */
        private String Status;

        public void setHotelName(String HotelName) {
            this.HotelName = HotelName;
        }

        public void setTime(String Time) {
            this.Time = Time;
        }

        public void setOrderID(int OrderID) {
            this.OrderID = OrderID;
        }

        public void setService(String Service) {
            this.Service = Service;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getHotelName() {
            return HotelName;
        }

        public String getTime() {
            return Time;
        }

        public int getOrderID() {
            return OrderID;
        }

        public String getService() {
            return Service;
        }

        public String getStatus() {
            return Status;
        }
    }
}

/*
 * Carries a list of delivery addresses in its Data field. Each DataEntity holds an int ID, a
 * consignee name, a phone string and address text. The outer class extends Base and only stores
 * and returns the list reference it was given.
 */
package com.alvetia.travel.model;

import java.util.List;

public class DeliveryAddressListModel extends Base {

    private List<DataEntity> Data;

    public void setData(List<DataEntity> Data) {
        this.Data = Data;
    }

    public List<DataEntity> getData() {
        return Data;
    }

    /**
     * Static nested, with plain setters and getters. It defines no toString, so printing an entry
     * shows the default Object form.
     */
    public static class DataEntity {

        private int ID;
        private String Consignee;
        private String Tel;
        private String Address;

        public void setID(int ID) {
            this.ID = ID;
        }

        public void setConsignee(String Consignee) {
            this.Consignee = Consignee;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public int getID() {
            return ID;
        }

        public String getConsignee() {
            return Consignee;
        }

        public String getTel() {
            return Tel;
        }

        public String getAddress() {
            return Address;
        }
    }
}

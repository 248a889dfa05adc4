/*
 * Holds a flat list of product items. Each DataEntity has the same fields as
 * ModuleProductListModel's ProductEntity: module and store identity, product ID and name, image,
 * price, count and link. The two classes are separate, so a field change in one is not seen by the
 * other; edit both together when the field set changes.
 */
package com.alvetia.travel.model;

import java.util.List;

/**
 * 更多的精彩活动和创意产品
 *
 */

public class MoreProductsModel extends Base {

    private List<DataEntity> Data;

    public void setData(List<DataEntity> Data) {
        this.Data = Data;
    }

    public List<DataEntity> getData() {
        return Data;
    }

    @Override
    public String toString() {
        return "MoreProductsModel{" +
                "Data=" + Data +
                '}';
    }

    public static class DataEntity {
        /**
         * ModuleID is a double while the other IDs are ints, so a module ID of 5 prints as
         * ModuleID=5.0 in toString.
         */
        private double ModuleID;
        private int StoreID;
        private String StoreName;
        private int ProductID;
        private String ProductName;
        private String ImgUrl;
        private double SellPrice;
        /**
         * Num has no range check, and it is 0 when never set.
         */
        private int Num;
        private String H5Url;

        public void setModuleID(double ModuleID) {
            this.ModuleID = ModuleID;
        }

        public void setStoreID(int StoreID) {
            this.StoreID = StoreID;
        }

        public void setStoreName(String StoreName) {
            this.StoreName = StoreName;
        }

        public void setProductID(int ProductID) {
            this.ProductID = ProductID;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public void setSellPrice(double SellPrice) {
            this.SellPrice = SellPrice;
        }

        public void setNum(int Num) {
            this.Num = Num;
        }

        public void setH5Url(String H5Url) {
            this.H5Url = H5Url;
        }

        public double getModuleID() {
            return ModuleID;
        }

        public int getStoreID() {
            return StoreID;
        }

        public String getStoreName() {
            return StoreName;
        }

        public int getProductID() {
            return ProductID;
        }

        public String getProductName() {
            return ProductName;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public double getSellPrice() {
            return SellPrice;
        }

        public int getNum() {
            return Num;
        }

        public String getH5Url() {
            return H5Url;
        }

        @Override
        public String toString() {
            // The outer toString calls this once per list item. A two-item list prints as
            // MoreProductsModel{Data=[DataEntity{...}, DataEntity{...}]}.
            return "DataEntity{" +
                    "ModuleID=" + ModuleID +
                    ", StoreID=" + StoreID +
                    ", StoreName='" + StoreName + '\'' +
                    ", ProductID=" + ProductID +
                    ", ProductName='" + ProductName + '\'' +
                    ", ImgUrl='" + ImgUrl + '\'' +
                    ", SellPrice=" + SellPrice +
                    ", Num=" + Num +
                    ", H5Url='" + H5Url + '\'' +
                    '}';
        }
    }
}

/*
 * Holds the user's order list. Each DataEntity is one order with its number, creation time,
 * integer status and the goods bought in it. Each GoodsListEntity is one line with store, product,
 * unit price, quantity and a link. Values only move through setters and getters, with no totals or
 * consistency checks. No class here overrides toString, so logging one shows only the class name
 * and hash.
 */
package com.alvetia.travel.model;

import java.util.List;

/**
 * Description:我的---我的订单
 */

public class MineOrderModel extends Base {

    private List<DataEntity> Data;

    public void setData(List<DataEntity> Data) {
        this.Data = Data;
    }

    public List<DataEntity> getData() {
        return Data;
    }

    public static class DataEntity {
        private String OrderNo;
        private String CreateTime;
        /**
         * Status is a raw int whose meanings are not defined in this class.
         */
        private int Status;
        /**
         * GoodsList is null until set, so code that iterates it must handle null as well as an
         * empty list.
         */
        private List<GoodsListEntity> GoodsList;

        public void setOrderNo(String OrderNo) {
            this.OrderNo = OrderNo;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public void setGoodsList(List<GoodsListEntity> GoodsList) {
            this.GoodsList = GoodsList;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public int getStatus() {
            return Status;
        }

        public List<GoodsListEntity> getGoodsList() {
            return GoodsList;
        }

        public static class GoodsListEntity {

            /**
             * Each goods line stores its own OrderNo, separate from the enclosing order's, and
             * nothing here keeps the two equal.
             */
            private String OrderNo;
            private int StoreID;
            private int ProductID;
            private String ProductName;
            private String ImgUrl;
            /**
             * SellPrice is a double, so decimal sums are not exact: 0.1 + 0.2 gives
             * 0.30000000000000004. Round before showing an amount.
             */
            private double SellPrice;
            private int BuyCount;
            private String H5Url;

            public void setOrderNo(String OrderNo) {
                this.OrderNo = OrderNo;
            }

            public void setStoreID(int StoreID) {
                this.StoreID = StoreID;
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

            public void setBuyCount(int BuyCount) {
                this.BuyCount = BuyCount;
            }

            public void setH5Url(String H5Url) {
                this.H5Url = H5Url;
            }

            public String getOrderNo() {
                return OrderNo;
            }

            public int getStoreID() {
                return StoreID;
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

            public int getBuyCount() {
                return BuyCount;
            }

            public String getH5Url() {
                return H5Url;
            }
        }
    }
}

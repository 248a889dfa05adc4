/*
 * Holds the result of a dynamic-list query. Data is one DataEntity with address text, an address
 * image, a region string and a distance string, plus a list of NearDynamicModel.DataEntity items.
 * The list has two pairs of accessors, getData/setData and getDynamicModel/setDynamicModel, and
 * all four read or write the same field. Each pair therefore sees changes made through the other.
 */
package com.alvetia.travel.model;

import java.util.List;

/**
 * 获取动态列表
 */
public class DynamicListByQueryModel extends Base {

    /**
     * Address : 广东省深圳市邮政编码: 518000
     * AddressImage :
     * AddressRegion : 广东省-深圳市-南山区-科技南二道
     * Distance : 0.00
     * Data : [{"DynamicID":30,"Content":"娜啦啦啦咯啦啦啦啦啦罗","UserID":2,"UserNickName":"test","UserAvatar":"","CreateDate":"2016-10-18 00:00:00","Images":"[\"/mnt/upload/1466557834_8f08540074aad4e4a3b2fd2760f26892.png\"]","IsLike":true,"LikeCount":1,"CommentCount":0},{"DynamicID":9,"Content":"不愧是白金汉宫。。。金河宫，动漫里面的\"group list\"\"about me\"我也不懂。","UserID":2,"UserNickName":"test","UserAvatar":"","CreateDate":"2016-08-21 00:00:00","Images":"[\"/mnt/upload/1466557834_8f08540074aad4e4a3b2fd2760f26892.png\",\"/mnt/upload/1466557834_8f08540074aad4e4a3b2fd2760f26892.png\"]","IsLike":false,"LikeCount":1,"CommentCount":0},{"DynamicID":4,"Content":"求出去旅行","UserID":2,"UserNickName":"test","UserAvatar":"","CreateDate":"2016-08-02 00:00:00","Images":"[]","IsLike":true,"LikeCount":1,"CommentCount":0}]
     */

    private DataEntity Data;

    public DataEntity getData() {
        return Data;
    }

    public void setData(DataEntity Data) {
        this.Data = Data;
    }

    @Override
    public String toString() {
        return "DynamicListByQueryModel{" +
                "Data=" + Data +
                '}';
    }

    /**
     * Static nested. The sample above puts Address, AddressImage, AddressRegion and Distance at
     * the same level as the inner Data list, and this class follows that shape.
     */
    public static class DataEntity {
        private String Address;
        private String AddressImage;
        private String AddressRegion;
        /**
         * Distance is a String, so the sample value 0.00 keeps its two decimals, but it must be
         * parsed before any arithmetic.
         */
        private String Distance;
        /**
         * The element type comes from NearDynamicModel, so the same entity type serves
         * DynamicInfoModel's single Data.
         */
        private List<NearDynamicModel.DataEntity> Data;

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getAddressImage() {
            return AddressImage;
        }

        public void setAddressImage(String addressImage) {
            AddressImage = addressImage;
        }

        public String getAddressRegion() {
            return AddressRegion;
        }

        public void setAddressRegion(String addressRegion) {
            AddressRegion = addressRegion;
        }

        public String getDistance() {
            return Distance;
        }

        public void setDistance(String distance) {
            Distance = distance;
        }

        /**
         * Alias of getData; both return the same list reference.
         */
        public List<NearDynamicModel.DataEntity> getDynamicModel() {
            return Data;
        }

        /**
         * Has the same effect as setData: calling either one replaces the list that both getters
         * return.
         */
        public void setDynamicModel(List<NearDynamicModel.DataEntity> Data) {
            this.Data = Data;
        }

        public List<NearDynamicModel.DataEntity> getData() {
            return Data;
        }

        public void setData(List<NearDynamicModel.DataEntity> data) {
            Data = data;
        }

        /**
         * The nested list prints through each element's own toString.
         */
        @Override
        public String toString() {
            return "DataEntity{" +
                    "Address='" + Address + '\'' +
                    ", AddressImage='" + AddressImage + '\'' +
                    ", AddressRegion='" + AddressRegion + '\'' +
                    ", Distance='" + Distance + '\'' +
                    ", Data=" + Data +
                    '}';
        }
    }

}

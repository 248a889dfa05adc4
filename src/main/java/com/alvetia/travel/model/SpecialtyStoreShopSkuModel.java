/*
 * Models a product's SKU list as a wrapper holding a list of SkuEntity rows, each a flat set of
 * fields with plain getters and setters. Each row groups three parallel option sets (unit, color
 * and package), each with an id, a title and a basetitle. The rows also carry price, stock,
 * weight, an image string and five free remark strings. Neither class is Parcelable or extends
 * Base, and no method computes or validates anything, so values come back exactly as they were
 * set.
 */
package com.alvetia.travel.model;

import java.util.List;

/**
 * The sku list is null until setSku is called.
 */
public class SpecialtyStoreShopSkuModel {

    /**
     * sku : [{"id":0,"goods_id":0,"commodity_code":"commodity_code","barcode":"barcode","unit_id":0,"unit_title":"unit_title","unit_basetitle":"unit_basetitle","color_id":0,"color_title":"color_title","color_basetitle":"color_basetitle","package_id":0,"package_title":"package_title","package_basetitle":"package_basetitle","price":0,"stock":0,"weight":0,"sku_img":"sku_img","remark1":"remark1","remark2":"remark2","remark3":"remark3","remark4":"remark4","remark5":"remark5"},{"id":0,"goods_id":0,"commodity_code":"commodity_code","barcode":"barcode","unit_id":0,"unit_title":"unit_title","unit_basetitle":"unit_basetitle","color_id":0,"color_title":"color_title","color_basetitle":"color_basetitle","package_id":0,"package_title":"package_title","package_basetitle":"package_basetitle","price":0,"stock":0,"weight":0,"sku_img":"sku_img","remark1":"remark1","remark2":"remark2","remark3":"remark3","remark4":"remark4","remark5":"remark5"}]
     */

    private List<SkuEntity> sku;

    /**
     * Keeps the caller's list reference rather than copying it, so changes made to that list
     * afterwards show through getSku.
     */
    public void setSku(List<SkuEntity> sku) {
        this.sku = sku;
    }

    public List<SkuEntity> getSku() {
        return sku;
    }

    @Override
    public String toString() {
        // Delegates to the list's toString, which prints each SkuEntity in full. A null list
        // prints as sku=null.
        return "SpecialtyStoreShopSkuModel{" +
                "sku=" + sku +
                '}';
    }

    /**
     * One purchasable variant row. Numeric fields default to 0 or 0.0 and string fields default to
     * null when unset.
     */
    public static class SkuEntity {
        /**
         * id : 0
         * goods_id : 0
         * commodity_code : commodity_code
         * barcode : barcode
         * unit_id : 0
         * unit_title : unit_title
         * unit_basetitle : unit_basetitle
         * color_id : 0
         * color_title : color_title
         * color_basetitle : color_basetitle
         * package_id : 0
         * package_title : package_title
         * package_basetitle : package_basetitle
         * price : 0.0
         * stock : 0
         * weight : 0.0
         * sku_img : sku_img
         * remark1 : remark1
         * remark2 : remark2
         * remark3 : remark3
         * remark4 : remark4
         * remark5 : remark5
         */

        private int id;
        /**
         * id identifies this row and goods_id the product it belongs to. Both are ints and read 0
         * when absent.
         */
        private int goods_id;
        private String commodity_code;
        private String barcode;
        /**
         * The unit option is stored as unit_id, unit_title and unit_basetitle. Color and package
         * below repeat the same id, title and basetitle shape.
         */
        private int unit_id;
        private String unit_title;
        private String unit_basetitle;
        /**
         * The color option uses the same three-field shape as unit.
         */
        private int color_id;
        private String color_title;
        private String color_basetitle;
        /**
         * The package option uses the same three-field shape as unit and color.
         */
        private int package_id;
        private String package_title;
        private String package_basetitle;
        /**
         * price is a double although the sample shows 0. An integer value like that is simply
         * stored as 0.0.
         */
        private double price;
        /**
         * stock is an int here, unlike the String stock in SpecialtyStoreShopModel, so callers can
         * compare it numerically without parsing.
         */
        private int stock;
        /**
         * weight is a double. The sample shows 0, which is stored as 0.0.
         */
        private double weight;
        private String sku_img;
        /**
         * remark1 through remark5 are independent free strings. Nothing here reads or interprets
         * them.
         */
        private String remark1;
        private String remark2;
        private String remark3;
        private String remark4;
        private String remark5;

        public void setId(int id) {
            this.id = id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public void setCommodity_code(String commodity_code) {
            this.commodity_code = commodity_code;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public void setUnit_id(int unit_id) {
            this.unit_id = unit_id;
        }

        public void setUnit_title(String unit_title) {
            this.unit_title = unit_title;
        }

        public void setUnit_basetitle(String unit_basetitle) {
            this.unit_basetitle = unit_basetitle;
        }

        public void setColor_id(int color_id) {
            this.color_id = color_id;
        }

        public void setColor_title(String color_title) {
            this.color_title = color_title;
        }

        public void setColor_basetitle(String color_basetitle) {
            this.color_basetitle = color_basetitle;
        }

        public void setPackage_id(int package_id) {
            this.package_id = package_id;
        }

        public void setPackage_title(String package_title) {
            this.package_title = package_title;
        }

        public void setPackage_basetitle(String package_basetitle) {
            this.package_basetitle = package_basetitle;
        }

        /**
         * No range check is made, so negative or zero prices are stored as given.
         */
        public void setPrice(double price) {
            this.price = price;
        }

        /**
         * No range check is made, so a negative stock is stored as given.
         */
        public void setStock(int stock) {
            this.stock = stock;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }

        public void setSku_img(String sku_img) {
            this.sku_img = sku_img;
        }

        public void setRemark1(String remark1) {
            this.remark1 = remark1;
        }

        public void setRemark2(String remark2) {
            this.remark2 = remark2;
        }

        public void setRemark3(String remark3) {
            this.remark3 = remark3;
        }

        public void setRemark4(String remark4) {
            this.remark4 = remark4;
        }

        public void setRemark5(String remark5) {
            this.remark5 = remark5;
        }

        /**
         * Each getter returns the stored field unchanged. Strings can be null when a field was
         * never set or was absent from the source data.
         */
        public int getId() {
            return id;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getCommodity_code() {
            return commodity_code;
        }

        public String getBarcode() {
            return barcode;
        }

        public int getUnit_id() {
            return unit_id;
        }

        public String getUnit_title() {
            return unit_title;
        }

        public String getUnit_basetitle() {
            return unit_basetitle;
        }

        public int getColor_id() {
            return color_id;
        }

        public String getColor_title() {
            return color_title;
        }

        public String getColor_basetitle() {
            return color_basetitle;
        }

        public int getPackage_id() {
            return package_id;
        }

        public String getPackage_title() {
            return package_title;
        }

        public String getPackage_basetitle() {
            return package_basetitle;
        }

        public double getPrice() {
            return price;
        }

        public int getStock() {
            return stock;
        }

        public double getWeight() {
            return weight;
        }

        public String getSku_img() {
            return sku_img;
        }

        public String getRemark1() {
            return remark1;
        }

        public String getRemark2() {
            return remark2;
        }

        public String getRemark3() {
            return remark3;
        }

        public String getRemark4() {
            return remark4;
        }

        public String getRemark5() {
            return remark5;
        }

        @Override
        public String toString() {
            // Lists every field in declaration order. Strings are single-quoted, and numbers are
            // printed bare, so price 0 shows as price=0.0.
            return "SkuEntity{" +
                    "id=" + id +
                    ", goods_id=" + goods_id +
                    ", commodity_code='" + commodity_code + '\'' +
                    ", barcode='" + barcode + '\'' +
                    ", unit_id=" + unit_id +
                    ", unit_title='" + unit_title + '\'' +
                    ", unit_basetitle='" + unit_basetitle + '\'' +
                    ", color_id=" + color_id +
                    ", color_title='" + color_title + '\'' +
                    ", color_basetitle='" + color_basetitle + '\'' +
                    ", package_id=" + package_id +
                    ", package_title='" + package_title + '\'' +
                    ", package_basetitle='" + package_basetitle + '\'' +
                    ", price=" + price +
                    ", stock=" + stock +
                    ", weight=" + weight +
                    ", sku_img='" + sku_img + '\'' +
                    ", remark1='" + remark1 + '\'' +
                    ", remark2='" + remark2 + '\'' +
                    ", remark3='" + remark3 + '\'' +
                    ", remark4='" + remark4 + '\'' +
                    ", remark5='" + remark5 + '\'' +
                    '}';
        }
    }


}

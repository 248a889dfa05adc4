/*
 * Holds an order summary for payment: Data is one DataEntity with delivery contact, remark, totals
 * and a GoodList of GoodListEntity product lines. The three classes nest from outer to inner, and
 * their toString methods chain the same way, so printing the outer model prints every field of
 * every line. Nothing checks that Quantity or Amount agree with the lines, and nothing computes
 * them. Each value is stored exactly as set.
 */
package com.alvetia.travel.model;

import java.util.List;

/**
 *
 *
 * "Data":{
 * "DeliveryAdressID":null,
 * "DeliveryName":null,
 * "DeliveryTel":null,
 * "DeliveryAdress":null,
 * "Remark":null,
 * "Quantity":null,
 * "Amount":null,
 * "GoodList":[
 * {
 * "ModuleID":null,
 * "ModuleName":null,
 * "StoreID":null,
 * "StoreName":null,
 * "ImgUrl":null,
 * "ProductID":null,
 * "ProductName":null,
 * "BuyCount":null,
 * "SellPrice":null,
 * "SkuID":null,
 * "ColorID":null,
 * "ColorTitle":null,
 * "ColorName":null,
 * "UnitID":null,
 * "UnitTitle":null,
 * "UnitName":null,
 *
 * "PackageID":null,
 * "PackageTitle":null,
 * "PackageName":null
 * }
 */
public class PaymentDetailsModel extends Base {


    /**
     * The single payment summary; null until setData is called.
     */
    private DataEntity Data;

    public void setData(DataEntity Data) {
        this.Data = Data;
    }

    public DataEntity getData() {
        return Data;
    }

    /**
     * String concatenation turns a null Data into the text null, so an empty model prints
     * PaymentDetailsModel{Data=null}. Otherwise Data's own toString is inlined.
     */
    @Override
    public String toString() {
        return "PaymentDetailsModel{" +
                "Data=" + Data +
                '}';
    }

    /**
     * Delivery details and totals for the whole order. Field names follow the sample keys,
     * including the spelling DeliveryAdress, so keep names and sample in step.
     */
    public static class DataEntity {

        /**
         * An int id, so it reads 0 until set.
         */
        private int DeliveryAdressID;
        private String DeliveryName;
        private String DeliveryTel;
        private String DeliveryAdress;
        /**
         * Remark is free text and stays null when not set.
         */
        private String Remark;
        /**
         * Quantity is an int and Amount a double, both set directly. Neither is derived from
         * GoodList here, so a caller that changes the lines must also set these.
         */
        private int Quantity;
        private double Amount;
        /**
         * Holds the caller's list reference without copying it, so edits to that list show up
         * here.
         */
        private List<GoodListEntity> GoodList;

        public void setDeliveryAdressID(int deliveryAdressID) {
            DeliveryAdressID = deliveryAdressID;
        }

        public void setDeliveryName(String deliveryName) {
            DeliveryName = deliveryName;
        }

        public void setDeliveryTel(String deliveryTel) {
            DeliveryTel = deliveryTel;
        }

        public void setDeliveryAdress(String deliveryAdress) {
            DeliveryAdress = deliveryAdress;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public void setQuantity(int quantity) {
            Quantity = quantity;
        }

        public void setAmount(double amount) {
            Amount = amount;
        }

        public void setGoodList(List<GoodListEntity> goodList) {
            GoodList = goodList;
        }

        public int getDeliveryAdressID() {
            return DeliveryAdressID;
        }

        public String getDeliveryName() {
            return DeliveryName;
        }

        public String getDeliveryTel() {
            return DeliveryTel;
        }

        public String getDeliveryAdress() {
            return DeliveryAdress;
        }

        public String getRemark() {
            return Remark;
        }

        public int getQuantity() {
            return Quantity;
        }

        public double getAmount() {
            return Amount;
        }

        public List<GoodListEntity> getGoodList() {
            return GoodList;
        }

        /**
         * Prints all eight fields. GoodList goes through the list's own toString, which puts each
         * line's toString inside brackets, for example GoodList=[GoodListEntity{...},
         * GoodListEntity{...}], or shows GoodList=null when unset.
         */
        @Override
        public String toString() {
            return "DataEntity{" +
                    "DeliveryAdressID=" + DeliveryAdressID +
                    ", DeliveryName='" + DeliveryName + '\'' +
                    ", DeliveryTel='" + DeliveryTel + '\'' +
                    ", DeliveryAdress='" + DeliveryAdress + '\'' +
                    ", Remark='" + Remark + '\'' +
                    ", Quantity=" + Quantity +
                    ", Amount=" + Amount +
                    ", GoodList=" + GoodList +
                    '}';
        }

        /**
         * One product line. ModuleID and StoreID place it, and ProductID and SkuID identify it.
         * Color, Unit and Package each come as an id, title and name triple, set independently of
         * one another.
         */
        public static class GoodListEntity {
            private int ModuleID;
            private String ModuleName;
            private int StoreID;
            private String StoreName;
            private String ImgUrl;
            private int ProductID;
            private String ProductName;
            /**
             * BuyCount is an int and SellPrice a double, and no line total is stored. Two items at
             * 9.5 give 19.0 only if a caller multiplies them.
             */
            private int BuyCount;
            private double SellPrice;
            private int SkuID;
            private int ColorID;
            private String ColorTitle;
            private String ColorName;
            private int UnitID;
            private String UnitTitle;
            private String UnitName;

            /**
             * The Package triple follows the same id, title and name pattern as Color and Unit.
             */
            private int PackageID;
            private String PackageTitle;
            private String PackageName;
            /**
             * H5Url is not among the keys in the sample above; it stays null until set.
             */
            private String H5Url;

            public String getH5Url() {
                return H5Url;
            }

            /**
             * The parameter is spelled h5url, but the field it writes is H5Url.
             */
            public void setH5Url(String h5url) {
                H5Url = h5url;
            }

            public int getPackageID() {
                return PackageID;
            }

            public void setPackageID(int packageID) {
                PackageID = packageID;
            }

            public String getPackageTitle() {
                return PackageTitle;
            }

            public void setPackageTitle(String packageTitle) {
                PackageTitle = packageTitle;
            }

            public String getPackageName() {
                return PackageName;
            }

            public void setPackageName(String packageName) {
                PackageName = packageName;
            }

            public void setModuleID(int moduleID) {
                ModuleID = moduleID;
            }

            public void setModuleName(String moduleName) {
                ModuleName = moduleName;
            }

            public void setStoreID(int storeID) {
                StoreID = storeID;
            }

            public void setStoreName(String storeName) {
                StoreName = storeName;
            }

            public void setImgUrl(String imgUrl) {
                ImgUrl = imgUrl;
            }

            public void setProductID(int productID) {
                ProductID = productID;
            }

            public void setProductName(String productName) {
                ProductName = productName;
            }

            public void setBuyCount(int buyCount) {
                BuyCount = buyCount;
            }

            public void setSellPrice(double sellPrice) {
                SellPrice = sellPrice;
            }

            public void setSkuID(int skuID) {
                SkuID = skuID;
            }

            public void setColorID(int colorID) {
                ColorID = colorID;
            }

            public void setColorTitle(String colorTitle) {
                ColorTitle = colorTitle;
            }

            public void setColorName(String colorName) {
                ColorName = colorName;
            }

            public void setUnitID(int unitID) {
                UnitID = unitID;
            }

            public void setUnitTitle(String unitTitle) {
                UnitTitle = unitTitle;
            }

            public void setUnitName(String unitName) {
                UnitName = unitName;
            }

            public int getModuleID() {
                return ModuleID;
            }

            public String getModuleName() {
                return ModuleName;
            }

            public int getStoreID() {
                return StoreID;
            }

            public String getStoreName() {
                return StoreName;
            }

            public String getImgUrl() {
                return ImgUrl;
            }

            public int getProductID() {
                return ProductID;
            }

            public String getProductName() {
                return ProductName;
            }

            public int getBuyCount() {
                return BuyCount;
            }

            public double getSellPrice() {
                return SellPrice;
            }

            public int getSkuID() {
                return SkuID;
            }

            public int getColorID() {
                return ColorID;
            }

            public String getColorTitle() {
                return ColorTitle;
            }

            public String getColorName() {
                return ColorName;
            }

            public int getUnitID() {
                return UnitID;
            }

            public String getUnitTitle() {
                return UnitTitle;
            }

            public String getUnitName() {
                return UnitName;
            }

            /**
             * Prints all twenty fields in declaration order and quotes each string, so a null name
             * shows as ProductName='null'.
             */
            @Override
            public String toString() {
                return "GoodListEntity{" +
                        "ModuleID=" + ModuleID +
                        ", ModuleName='" + ModuleName + '\'' +
                        ", StoreID=" + StoreID +
                        ", StoreName='" + StoreName + '\'' +
                        ", ImgUrl='" + ImgUrl + '\'' +
                        ", ProductID=" + ProductID +
                        ", ProductName='" + ProductName + '\'' +
                        ", BuyCount=" + BuyCount +
                        ", SellPrice=" + SellPrice +
                        ", SkuID=" + SkuID +
                        ", ColorID=" + ColorID +
                        ", ColorTitle='" + ColorTitle + '\'' +
                        ", ColorName='" + ColorName + '\'' +
                        ", UnitID=" + UnitID +
                        ", UnitTitle='" + UnitTitle + '\'' +
                        ", UnitName='" + UnitName + '\'' +
                        ", PackageID=" + PackageID +
                        ", PackageTitle='" + PackageTitle + '\'' +
                        ", PackageName='" + PackageName + '\'' +
                        ", H5Url='" + H5Url + '\'' +
                        '}';
            }
        }
    }
}

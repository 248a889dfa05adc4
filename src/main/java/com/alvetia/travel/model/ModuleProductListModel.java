/*
 * Holds a module-and-products list. Each DataEntity names a module, its sort number and the
 * products under it as ProductEntity items. Nothing here sorts by SortNo, so the list keeps
 * whatever order setData received. toString on the outer model prints the whole tree, because
 * List.toString calls each module's toString, which in turn prints its product list.
 */
package com.alvetia.travel.model;

import java.util.List;

/**
 * 获取模块及其商品信息列表
 */
public class ModuleProductListModel extends Base {

    private List<DataEntity> Data;

    public void setData(List<DataEntity> Data) {
        this.Data = Data;
    }

    public List<DataEntity> getData() {
        return Data;
    }

    @Override
    public String toString() {
        return "ModuleProductListModel{" +
                "Data=" + Data +
                '}';
    }

    public static class DataEntity {
        /**
         * ModuleID and SortNo are doubles, so string conversion shows a fraction: a module ID of 3
         * prints as ModuleID=3.0.
         */
        private double ModuleID;
        private String ModuleName;
        private double SortNo;
        /**
         * Product is null until set. toString then prints Product=null rather than failing.
         */
        private List<ProductEntity> Product;

        public void setModuleID(double ModuleID) {
            this.ModuleID = ModuleID;
        }

        public void setModuleName(String ModuleName) {
            this.ModuleName = ModuleName;
        }

        public void setSortNo(double SortNo) {
            this.SortNo = SortNo;
        }

        public void setProduct(List<ProductEntity> Product) {
            this.Product = Product;
        }

        public double getModuleID() {
            return ModuleID;
        }

        public String getModuleName() {
            return ModuleName;
        }

        public double getSortNo() {
            return SortNo;
        }

        public List<ProductEntity> getProduct() {
            return Product;
        }

        @Override
        public String toString() {
            return "DataEntity{" +
                    "ModuleID=" + ModuleID +
                    ", ModuleName='" + ModuleName + '\'' +
                    ", SortNo=" + SortNo +
                    ", Product=" + Product +
                    '}';
        }

        /**
         * Each product repeats ModuleID, also as a double. Nothing here checks that it matches the
         * owning module's ModuleID.
         */
        public static class ProductEntity {
            private double ModuleID;
            private int ProductID;
            private String ProductName;
            /**
             * The price is held as a double, so decimal amounts such as 19.9 may not be stored
             * exactly.
             */
            private double SellPrice;
            private String H5Url;
            private String ImgUrl;
            /**
             * Num has no range check, and its meaning is not defined in this class.
             */
            private int Num;
            private int StoreID;
            private String StoreName;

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
                // Fields print in setter order, not declaration order, so StoreID and StoreName
                // come right after ModuleID. Strings are quoted, so a null name prints as
                // ProductName='null'.
                return "ProductEntity{" +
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
}

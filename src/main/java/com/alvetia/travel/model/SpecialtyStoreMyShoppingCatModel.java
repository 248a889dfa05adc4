/*
 * Models a shopping-cart response as a list of store or module groups, each holding a list of
 * product lines. All three levels implement Parcelable, so the whole tree can be flattened into a
 * Parcel and rebuilt from it. Writing runs top-down: the outer list writes each group, and each
 * group writes its own fields and then its products. Each protected Parcel constructor must read
 * values in exactly the order its writeToParcel wrote them. A mismatch shifts every later read and
 * fills fields with the wrong values.
 */
package com.alvetia.travel.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Top-level cart wrapper. Data is null until setData is called or the list is read back from a
 * Parcel.
 */
public class SpecialtyStoreMyShoppingCatModel extends Base implements Parcelable{

    /**
     * Data : [{"ModuleID":0,"ModuleName":"ModuleName","StoreID":0,"StoreName":"StoreName","ModuleProduct":[{"ModuleID":0,"ProductID":0,"ProductName":"ProductName","ImgUrl":"ImgUrl","H5Url":"H5Url","BuyCout":0,"SellPrice":0,"ColorID":0,"ColorTitle":"ColorTitle","ColorName":"ColorName","UnitID":0,"UnitTitle":"UnitTitle","UnitName":"UnitName","SkuID":0,"isChecked":true},{"ModuleID":0,"ProductID":0,"ProductName":"ProductName","ImgUrl":"ImgUrl","H5Url":"H5Url","BuyCout":0,"SellPrice":0,"ColorID":0,"ColorTitle":"ColorTitle","ColorName":"ColorName","UnitID":0,"UnitTitle":"UnitTitle","UnitName":"UnitName","SkuID":0,"isChecked":false}]},{"ModuleID":0,"ModuleName":"ModuleName","StoreID":0,"StoreName":"StoreName","ModuleProduct":[{"ModuleID":0,"ProductID":0,"ProductName":"ProductName","ImgUrl":"ImgUrl","H5Url":"H5Url","BuyCout":0,"SellPrice":0,"ColorID":0,"ColorTitle":"ColorTitle","ColorName":"ColorName","UnitID":0,"UnitTitle":"UnitTitle","UnitName":"UnitName","SkuID":0,"isChecked":true},{"ModuleID":0,"ProductID":0,"ProductName":"ProductName","ImgUrl":"ImgUrl","H5Url":"H5Url","BuyCout":0,"SellPrice":0,"ColorID":0,"ColorTitle":"ColorTitle","ColorName":"ColorName","UnitID":0,"UnitTitle":"UnitTitle","UnitName":"UnitName","SkuID":0,"isChecked":false}]}]
     */

    private ArrayList<DataEntity> Data;

    /**
     * Stores the caller's list reference as is, so later edits to that list are visible through
     * getData and are included in the next writeToParcel.
     */
    public void setData(ArrayList<DataEntity> Data) {
        this.Data = Data;
    }

    public ArrayList<DataEntity> getData() {
        return Data;
    }

    @Override
    public String toString() {
        // ArrayList.toString calls each DataEntity.toString, which in turn prints its
        // ModuleProduct list, so this dumps the entire cart tree in one string.
        return "SpecialtyStoreMyShoppingCatModel{" +
                "Data=" + Data +
                '}';
    }

    /**
     * One cart group, with its module and store identity, its product lines, and three extra
     * fields (isChecked, state, stateStr) that the sample above does not contain.
     */
    public static class DataEntity implements Parcelable{
        /**
         * ModuleID : 0
         * ModuleName : ModuleName
         * StoreID : 0
         * StoreName : StoreName
         * ModuleProduct : [{"ModuleID":0,"ProductID":0,"ProductName":"ProductName","ImgUrl":"ImgUrl","H5Url":"H5Url","BuyCout":0,"SellPrice":0,"ColorID":0,"ColorTitle":"ColorTitle","ColorName":"ColorName","UnitID":0,"UnitTitle":"UnitTitle","UnitName":"UnitName","SkuID":0,"isChecked":true},{"ModuleID":0,"ProductID":0,"ProductName":"ProductName","ImgUrl":"ImgUrl","H5Url":"H5Url","BuyCout":0,"SellPrice":0,"ColorID":0,"ColorTitle":"ColorTitle","ColorName":"ColorName","UnitID":0,"UnitTitle":"UnitTitle","UnitName":"UnitName","SkuID":0,"isChecked":false}]
         */

        private double ModuleID;
        private String ModuleName;
        private int StoreID;
        private String StoreName;
        /**
         * May be null. writeToParcel and the Parcel constructor carry a null list across as null,
         * and an empty list as an empty list.
         */
        private ArrayList<ModuleProductEntity> ModuleProduct;

        /**
         * isChecked, state and stateStr are not among the sample's keys. They keep their defaults
         * (false, 0, null) unless a caller sets them, and they are still written to and read from
         * the Parcel.
         */
        private boolean isChecked;

        private int state;
        private String stateStr;

        public boolean isChecked() {
            return isChecked;
        }

        /**
         * The setter is named setIsChecked while the getter is isChecked(). Callers must use this
         * pair, not a setChecked method.
         */
        public void setIsChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }

        public String getStateStr() {
            return stateStr;
        }

        public void setStateStr(String stateStr) {
            this.stateStr = stateStr;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
        /**
         * ModuleID is held as a double at this level and in ModuleProductEntity, so an integer ID
         * such as 0 in the sample is stored as 0.0 and printed as "0.0" by toString.
         */
        public void setModuleID(double ModuleID) {
            this.ModuleID = ModuleID;
        }
        public void setModuleName(String ModuleName) {
            this.ModuleName = ModuleName;
        }
        public void setStoreID(int StoreID) {
            this.StoreID = StoreID;
        }
        public void setStoreName(String StoreName) {
            this.StoreName = StoreName;
        }
        public void setModuleProduct(ArrayList<ModuleProductEntity> ModuleProduct) {
            this.ModuleProduct = ModuleProduct;
        }
        public double getModuleID() {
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
        public ArrayList<ModuleProductEntity> getModuleProduct() {
            return ModuleProduct;
        }
        /**
         * One product line inside a group. It carries its own ModuleID, an isChecked flag, and a
         * StoreID that is not among the sample's keys.
         */
        public static class ModuleProductEntity implements Parcelable{
            /**
             * ModuleID : 0
             * ProductID : 0
             * ProductName : ProductName
             * ImgUrl : ImgUrl
             * H5Url : H5Url
             * BuyCout : 0
             * SellPrice : 0.0
             * ColorID : 0
             * ColorTitle : ColorTitle
             * ColorName : ColorName
             * UnitID : 0
             * UnitTitle : UnitTitle
             * UnitName : UnitName
             * SkuID : 0
             * isChecked : true
             */

            private double ModuleID;
            private int ProductID;
            private String ProductName;
            private String ImgUrl;
            private String H5Url;
            /**
             * BuyCout and SellPrice are stored values only. Nothing in this class combines them
             * into a line total.
             */
            private int BuyCout;
            private double SellPrice;
            private int ColorID;
            private String ColorTitle;
            private String ColorName;
            private int UnitID;
            private String UnitTitle;
            private String UnitName;
            private int SkuID;
            private boolean isChecked;

           /**
            * StoreID is absent from the sample, so it stays 0 unless a caller sets it. It is still
            * parcelled, after SkuID.
            */
           private  int  StoreID;

            public int getStoreID() {
                return StoreID;
            }

            public void setStoreID(int storeID) {
                StoreID = storeID;
            }

            public boolean isChecked() {
                return isChecked;
            }

            /**
             * The setter name again differs from the isChecked() getter.
             */
            public void setIsChecked(boolean isChecked) {
                this.isChecked = isChecked;
            }

            public double getModuleID() {
                return ModuleID;
            }

            public void setModuleID(double ModuleID) {
                this.ModuleID = ModuleID;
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
            public void setH5Url(String H5Url) {
                this.H5Url = H5Url;
            }
            public void setBuyCout(int BuyCout) {
                this.BuyCout = BuyCout;
            }
            public void setSellPrice(double SellPrice) {
                this.SellPrice = SellPrice;
            }
            public void setColorID(int ColorID) {
                this.ColorID = ColorID;
            }
            public void setColorTitle(String ColorTitle) {
                this.ColorTitle = ColorTitle;
            }
            public void setColorName(String ColorName) {
                this.ColorName = ColorName;
            }
            public void setUnitID(int UnitID) {
                this.UnitID = UnitID;
            }
            public void setUnitTitle(String UnitTitle) {
                this.UnitTitle = UnitTitle;
            }
            public void setUnitName(String UnitName) {
                this.UnitName = UnitName;
            }
            public void setSkuID(int SkuID) {
                this.SkuID = SkuID;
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
            public String getH5Url() {
                return H5Url;
            }
            public int getBuyCout() {
                return BuyCout;
            }
            public double getSellPrice() {
                return SellPrice;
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
            public int getSkuID() {
                return SkuID;
            }

            /**
             * Returning 0 declares that no file descriptors are written into the Parcel.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Write order is fixed: ModuleID, ProductID, the three name and URL strings,
                // BuyCout, SellPrice, the color trio, the unit trio, SkuID, StoreID, then
                // isChecked. The constructor below reads in this same sequence.
                dest.writeDouble(this.ModuleID);
                dest.writeInt(this.ProductID);
                dest.writeString(this.ProductName);
                dest.writeString(this.ImgUrl);
                dest.writeString(this.H5Url);
                dest.writeInt(this.BuyCout);
                dest.writeDouble(this.SellPrice);
                dest.writeInt(this.ColorID);
                dest.writeString(this.ColorTitle);
                dest.writeString(this.ColorName);
                dest.writeInt(this.UnitID);
                dest.writeString(this.UnitTitle);
                dest.writeString(this.UnitName);
                dest.writeInt(this.SkuID);
                dest.writeInt(this.StoreID);
                // Parcel has no boolean writer here, so the flag goes out as one byte: true
                // becomes 1 and false becomes 0.
                dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
            }

            /**
             * Leaves every number at 0, every string null and isChecked false until setters or a
             * parser fill them.
             */
            public ModuleProductEntity() {
            }

            /**
             * Mirrors writeToParcel step for step. Inserting, removing or reordering a field in
             * only one of the two methods corrupts every value read after that point.
             */
            protected ModuleProductEntity(Parcel in) {
                this.ModuleID = in.readDouble();
                this.ProductID = in.readInt();
                this.ProductName = in.readString();
                this.ImgUrl = in.readString();
                this.H5Url = in.readString();
                this.BuyCout = in.readInt();
                this.SellPrice = in.readDouble();
                this.ColorID = in.readInt();
                this.ColorTitle = in.readString();
                this.ColorName = in.readString();
                this.UnitID = in.readInt();
                this.UnitTitle = in.readString();
                this.UnitName = in.readString();
                this.SkuID = in.readInt();
                this.StoreID = in.readInt();
                // Any nonzero byte reads as true, so byte 1 gives true and byte 0 gives false.
                this.isChecked = in.readByte() != 0;
            }

            /**
             * Parcel locates this public static final field named CREATOR when rebuilding an
             * object, for example through createTypedArrayList in DataEntity.
             */
            public static final Creator<ModuleProductEntity> CREATOR = new Creator<ModuleProductEntity>() {
                @Override
                public ModuleProductEntity createFromParcel(Parcel source) {
                    return new ModuleProductEntity(source);
                }

                @Override
                public ModuleProductEntity[] newArray(int size) {
                    // Called by Parcel to allocate a typed array of the requested size. It returns
                    // null slots that are filled afterwards.
                    return new ModuleProductEntity[size];
                }
            };

            @Override
            public String toString() {
                // Prints fields in declaration order, with StoreID and isChecked last. Strings are
                // single-quoted, and a null string appears as 'null'.
                return "ModuleProductEntity{" +
                        "ModuleID=" + ModuleID +
                        ", ProductID=" + ProductID +
                        ", ProductName='" + ProductName + '\'' +
                        ", ImgUrl='" + ImgUrl + '\'' +
                        ", H5Url='" + H5Url + '\'' +
                        ", BuyCout=" + BuyCout +
                        ", SellPrice=" + SellPrice +
                        ", ColorID=" + ColorID +
                        ", ColorTitle='" + ColorTitle + '\'' +
                        ", ColorName='" + ColorName + '\'' +
                        ", UnitID=" + UnitID +
                        ", UnitTitle='" + UnitTitle + '\'' +
                        ", UnitName='" + UnitName + '\'' +
                        ", SkuID=" + SkuID +
                        ", StoreID=" + StoreID +
                        ", isChecked=" + isChecked +
                        '}';
            }
        }

        @Override
        public String toString() {
            // Includes the client-side state, stateStr and isChecked fields along with the nested
            // ModuleProduct list.
            return "DataEntity{" +
                    "ModuleID=" + ModuleID +
                    ", ModuleName='" + ModuleName + '\'' +
                    ", StoreID=" + StoreID +
                    ", StoreName='" + StoreName + '\'' +
                    ", state=" + state +
                    ", stateStr='" + stateStr + '\'' +
                    ", isChecked=" + isChecked +
                    ", ModuleProduct=" + ModuleProduct +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Scalars go first (ModuleID, ModuleName, StoreID, StoreName, state, stateStr,
            // isChecked), and the product list goes last. The constructor relies on this order.
            dest.writeDouble(this.ModuleID);
            dest.writeString(this.ModuleName);
            dest.writeInt(this.StoreID);
            dest.writeString(this.StoreName);
            dest.writeInt(this.state);
            dest.writeString(this.stateStr);
            dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
            // writeTypedList writes the element count followed by each product's writeToParcel
            // output. For example, two products write 2 and then two field blocks, and a null list
            // writes -1 with no elements.
            dest.writeTypedList(this.ModuleProduct);
        }

        public DataEntity() {
        }

        /**
         * Reads back the seven scalars in write order, then the product list.
         */
        protected DataEntity(Parcel in) {
            this.ModuleID = in.readDouble();
            this.ModuleName = in.readString();
            this.StoreID = in.readInt();
            this.StoreName = in.readString();
            this.state = in.readInt();
            this.stateStr = in.readString();
            this.isChecked = in.readByte() != 0;
            // createTypedArrayList returns null when it reads -1. Otherwise it builds a new
            // ArrayList by calling ModuleProductEntity.CREATOR once per counted element.
            this.ModuleProduct = in.createTypedArrayList(ModuleProductEntity.CREATOR);
        }

        /**
         * Inside a class that implements Parcelable, the unqualified Creator refers to the same
         * Parcelable.Creator interface used by the outer class.
         */
        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel source) {
                return new DataEntity(source);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the Data list is written. The Parcel constructor below reads back exactly this one
        // list and nothing else.
        dest.writeTypedList(this.Data);
    }

    /**
     * Leaves Data null until setData is called.
     */
    public SpecialtyStoreMyShoppingCatModel() {
    }

    protected SpecialtyStoreMyShoppingCatModel(Parcel in) {
        // Rebuilds the group list through DataEntity.CREATOR. Each group in turn rebuilds its
        // products, so one call restores the whole tree.
        this.Data = in.createTypedArrayList(DataEntity.CREATOR);
    }

    /**
     * The outer class spells out Parcelable.Creator, but this is the same contract the nested
     * classes satisfy with the unqualified name.
     */
    public static final Parcelable.Creator<SpecialtyStoreMyShoppingCatModel> CREATOR = new Parcelable.Creator<SpecialtyStoreMyShoppingCatModel>() {
        @Override
        public SpecialtyStoreMyShoppingCatModel createFromParcel(Parcel source) {
            return new SpecialtyStoreMyShoppingCatModel(source);
        }

        @Override
        public SpecialtyStoreMyShoppingCatModel[] newArray(int size) {
            return new SpecialtyStoreMyShoppingCatModel[size];
        }
    };
}

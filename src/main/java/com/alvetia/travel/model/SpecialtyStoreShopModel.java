/*
 * Holds one shop product entry as flat fields with getters, setters and a debugging toString, and
 * no behaviour beyond storing values. Every identifier, stock and flag field is a String. Only
 * Price is numeric, held as a double. Unlike the cart model, this class is not Parcelable and does
 * not extend Base, so it cannot be written to a Parcel directly.
 */
package com.alvetia.travel.model;

/**
 * Identifiers such as ProductID, storeid, skuid and ModuleID are Strings here, whereas the cart
 * model stores comparable IDs as int or double. Callers moving values between the two must convert
 * them explicitly.
 */
public class SpecialtyStoreShopModel {

    /**
     * ProductID : 0
     * ProductName : ProductName
     * ImgPath : ImgPath
     * storeid : storeid
     * skuid : skuid
     * Price : 0.0
     * stock : stock
     * goods_type : goods_type
     * shareid : shareid
     * trueadd : trueadd
     * ModuleID : ModuleID
     * modulename : modulename
     */

    private String ProductID;
    private String ProductName;
    private String ImgPath;
    private String storeid;
    private String skuid;
    /**
     * The only numeric field. It defaults to 0.0 when never set.
     */
    private double Price;
    /**
     * stock is a String rather than a number, so any comparison or arithmetic needs a parse by the
     * caller, and a null or non-numeric value must be handled there.
     */
    private String stock;
    private String goods_type;
    private String shareid;
    private String trueadd;
    private String ModuleID;
    private String modulename;

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getImgPath() {
        return ImgPath;
    }

    public void setImgPath(String imgPath) {
        ImgPath = imgPath;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getSkuid() {
        return skuid;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }

    public double getPrice() {
        return Price;
    }

    /**
     * Accepts any double without checking range, including negative values.
     */
    public void setPrice(double price) {
        Price = price;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getShareid() {
        return shareid;
    }

    public void setShareid(String shareid) {
        this.shareid = shareid;
    }

    public String getTrueadd() {
        return trueadd;
    }

    public void setTrueadd(String trueadd) {
        this.trueadd = trueadd;
    }

    public String getModuleID() {
        return ModuleID;
    }

    public void setModuleID(String moduleID) {
        ModuleID = moduleID;
    }

    public String getModulename() {
        return modulename;
    }

    public void setModulename(String modulename) {
        this.modulename = modulename;
    }

    @Override
    public String toString() {
        // Strings are printed single-quoted, and Price is printed bare, so a price of 12.5 appears
        // as Price=12.5.
        return "SpecialtyStoreShopModel{" +
                "ProductID='" + ProductID + '\'' +
                ", ProductName='" + ProductName + '\'' +
                ", ImgPath='" + ImgPath + '\'' +
                ", storeid='" + storeid + '\'' +
                ", skuid='" + skuid + '\'' +
                ", Price=" + Price +
                ", stock='" + stock + '\'' +
                ", goods_type='" + goods_type + '\'' +
                ", shareid='" + shareid + '\'' +
                ", trueadd='" + trueadd + '\'' +
                ", ModuleID='" + ModuleID + '\'' +
                ", modulename='" + modulename + '\'' +
                '}';
    }
}

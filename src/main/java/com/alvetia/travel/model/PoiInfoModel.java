/*
 * Stores a place as a mutable Parcelable: name, address, latitude and longitude as separate
 * doubles, and an image path string. getLatLng() builds a new LatLng from the two doubles and
 * setLatLng() copies them back, while writeToParcel and CREATOR move the five fields through a
 * Parcel in one fixed order.
 */
package com.alvetia.travel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps2d.model.LatLng;

/**
 * 一个地点 (发送位置的消息体, JSON): 名字, 地址, 经纬度, 地图截图的路径
 */
public class PoiInfoModel implements Parcelable {
    private String Name;
    private String Address;
    private double Lat;
    private double Lng;
    private String Img;

    public PoiInfoModel() {
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public double getLat() {
        return Lat;
    }

    public double getLng() {
        return Lng;
    }

    /**
     * Builds a fresh LatLng on each call from the stored doubles, so later changes to this model
     * do not affect a LatLng already returned.
     */
    public LatLng getLatLng() {
        return new LatLng(Lat, Lng);
    }

    /**
     * Dereferences latLng, so null throws NullPointerException; only the two coordinates are
     * copied and Name, Address and Img keep their values.
     */
    public void setLatLng(LatLng latLng) {
        Lat = latLng.latitude;
        Lng = latLng.longitude;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    @Override
    public String toString() {
        // Null fields print as "null", so a fresh model prints "null null (0.0,0.0)".
        return Name + " " + Address + " (" + Lat + "," + Lng + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in createFromParcel (Name, Address, Lat, Lng,
        // Img); swapping two writes of the same type would hand values to the wrong fields.
        dest.writeString(Name);
        dest.writeString(Address);
        dest.writeDouble(Lat);
        dest.writeDouble(Lng);
        dest.writeString(Img);
    }

    public static final Creator<PoiInfoModel> CREATOR = new Creator<PoiInfoModel>() {
        @Override
        public PoiInfoModel createFromParcel(Parcel in) {
            PoiInfoModel model = new PoiInfoModel();
            model.Name = in.readString();
            model.Address = in.readString();
            model.Lat = in.readDouble();
            model.Lng = in.readDouble();
            model.Img = in.readString();
            return model;
        }

        @Override
        public PoiInfoModel[] newArray(int size) {
            return new PoiInfoModel[size];
        }
    };
}

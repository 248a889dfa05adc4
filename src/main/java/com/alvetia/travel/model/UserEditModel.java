/*
 * Holds the editable user-profile fields as plain getters and setters plus a toString.
 * SelectTagIDs, Footprints and FrequentPlace are single Strings, so any list of values inside them
 * is encoded by the caller. AlbumnPaths is the only list field. The class is not Parcelable and
 * does not extend Base.
 */
package com.alvetia.travel.model;

import java.util.List;

public class UserEditModel {

    private String SelectTagIDs;//选择的标签ID
    private String Footprints;//足迹
    private String FrequentPlace;//常去地点
    /**
     * UserID and Sex are ints and read 0 when never set. Every other scalar is a String and reads
     * null.
     */
    private int UserID;
    private String NickName;
    private int Sex;
    private String Address;
    private String Signature;
    private String Province;
    private String City;
    private String Area;
    /**
     * Birthday is a free String. No date format is parsed or checked here.
     */
    private String Birthday;
    private String Occupation;
    private String Hobbies;
    private String Constellation;
    /**
     * A list of path strings, null until setAlbumnPaths is called.
     */
    private List<String> AlbumnPaths;

    public String getSelectTagIDs() {
        return SelectTagIDs;
    }

    public void setSelectTagIDs(String selectTagIDs) {
        SelectTagIDs = selectTagIDs;
    }

    public String getFootprints() {
        return Footprints;
    }

    public void setFootprints(String footprints) {
        Footprints = footprints;
    }

    public String getFrequentPlace() {
        return FrequentPlace;
    }

    public void setFrequentPlace(String frequentPlace) {
        FrequentPlace = frequentPlace;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getOccupation() {
        return Occupation;
    }

    public void setOccupation(String occupation) {
        Occupation = occupation;
    }

    public String getHobbies() {
        return Hobbies;
    }

    public void setHobbies(String hobbies) {
        Hobbies = hobbies;
    }

    public String getConstellation() {
        return Constellation;
    }

    public void setConstellation(String constellation) {
        Constellation = constellation;
    }

    public List<String> getAlbumnPaths() {
        return AlbumnPaths;
    }

    /**
     * Keeps the given list reference, so later edits to that list by the caller change this
     * model's contents.
     */
    public void setAlbumnPaths(List<String> albumnPaths) {
        AlbumnPaths = albumnPaths;
    }

    @Override
    public String toString() {
        // The output starts with a bare brace rather than a class name and wraps strings in single
        // quotes, so a null NickName prints as NickName='null'. It resembles an object literal but
        // is not valid JSON and should not be passed to a JSON parser.
        return "{" +
                "SelectTagIDs='" + SelectTagIDs + '\'' +
                ", Footprints='" + Footprints + '\'' +
                ", FrequentPlace='" + FrequentPlace + '\'' +
                ", UserID=" + UserID +
                ", NickName='" + NickName + '\'' +
                ", Sex=" + Sex +
                ", Address='" + Address + '\'' +
                ", Signature='" + Signature + '\'' +
                ", Province='" + Province + '\'' +
                ", City='" + City + '\'' +
                ", Area='" + Area + '\'' +
                ", Birthday='" + Birthday + '\'' +
                ", Occupation='" + Occupation + '\'' +
                ", Hobbies='" + Hobbies + '\'' +
                ", Constellation='" + Constellation + '\'' +
                ", AlbumnPaths=" + AlbumnPaths +
                '}';
    }
}

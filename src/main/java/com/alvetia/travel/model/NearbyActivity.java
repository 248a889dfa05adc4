/*
 * Holds one activity returned by a nearby search and converts it to the Activities model.
 * getActivities copies fields across under different names, turns the public flag into a range
 * code, looks up display text for the charge, type and range codes in DefaultDate, and counts the
 * users to give a response number. Coordinates are doubles and every other scalar is text. Each
 * call builds new Activities and HotelModel objects and leaves this object unchanged.
 */
package com.alvetia.travel.model;

import com.alvetia.travel.util.DefaultDate;

import java.io.Serializable;
import java.util.ArrayList;

public class NearbyActivity implements Serializable {
    private String address;
    /**
     * distance is text and is passed unchanged to the converted object.
     */
    private String distance;
    /**
     * longitude and latitude default to 0.0 when never set, and that value is copied into the
     * converted object as it is.
     */
    private double longitude;
    private double latitude;
    private String status;
    private String aCost;
    private String aType;
    private String startAt;
    private String image;
    private String hotelId;
    private String hotelName;
    private String sponsor;
    private String id;
    private String title;
    private String endAt;
    /**
     * In getActivities, activityNo becomes the id of the converted Activities. The id field stays
     * only on this object.
     */
    private String activityNo;
    /**
     * isPublic chooses the range code in getActivities: true gives "0" and false gives "1".
     */
    private boolean isPublic;
    /**
     * users may be null; getActivities then reports "0" responses.
     */
    private ArrayList<User> users;
    private String aDesc;
    /**
     * stage is stored here, but getActivities takes the converted stage from status instead.
     */
    private String stage;
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getaCost() {
        return aCost;
    }

    public void setaCost(String aCost) {
        this.aCost = aCost;
    }

    public String getaType() {
        return aType;
    }

    public void setaType(String aType) {
        this.aType = aType;
    }

    public String getStartAt() {
        return startAt;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEndAt() {
        return endAt;
    }

    public void setEndAt(String endAt) {
        this.endAt = endAt;
    }

    public String getActivityNo() {
        return activityNo;
    }

    public void setActivityNo(String activityNo) {
        this.activityNo = activityNo;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setIsPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public ArrayList<User> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<User> users) {
        this.users = users;
    }

    public String getaDesc() {
        return aDesc;
    }

    public void setaDesc(String aDesc) {
        this.aDesc = aDesc;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public Activities getActivities() {

        // Builds a fresh Activities from this object's fields. The same hotelId and hotelName go
        // onto it directly and also onto a new HotelModel that is set as its hotel.
        Activities activities=new Activities();
        activities.setId(activityNo);
        activities.setHotelId(hotelId);
        activities.setHotelName(hotelName);
        HotelModel hotelModel=new HotelModel();
        hotelModel.setId(hotelId);
        hotelModel.setHotelName(hotelName);
        activities.setHotel(hotelModel);
        activities.setUrl(image);
        activities.setUserId(sponsor);
        activities.setTitle(title);
        activities.setDistance(distance);
        activities.setDate(startAt);
        activities.setEndDate(endAt);
        activities.setAddress(address);
        activities.setContent(aDesc);
        // A public activity gets range code "0"; every other activity gets "1".
        if(isPublic) {
            activities.setRangeCode("0");
        }else{
            activities.setRangeCode("1");
        }
        activities.setChargeCode(aCost);
        activities.setTypeCode(aType);
        // The three lookups read the codes back through the getters, so the code setters above
        // must run first. Moving these lines earlier would perform the lookups before the codes
        // are set.
        activities.setCharge(DefaultDate.activityCharge.get(activities.getChargeCode()));
        activities.setType(DefaultDate.activityType.get(activities.getTypeCode()));
        activities.setRange(DefaultDate.activityRange.get(activities.getRangeCode()));
        activities.setStage(status);
        // For example, a list of three users gives "3". Both a null list and an empty list give
        // "0".
        activities.setResponseNum(users!=null?String.valueOf(users.size()):"0");
        // The whole users list, possibly null, is handed to setUserUrl.
        activities.setUserUrl(users);
        activities.setLatitude(latitude);
        activities.setLongitude(longitude);
        return activities;
    }

    @Override
    public String toString() {
        // The numeric coordinates and the flag are printed inside quotes like text, and distance
        // is left out.
        return "NearbyActivity{" +
                "address='" + address + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", status='" + status + '\'' +
                ", aCost='" + aCost + '\'' +
                ", aType='" + aType + '\'' +
                ", startAt='" + startAt + '\'' +
                ", image='" + image + '\'' +
                ", hotelId='" + hotelId + '\'' +
                ", hotelName='" + hotelName + '\'' +
                ", sponsor='" + sponsor + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", endAt='" + endAt + '\'' +
                ", activityNo='" + activityNo + '\'' +
                ", isPublic='" + isPublic + '\'' +
                ", users='" + users + '\'' +
                ", aDesc='" + aDesc + '\'' +
                ", stage='" + stage + '\'' +
                '}';
    }
}

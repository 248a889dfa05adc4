/*
 * Holds one activity record as a mutable bean that can go through Java serialization. Scalar
 * fields describe the activity, the user who posted it, its hotel and location, and its counters,
 * while two lists carry nested comment and participant records. Callers fill it through the
 * setters and read it back through the getters. No method checks, converts or derives anything, so
 * each value is exactly what was last set, or the Java default (0, 0.0, false or null) if it never
 * was. Both nested types are Serializable too, so a filled instance serializes as long as the List
 * objects handed to setComments and setJoinPeople are themselves serializable.
 */
package com.alvetia.travel.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class's shape. Adding,
 * removing or retyping a field changes that number, and bytes written before the change then fail
 * to read back with InvalidClassException; the nested classes follow the same rule.
 */
public class NearActivityModel implements Serializable {

    /**
     * Int fields default to 0 when never set, so an ID of 0 cannot be told apart from a record
     * whose ID was never filled in.
     */
    private int ActivityID;
    /**
     * String fields default to null, and toString then shows the text null inside quotes, for
     * example Content='null'.
     */
    private String Content;
    private int UserID;
    /**
     * Birthday and Age are stored separately and nothing here keeps them consistent, so setting
     * one leaves the other unchanged.
     */
    private String Birthday;
    private int Age;
    /**
     * A bare int; no constants or checks in this class give its values a meaning or a range.
     */
    private int Sex;
    private String UserNickName;
    private String UserAvatar;
    private String CreateDate;
    private String Images;
    /**
     * Boolean flags default to false and are read back through isIsFocus and isIsJoin, names that
     * keep the field's own Is prefix.
     */
    private boolean IsFocus;
    private boolean IsJoin;
    /**
     * Independent of Comments: nothing ties this count to Comments.size(), so the two can
     * disagree, for example CommentCount 5 with a list of two entries. FocusCount and JoinCount
     * stand apart from JoinPeople in the same way.
     */
    private int CommentCount;
    private int HotelID;
    private String HotelName;
    private double Distance;
    private String Address;
    private String BuildingName;
    /**
     * Kept as free text, while CostType in NearDynamicModel.DataEntity is an int, so a value
     * cannot move between the two models without conversion.
     */
    private String ActivityType;
    private String CostType;
    /**
     * Start and end are plain Strings with no parsing and no check that StartTime comes before
     * EndTime.
     */
    private String StartTime;
    private String EndTime;
    private int FocusCount;
    private int JoinCount;
    private String Status;
    private String Title;
    /**
     * Latitude and Longitude default to 0.0, which is itself a valid coordinate, so an unset
     * position looks the same as one at 0, 0.
     */
    private double Latitude;
    private double Longitude;
    private String ShareUrl;

    /**
     * Null until setComments is called, and getComments then returns null; the same holds for
     * JoinPeople.
     */
    private List<CommentsEntity> Comments;

    private List<JoinPeopleEntity> JoinPeople;

    public void setActivityID(int ActivityID) {
        this.ActivityID = ActivityID;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public void setBirthday(String Birthday) {
        this.Birthday = Birthday;
    }

    public void setAge(int Age) {
        this.Age = Age;
    }

    public void setSex(int Sex) {
        this.Sex = Sex;
    }

    public void setUserNickName(String UserNickName) {
        this.UserNickName = UserNickName;
    }

    public void setUserAvatar(String UserAvatar) {
        this.UserAvatar = UserAvatar;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public void setImages(String Images) {
        this.Images = Images;
    }

    public void setIsFocus(boolean IsFocus) {
        this.IsFocus = IsFocus;
    }

    public void setIsJoin(boolean IsJoin) {
        this.IsJoin = IsJoin;
    }

    public void setCommentCount(int CommentCount) {
        this.CommentCount = CommentCount;
    }

    public void setHotelID(int HotelID) {
        this.HotelID = HotelID;
    }

    public void setHotelName(String HotelName) {
        this.HotelName = HotelName;
    }

    public void setDistance(double Distance) {
        this.Distance = Distance;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public void setBuildingName(String BuildingName) {
        this.BuildingName = BuildingName;
    }

    public void setActivityType(String ActivityType) {
        this.ActivityType = ActivityType;
    }

    public void setCostType(String CostType) {
        this.CostType = CostType;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public void setFocusCount(int FocusCount) {
        this.FocusCount = FocusCount;
    }

    public void setJoinCount(int JoinCount) {
        this.JoinCount = JoinCount;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setLatitude(double Latitude) {
        this.Latitude = Latitude;
    }

    public void setLongitude(double Longitude) {
        this.Longitude = Longitude;
    }

    public void setShareUrl(String ShareUrl) {
        this.ShareUrl = ShareUrl;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * getComments, which hands out the same reference.
     */
    public void setComments(List<CommentsEntity> Comments) {
        this.Comments = Comments;
    }

    public void setJoinPeople(List<JoinPeopleEntity> JoinPeople) {
        this.JoinPeople = JoinPeople;
    }

    public int getActivityID() {
        return ActivityID;
    }

    public String getContent() {
        return Content;
    }

    public int getUserID() {
        return UserID;
    }

    public String getBirthday() {
        return Birthday;
    }

    public int getAge() {
        return Age;
    }

    public int getSex() {
        return Sex;
    }

    public String getUserNickName() {
        return UserNickName;
    }

    public String getUserAvatar() {
        return UserAvatar;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getImages() {
        return Images;
    }

    public boolean isIsFocus() {
        return IsFocus;
    }

    public boolean isIsJoin() {
        return IsJoin;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public int getHotelID() {
        return HotelID;
    }

    public String getHotelName() {
        return HotelName;
    }

    public double getDistance() {
        return Distance;
    }

    public String getAddress() {
        return Address;
    }

    public String getBuildingName() {
        return BuildingName;
    }

    public String getActivityType() {
        return ActivityType;
    }

    public String getCostType() {
        return CostType;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public int getFocusCount() {
        return FocusCount;
    }

    public int getJoinCount() {
        return JoinCount;
    }

    public String getStatus() {
        return Status;
    }

    public String getTitle() {
        return Title;
    }

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public List<CommentsEntity> getComments() {
        return Comments;
    }

    public List<JoinPeopleEntity> getJoinPeople() {
        return JoinPeople;
    }

    /**
     * Concatenates every field in declaration order under the label DataEntity. The two lists
     * print through List.toString, and since CommentsEntity and JoinPeopleEntity do not override
     * toString, each element appears only as its class name and hash code, not its fields.
     */
    @Override
    public String toString() {
        return "DataEntity{" +
                "ActivityID=" + ActivityID +
                ", Content='" + Content + '\'' +
                ", UserID=" + UserID +
                ", Birthday='" + Birthday + '\'' +
                ", Age=" + Age +
                ", Sex=" + Sex +
                ", UserNickName='" + UserNickName + '\'' +
                ", UserAvatar='" + UserAvatar + '\'' +
                ", CreateDate='" + CreateDate + '\'' +
                ", Images='" + Images + '\'' +
                ", IsFocus=" + IsFocus +
                ", IsJoin=" + IsJoin +
                ", CommentCount=" + CommentCount +
                ", HotelID=" + HotelID +
                ", HotelName='" + HotelName + '\'' +
                ", Distance=" + Distance +
                ", Address='" + Address + '\'' +
                ", BuildingName='" + BuildingName + '\'' +
                ", ActivityType='" + ActivityType + '\'' +
                ", CostType='" + CostType + '\'' +
                ", StartTime='" + StartTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", FocusCount=" + FocusCount +
                ", JoinCount=" + JoinCount +
                ", Status='" + Status + '\'' +
                ", Title='" + Title + '\'' +
                ", Latitude=" + Latitude +
                ", Longitude=" + Longitude +
                ", ShareUrl='" + ShareUrl + '\'' +
                ", Comments=" + Comments +
                ", JoinPeople=" + JoinPeople +
                '}';
    }

    /**
     * Static, so it can be built without an enclosing NearActivityModel, and Serializable so that
     * it can sit in a serialized Comments list.
     */
    public static class CommentsEntity implements Serializable {
        /**
         * The triple m is part of the field and accessor names, setCommmentID and getCommmentID,
         * and callers must use it as it stands.
         */
        private int CommmentID;
        private String Content;
        private int UserID;
        private String UserNickName;
        private String UserAvatar;
        /**
         * Held beside CommmentID with no link between them, so each must be set on its own.
         */
        private int ActivityCommentID;
        private String CreateDate;
        /**
         * The three TargetUser fields are set separately; when unset, TargetUserID is 0 and the
         * two Strings are null.
         */
        private int TargetUserID;
        private String TargetUserNickName;
        private String TargetUserAvatar;

        public void setCommmentID(int CommmentID) {
            this.CommmentID = CommmentID;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public void setUserNickName(String UserNickName) {
            this.UserNickName = UserNickName;
        }

        public void setUserAvatar(String UserAvatar) {
            this.UserAvatar = UserAvatar;
        }

        public void setActivityCommentID(int ActivityCommentID) {
            this.ActivityCommentID = ActivityCommentID;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public void setTargetUserID(int TargetUserID) {
            this.TargetUserID = TargetUserID;
        }

        public void setTargetUserNickName(String TargetUserNickName) {
            this.TargetUserNickName = TargetUserNickName;
        }

        public void setTargetUserAvatar(String TargetUserAvatar) {
            this.TargetUserAvatar = TargetUserAvatar;
        }

        public int getCommmentID() {
            return CommmentID;
        }

        public String getContent() {
            return Content;
        }

        public int getUserID() {
            return UserID;
        }

        public String getUserNickName() {
            return UserNickName;
        }

        public String getUserAvatar() {
            return UserAvatar;
        }

        public int getActivityCommentID() {
            return ActivityCommentID;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public int getTargetUserID() {
            return TargetUserID;
        }

        public String getTargetUserNickName() {
            return TargetUserNickName;
        }

        public String getTargetUserAvatar() {
            return TargetUserAvatar;
        }
    }

    /**
     * Static and Serializable for the same reasons as CommentsEntity. It has no toString, so
     * printing the parent shows each entry only by class name and hash.
     */
    public static class JoinPeopleEntity implements Serializable {
        private int UserID;
        /**
         * Spelled NikeName, unlike UserNickName in the parent, and the accessors use this
         * spelling.
         */
        private String NikeName;
        private String Avatar;
        private String JoinDate;

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public void setNikeName(String NikeName) {
            this.NikeName = NikeName;
        }

        public void setAvatar(String Avatar) {
            this.Avatar = Avatar;
        }

        public void setJoinDate(String JoinDate) {
            this.JoinDate = JoinDate;
        }

        public int getUserID() {
            return UserID;
        }

        public String getNikeName() {
            return NikeName;
        }

        public String getAvatar() {
            return Avatar;
        }

        public String getJoinDate() {
            return JoinDate;
        }
    }
}

/*
 * Wraps a result code, a message and a list of user cards, each card carrying profile, location,
 * relationship and tag fields. The outer CardDataItems only holds and prints these values.
 * CardDataItem and its nested TagListEntity are Serializable, so a card and its tags can go
 * through Java serialization together, while the outer wrapper is not Serializable. Each level's
 * toString builds a readable dump by string concatenation, which in turn calls toString on the
 * nested list and its entries.
 */
package com.alvetia.travel.model;

import java.io.Serializable;
import java.util.List;

public class CardDataItems {

    /**
     * ResultCode and Message are set independently of Data. Nothing here ties a given code to Data
     * being filled or null.
     */
    private int ResultCode;
    private String Message;
    private List<CardDataItem> Data;

    public void setResultCode(int ResultCode) {
        this.ResultCode = ResultCode;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setData(List<CardDataItem> Data) {
        this.Data = Data;
    }

    public int getResultCode() {
        return ResultCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<CardDataItem> getData() {
        return Data;
    }

    @Override
    public String toString() {
        // Concatenation turns a null Message or Data into the text null instead of throwing. Data
        // prints through List.toString, which prints each CardDataItem through its own toString.
        return "CardDataItem{" +
                "ResultCode=" + ResultCode +
                ", Message='" + Message + '\'' +
                ", Data=" + Data +
                '}';
    }

    /**
     * One user card. Because it is Serializable, every object it holds must serialize too.
     * TagListEntity does, and the List placed in TagList must itself be a serializable
     * implementation, such as ArrayList, for writing to succeed.
     */
    public static class CardDataItem implements Serializable {
        /**
         * These are four int constants, 0 to 3. The class never compares RelationshipType against
         * them, so an unlisted number is stored and returned unchanged.
         */
        public static final int FRIEND = 1;
        public static final int FOLLOW = 2;
        public static final int BLACK = 3;
        public static final int UNKOWN = 0;

        private int UserID;
        private String NickName;
        private String Account;
        private int Sex;
        private int Age;
        private String Avatar;
        /**
         * Distance, Latitude and Longitude are separate doubles, and Distance is not worked out
         * from the coordinates here.
         */
        private double Distance;
        private String LoginTime;
        private double Latitude;
        private double Longitude;
        private String Signature;
        private int RelationshipType;
        private String Cellphone;
        /**
         * AuthStatus and HeadImageCount are plain ints with no range check, so a negative count
         * would be kept as given.
         */
        private int AuthStatus;
        private int HeadImageCount;
        private String Address;
        private List<TagListEntity> TagList;

        public String getAccount() {
            return Account;
        }

        public void setAccount(String Account) {
            this.Account = Account;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public void setSex(int Sex) {
            this.Sex = Sex;
        }

        public void setAge(int Age) {
            this.Age = Age;
        }

        public void setAvatar(String Avatar) {
            this.Avatar = Avatar;
        }

        public void setDistance(double Distance) {
            this.Distance = Distance;
        }

        public void setLoginTime(String LoginTime) {
            this.LoginTime = LoginTime;
        }

        public void setLatitude(double Latitude) {
            this.Latitude = Latitude;
        }

        public void setLongitude(double Longitude) {
            this.Longitude = Longitude;
        }

        public void setSignature(String Signature) {
            this.Signature = Signature;
        }

        public void setRelationshipType(int RelationshipType) {
            this.RelationshipType = RelationshipType;
        }

        public int getUserID() {
            return UserID;
        }

        public String getNickName() {
            return NickName;
        }

        public int getSex() {
            return Sex;
        }

        public int getAge() {
            return Age;
        }

        public String getAvatar() {
            return Avatar;
        }

        public double getDistance() {
            return Distance;
        }

        public String getLoginTime() {
            return LoginTime;
        }

        public double getLatitude() {
            return Latitude;
        }

        public double getLongitude() {
            return Longitude;
        }

        public String getSignature() {
            return Signature;
        }

        public int getRelationshipType() {
            return RelationshipType;
        }

        public String getCellphone() {
            return Cellphone;
        }

        public void setCellphone(String Cellphone) {
            this.Cellphone = Cellphone;
        }

        public int getAuthStatus() {
            return AuthStatus;
        }

        public void setAuthStatus(int AuthStatus) {
            this.AuthStatus = AuthStatus;
        }

        public int getHeadImageCount() {
            return HeadImageCount;
        }

        public void setHeadImageCount(int HeadImageCount) {
            this.HeadImageCount = HeadImageCount;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public List<TagListEntity> getTagList() {
            return TagList;
        }

        public void setTagList(List<TagListEntity> tagList) {
            TagList = tagList;
        }

        @Override
        public String toString() {
            // TagList prints through List.toString. Because TagListEntity has no toString of its
            // own, each tag appears as its class name and hash code.
            return "CardDataItem{" +
                    "UserID=" + UserID +
                    ", NickName='" + NickName + '\'' +
                    ", Account='" + Account + '\'' +
                    ", Sex=" + Sex +
                    ", Age=" + Age +
                    ", Avatar='" + Avatar + '\'' +
                    ", Distance=" + Distance +
                    ", LoginTime='" + LoginTime + '\'' +
                    ", Latitude=" + Latitude +
                    ", Longitude=" + Longitude +
                    ", Signature='" + Signature + '\'' +
                    ", RelationshipType=" + RelationshipType +
                    ", Cellphone='" + Cellphone + '\'' +
                    ", AuthStatus=" + AuthStatus +
                    ", HeadImageCount=" + HeadImageCount +
                    ", TagList=" + TagList +
                    '}';
        }

        /**
         * One tag on a card. With no toString override, it shows in the card's dump only as class
         * name and hash code.
         */
        public static class TagListEntity implements Serializable {

            private String GroupCode;
            private String GroupName;
            private String TagName;
            /**
             * This flag is read through isIsSys and reads false until setIsSys is called.
             */
            private boolean IsSys;
            private int ID;

            public String getGroupCode() {
                return GroupCode;
            }

            public void setGroupCode(String GroupCode) {
                this.GroupCode = GroupCode;
            }

            public String getGroupName() {
                return GroupName;
            }

            public void setGroupName(String GroupName) {
                this.GroupName = GroupName;
            }

            public String getTagName() {
                return TagName;
            }

            public void setTagName(String TagName) {
                this.TagName = TagName;
            }

            public boolean isIsSys() {
                return IsSys;
            }

            public void setIsSys(boolean IsSys) {
                this.IsSys = IsSys;
            }

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }
        }

    }
}

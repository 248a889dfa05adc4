/*
 * Holds a response whose Data is a list of nearby users. Each DataEntity carries identity,
 * profile, distance and position fields, set and read through plain accessors. No value is
 * computed or checked here: unset ints and doubles stay 0 and 0.0, and unset strings stay null.
 */
package com.alvetia.travel.model;

import java.util.List;

public class NearPeopleModel extends Base {


    /**
     * "UserID":null,//  附近人 ID
     * "NickName":null,//  附近人昵称
     * "Sex":null,// //  附近人性别 1 男  2 女
     * "Age":null,// //  附近人年龄
     * "Avatar":null,// //  附近人头像
     * "Distance":null,// //  距离
     * "LoginTime":null// //  登录时间
     * "Latitude":null,// //       纬度
     * "Longitude":null// //    经度
     * "Signature": "",//个性签名
     *
     */
    private List<DataEntity> Data;

    /**
     * Keeps the given list reference; passing null leaves getData returning null.
     */
    public void setData(List<DataEntity> Data) {
        this.Data = Data;
    }

    public List<DataEntity> getData() {
        return Data;
    }

    /**
     * One nearby person; field names follow the sample keys exactly, capitals included.
     */
    public static class DataEntity{

        private int UserID;
        private String NickName;
        /**
         * An unset Sex stays 0, which is neither of the codes listed in the sample.
         */
        private int Sex;
        private int Age;
        private String Avatar;
        /**
         * Unlike the hotel model's numeric Distance, this one is a String, so any unit or
         * formatting is kept as sent and is not parsed here.
         */
        private String Distance;
        /**
         * Kept as text; no date parsing takes place in this class.
         */
        private String LoginTime;
        private double Latitude;
        private double Longitude;
        /**
         * Null until set; there is no default text.
         */
        private String Signature;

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

        public void setDistance(String Distance) {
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

        public String getDistance() {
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
    }
}

/*
 * Holds a list of friend entries with a result code and message. It does not extend Base and
 * declares those fields itself. Each DataEntity is a Serializable user record with account, IDs,
 * avatar, nickname, sex, birthday, signature, age, times, an auth status, a like flag and a
 * relation string. Values are stored and returned unchanged.
 */
package com.alvetia.travel.model;

public class FriendModel {

    /**
     * Two int codes, 1 and 0, kept on the outer class. DataEntity has no field typed to them, so
     * any comparison with them happens in calling code.
     */
    public static final int FOCUSBY = 1;
    public static final int FOCUSME = 0;

    /**
     * ResultCode : 1
     * Message :
     * Data : [{"UserID":2,"Avatar":"","NickName":"test","Sex":0,"Birthday":"2016-10-06 00:00:00","Signature":null,"ID":1,"Age":0,"CreateTime":"2016-10-07 17:09:57","UpdateTime":"0001-01-01 00:00:00","AuthStatus":0}]
     */

    private int ResultCode;
    private String Message;
    /**
     * The list is stored by reference and stays null until setData is called or the field is
     * filled.
     */
    private java.util.List<DataEntity> Data;

    public void setResultCode(int ResultCode) {
        this.ResultCode = ResultCode;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setData(java.util.List<DataEntity> Data) {
        this.Data = Data;
    }

    public int getResultCode() {
        return ResultCode;
    }

    public String getMessage() {
        return Message;
    }

    public java.util.List<DataEntity> getData() {
        return Data;
    }

    /**
     * Static nested and Serializable on its own, so an entry can be passed on without the outer
     * FriendModel, which does not itself implement Serializable.
     */
    public static class DataEntity implements java.io.Serializable {
        /**
         * UserID : 2
         * Avatar :
         * NickName : test
         * Sex : 0
         * Birthday : 2016-10-06 00:00:00
         * Signature : null
         * ID : 1
         * Age : 0
         * CreateTime : 2016-10-07 17:09:57
         * UpdateTime : 0001-01-01 00:00:00
         * AuthStatus : 0
         */
        private int AuthStatus;
        /**
         * Account, IsLike and Relation are absent from the sample above. Until set, they hold
         * their defaults: null, false and null.
         */
        private String Account;
        private int UserID;
        private String Avatar;
        private String NickName;
        private int Sex;
        /**
         * Birthday, CreateTime and UpdateTime are kept as Strings in the sample's date-time
         * layout; no parsing happens here.
         */
        private String Birthday;
        private String Signature;
        private int ID;
        /**
         * Age is its own stored int and is not computed from Birthday here.
         */
        private int Age;
        private String CreateTime;
        private String UpdateTime;
        private boolean IsLike;
        private String Relation;

        public void setRelation(String relation) {
            Relation = relation;
        }

        public int getAge() {
            return Age;
        }

        public void setAge(int age) {
            Age = age;
        }

        public void setAccount(String Account) {
            this.Account = Account;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public void setAvatar(String Avatar) {
            this.Avatar = Avatar;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public void setSex(int Sex) {
            this.Sex = Sex;
        }

        public void setBirthday(String Birthday) {
            this.Birthday = Birthday;
        }

        public void setSignature(String Signature) {
            this.Signature = Signature;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public String getAccount() {
            return Account;
        }

        public int getUserID() {
            return UserID;
        }

        public String getAvatar() {
            return Avatar;
        }

        public String getNickName() {
            return NickName;
        }

        public int getSex() {
            return Sex;
        }

        public String getBirthday() {
            return Birthday;
        }

        public String getSignature() {
            return Signature;
        }

        public int getID() {
            return ID;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public int getAuthStatus() {
            return AuthStatus;
        }

        public void setAuthStatus(int AuthStatus) {
            this.AuthStatus = AuthStatus;
        }

        /**
         * IsLike is read with isLike and written with setLike.
         */
        public boolean isLike() {
            return IsLike;
        }

        public void setLike(boolean like) {
            IsLike = like;
        }

        /**
         * Strings are printed in single quotes; the int fields and IsLike print bare.
         */
        @Override
        public String toString() {
            return "DataEntity{" +
                    "Account='" + Account + '\'' +
                    ", UserID=" + UserID +
                    ", Avatar='" + Avatar + '\'' +
                    ", NickName='" + NickName + '\'' +
                    ", Sex=" + Sex +
                    ", Birthday='" + Birthday + '\'' +
                    ", Signature='" + Signature + '\'' +
                    ", ID=" + ID +
                    ", Age=" + Age +
                    ", CreateTime='" + CreateTime + '\'' +
                    ", UpdateTime='" + UpdateTime + '\'' +
                    ", AuthStatus=" + AuthStatus +
                    ", IsLike=" + IsLike +
                    '}';
        }
    }
}

/*
 * Holds one like record as a single nested DataEntity: which target was liked, by which user and
 * with what like type, plus the liker's avatar and two timestamps. getData() returns whatever
 * setData last stored, or null if nothing has been stored.
 */
package com.alvetia.travel.model;

public class LikeModel extends Base {

    private DataEntity Data;

    public void setData(DataEntity Data) {
        this.Data = Data;
    }

    public DataEntity getData() {
        return Data;
    }

    /**
     * Plain holder for the like's fields. When a setter is never called, the int fields stay 0 and
     * the String and Object fields stay null.
     */
    public static class DataEntity {
        private int LikeType;
        private int TargetID;
        private int UserID;
        private int ID;
        private String Avatar;
        private String CreateTime;
        /**
         * UpdateTime is typed as Object, so a caller must check its run-time type before using it
         * as a date or a string.
         */
        private Object UpdateTime;

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String avatar) {
            Avatar = avatar;
        }

        public void setLikeType(int LikeType) {
            this.LikeType = LikeType;
        }

        public void setTargetID(int TargetID) {
            this.TargetID = TargetID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public void setUpdateTime(Object UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public int getLikeType() {
            return LikeType;
        }

        public int getTargetID() {
            return TargetID;
        }

        public int getUserID() {
            return UserID;
        }

        public int getID() {
            return ID;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public Object getUpdateTime() {
            return UpdateTime;
        }

        @Override
        public String toString() {
            // Avatar and CreateTime are wrapped in single quotes but UpdateTime is not. A null
            // update time therefore prints as UpdateTime=null, while a null avatar prints as
            // Avatar='null'.
            return "DataEntity{" +
                    "LikeType=" + LikeType +
                    ", TargetID=" + TargetID +
                    ", UserID=" + UserID +
                    ", ID=" + ID +
                    ", Avatar='" + Avatar + '\'' +
                    ", CreateTime='" + CreateTime + '\'' +
                    ", UpdateTime=" + UpdateTime +
                    '}';
        }
    }
}

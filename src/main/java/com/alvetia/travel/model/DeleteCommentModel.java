/*
 * Holds the payload of a comment-deletion response. It is a Base subclass whose single Data field
 * carries one DataEntity describing a comment, with setters and getters to fill and read it. The
 * outer toString nests the entity's own toString text inside its braces.
 */
package com.alvetia.travel.model;

/**
 * 删除评论
 */
public class DeleteCommentModel extends Base {

    /**
     * Data : {"DynamicId":0,"UserID":0,"DynamicCommentID":268,"Content":"是的是的是","Deleted":false,"ID":0,"CreateTime":"0001-01-01 00:00:00","UpdateTime":null}
     */
    private DataEntity Data;

    /**
     * Stores the entity as given, null included; getData then returns that same reference or null.
     */
    public void setData(DataEntity Data) {
        this.Data = Data;
    }

    public DataEntity getData() {
        return Data;
    }

    /**
     * A null Data prints as "Data=null" rather than failing, because Java string concatenation
     * turns a null reference into the text null.
     */
    @Override
    public String toString() {
        return "DeleteCommentModel{" +
                "Data=" + Data +
                '}';
    }

    /**
     * Static nested, so an instance can exist without an outer DeleteCommentModel. Field names
     * keep exactly the capitalised spelling of the sample keys above.
     */
    public static class DataEntity {
        /**
         * DynamicId : 0
         * UserID : 0
         * DynamicCommentID : 268
         * Content : 是的是的是
         * Deleted : false
         * ID : 0
         * CreateTime : 0001-01-01 00:00:00
         * UpdateTime : null
         */
        private int DynamicId;
        private int UserID;
        private int DynamicCommentID;
        private String Content;
        private boolean Deleted;
        private int ID;
        private String CreateTime;
        /**
         * UpdateTime is typed Object, so it can hold the null shown in the sample or a value of
         * any type. Callers must check its runtime type before casting.
         */
        private Object UpdateTime;

        public void setDynamicId(int DynamicId) {
            this.DynamicId = DynamicId;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public void setDynamicCommentID(int DynamicCommentID) {
            this.DynamicCommentID = DynamicCommentID;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public void setDeleted(boolean Deleted) {
            this.Deleted = Deleted;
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

        public int getDynamicId() {
            return DynamicId;
        }

        public int getUserID() {
            return UserID;
        }

        public int getDynamicCommentID() {
            return DynamicCommentID;
        }

        public String getContent() {
            return Content;
        }

        /**
         * The boolean flag is read with the is prefix rather than get, while its setter keeps the
         * set prefix.
         */
        public boolean isDeleted() {
            return Deleted;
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

        /**
         * Content and CreateTime are wrapped in single quotes; the ints, the flag and UpdateTime
         * are printed bare.
         */
        @Override
        public String toString() {
            return "DataEntity{" +
                    "DynamicId=" + DynamicId +
                    ", UserID=" + UserID +
                    ", DynamicCommentID=" + DynamicCommentID +
                    ", Content='" + Content + '\'' +
                    ", Deleted=" + Deleted +
                    ", ID=" + ID +
                    ", CreateTime='" + CreateTime + '\'' +
                    ", UpdateTime=" + UpdateTime +
                    '}';
        }
    }
}

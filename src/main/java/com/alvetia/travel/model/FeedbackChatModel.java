/*
 * Holds one feedback message in Data: the sending user, text content, a reply, a content type
 * code, an ID, and create and update times. Each value is stored and returned unchanged through
 * paired getters and setters.
 */
package com.alvetia.travel.model;

/**
 * func:反馈model
 */

public class FeedbackChatModel extends Base {

    /**
     * Data : {"UserID":0,"Content":"超体","Reply":null,"ContentType":10,"ID":0,"CreateTime":"2017-06-07 00:00:00","UpdateTime":null}
     */

    private DataEntity Data;

    public DataEntity getData() {
        return Data;
    }

    public void setData(DataEntity Data) {
        this.Data = Data;
    }

    /**
     * Static nested, so it can be created and used apart from any FeedbackChatModel.
     */
    public static class DataEntity {
        /**
         * UserID : 0
         * Content : 超体
         * Reply : null
         * ContentType : 10
         * ID : 0
         * CreateTime : 2017-06-07 00:00:00
         * UpdateTime : null
         */

        private int UserID;
        private String Content;
        /**
         * Reply is typed Object, which fits the null in the sample. Whatever value fills it keeps
         * its runtime type, so callers must check before casting.
         */
        private Object Reply;
        /**
         * ContentType is a plain int code; the sample shows 10, and this class defines no set of
         * allowed values.
         */
        private int ContentType;
        private int ID;
        /**
         * CreateTime stays a String in the sample's date-time layout; nothing here parses it.
         */
        private String CreateTime;
        /**
         * UpdateTime is Object for the same reason as Reply.
         */
        private Object UpdateTime;

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public Object getReply() {
            return Reply;
        }

        public void setReply(Object Reply) {
            this.Reply = Reply;
        }

        public int getContentType() {
            return ContentType;
        }

        public void setContentType(int ContentType) {
            this.ContentType = ContentType;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public Object getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(Object UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        /**
         * Reply and UpdateTime print through their own toString, or as null.
         */
        @Override
        public String toString() {
            return "DataEntity{" +
                    "UserID=" + UserID +
                    ", Content='" + Content + '\'' +
                    ", Reply=" + Reply +
                    ", ContentType=" + ContentType +
                    ", ID=" + ID +
                    ", CreateTime='" + CreateTime + '\'' +
                    ", UpdateTime=" + UpdateTime +
                    '}';
        }
    }
}

/*
 * Holds a response whose Data is a list of participants, each with an id, name, avatar and join
 * date kept exactly as set.
 */
package com.alvetia.travel.model;

import java.util.List;

public class PartakeModel extends Base{


    /**
     * "UserID":null,//参加人ID
     * "NikeName":null,////参加人昵称
     * "Avatar":null,//参加人头像
     * "JoinDate":null//参加日期
     */

    private List<DataEntity> Data;

    public static class DataEntity {
        private int UserID;
        /**
         * Field, setter and getter all use the spelling NikeName, matching the key in the sample;
         * keep all three in step with it.
         */
        private String NikeName;
        private String Avatar;
        /**
         * Join date is plain text; nothing here parses or orders it.
         */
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

    public void setData(List<DataEntity> Data) {
        this.Data = Data;
    }

    public List<DataEntity> getData() {
        return Data;
    }
}

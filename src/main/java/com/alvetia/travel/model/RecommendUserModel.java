/*
 * Holds a list of suggested users to follow, each with an int id, an account, an avatar and a
 * nickname, alongside what Base supplies; it has only accessors.
 */
package com.alvetia.travel.model;

import java.util.List;

/**
 * 获取推荐关注
 */
public class RecommendUserModel extends Base {

    /**
     * Null until setData runs; the getter hands back the stored list itself.
     */
    private List<DataEntity> Data;

    public List<DataEntity> getData() {
        return Data;
    }

    public void setData(List<DataEntity> Data) {
        this.Data = Data;
    }

    /**
     * Unlike the entries in the other list models, this one has no toString, so printing it gives
     * only Object's default class-and-hash form.
     */
    public static class DataEntity {

        /**
         * Primitive int, so an entry without an id reads as 0.
         */
        private int UserID;
        private String Account;
        private String Avator;
        private String NickName;

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public String getAccount() {
            return Account;
        }

        public void setAccount(String Account) {
            this.Account = Account;
        }

        public String getAvator() {
            return Avator;
        }

        public void setAvator(String Avator) {
            this.Avator = Avator;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }
    }
}

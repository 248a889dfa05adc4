/*
 * Blocked-user list reply that declares its own ResultCode and Message instead of extending Base,
 * so code written against Base cannot accept it; every field is read-only and Data is null when
 * absent.
 */
package com.alvetia.travel.model;

import java.util.List;

/**
 * 黑名单列表: Data 里是被拉黑的用户
 */
public class Black {

    private int ResultCode;
    private String Message;
    private List<DataEntity> Data;

    public int getResultCode() {
        return ResultCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<DataEntity> getData() {
        return Data;
    }

    /**
     * ID and UserID are separate ints that read 0 when unset; Sex and Age are plain ints with no
     * range checks here.
     */
    public static class DataEntity {
        private int ID;
        private int UserID;
        private String Account;
        private String NickName;
        private String Avatar;
        private int Sex;
        private int Age;
        private String Signature;

        public int getID() {
            return ID;
        }

        public int getUserID() {
            return UserID;
        }

        public String getAccount() {
            return Account;
        }

        public String getNickName() {
            return NickName;
        }

        public String getAvatar() {
            return Avatar;
        }

        public int getSex() {
            return Sex;
        }

        public int getAge() {
            return Age;
        }

        public String getSignature() {
            return Signature;
        }
    }
}

/*
 * Models one page of group members: getData() yields a DataEntity whose getUser() list holds each
 * member's numeric ID, account, nickname and avatar string. Nothing in these classes assigns a
 * field, so each getter returns null (or 0 for UserID) until the fields are filled from outside.
 */
package com.alvetia.travel.model;

import java.util.List;

/** 群成员一页 */
public class GroupUserModel extends Base {
    private DataEntity Data;

    public DataEntity getData() {
        return Data;
    }

    public static class DataEntity {
        private List<UserEntity> User;

        public List<UserEntity> getUser() {
            return User;
        }

        public static class UserEntity {
            private long UserID;
            private String Account;
            private String NickName;
            private String Avatar;

            public long getUserID() {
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
        }
    }
}

/*
 * Reply model listing groups, each with an id, title, avatar, description and member list. Both
 * nested types are static and implement Serializable, so they serialize without an enclosing
 * object, and the outer reply is serializable through Base.
 */
package com.alvetia.travel.model;

import java.io.Serializable;
import java.util.List;

/** 群组 (活动群, 自己的群) 和群里的人 */
public class GroupModel extends Base {
    private List<DataEntity> Data;

    public List<DataEntity> getData() {
        return Data;
    }

    public static class DataEntity implements Serializable {
        private String JID;
        private String Title;
        /**
         * The group avatar is spelled Avator and the member avatar Avatar; code copying between
         * them must use the right getter.
         */
        private String Avator;
        private String Description;
        private List<UsersEntity> Users;

        public String getJID() {
            return JID;
        }

        public String getTitle() {
            return Title;
        }

        public String getAvator() {
            return Avator;
        }

        public String getDescription() {
            return Description;
        }

        public List<UsersEntity> getUsers() {
            return Users;
        }

        public static class UsersEntity implements Serializable {
            private String UserJID;
            private String NickName;
            private String Avatar;
            /**
             * Power is an int that reads 0 when absent and, unlike the other member fields, has no
             * setter.
             */
            private int Power;

            public String getUserJID() {
                return UserJID;
            }

            public void setUserJID(String userJID) {
                UserJID = userJID;
            }

            public String getNickName() {
                return NickName;
            }

            public void setNickName(String nickName) {
                NickName = nickName;
            }

            public String getAvatar() {
                return Avatar;
            }

            public void setAvatar(String avatar) {
                Avatar = avatar;
            }

            public int getPower() {
                return Power;
            }
        }
    }
}

/*
 * Reply model for one activity: a single DataEntity with organiser, timing, place, counters, like
 * flags and the people who joined. Fields come from the reply; only the like count and comment
 * count can be changed afterwards, through their setters. getData() is null if the payload is
 * missing, and unset numbers read 0 and flags false.
 */
package com.alvetia.travel.model;

import java.util.List;

/**
 * 活动详情
 */
public class ActivityDetailModel extends Base {
    private DataEntity Data;

    public DataEntity getData() {
        return Data;
    }

    public static class DataEntity {
        /**
         * int ids read 0 when the reply omits them, so 0 cannot be told apart from a missing id.
         */
        private int ActivityID;
        private int UserID;
        private String UserNickName;
        private String UserAvatar;
        private int AuthStatus;
        private String CreateDate;
        private String Title;
        private String Content;
        /**
         * Images is one string, not a list; the model does no splitting.
         */
        private String Images;
        private String Status;
        private String CostType;
        private String StartTime;
        private String EndTime;
        private int HotelID;
        private String HotelName;
        private String BuildingName;
        private String Address;
        /**
         * Distance is a double here, whereas ArroundServiceModel keeps an int.
         */
        private double Distance;
        private int JoinCount;
        private boolean IsJoin;
        private boolean ActivityLike;
        private int ActivityLikeCount;
        private boolean UserLike;
        private int CommentCount;
        private int ShareCount;
        private String ShareUrl;
        private List<JoinPeopleEntity> JoinPeople;

        public int getActivityID() {
            return ActivityID;
        }

        public int getUserID() {
            return UserID;
        }

        public String getUserNickName() {
            return UserNickName;
        }

        public String getUserAvatar() {
            return UserAvatar;
        }

        public int getAuthStatus() {
            return AuthStatus;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public String getTitle() {
            return Title;
        }

        public String getContent() {
            return Content;
        }

        public String getImages() {
            return Images;
        }

        public String getStatus() {
            return Status;
        }

        public String getCostType() {
            return CostType;
        }

        public String getStartTime() {
            return StartTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public int getHotelID() {
            return HotelID;
        }

        public String getHotelName() {
            return HotelName;
        }

        public String getBuildingName() {
            return BuildingName;
        }

        public String getAddress() {
            return Address;
        }

        public double getDistance() {
            return Distance;
        }

        public int getJoinCount() {
            return JoinCount;
        }

        /**
         * The getter name doubles the is prefix because the field itself is named IsJoin.
         */
        public boolean isIsJoin() {
            return IsJoin;
        }

        public boolean isActivityLike() {
            return ActivityLike;
        }

        public int getActivityLikeCount() {
            return ActivityLikeCount;
        }

        /**
         * Nothing ties this count to ActivityLike, which has no setter, so after a local change
         * the count moves while the flag keeps its reply value.
         */
        public void setActivityLikeCount(int ActivityLikeCount) {
            this.ActivityLikeCount = ActivityLikeCount;
        }

        public boolean isUserLike() {
            return UserLike;
        }

        public int getCommentCount() {
            return CommentCount;
        }

        /**
         * Only the count changes; no comment list is held here to match it.
         */
        public void setCommentCount(int CommentCount) {
            this.CommentCount = CommentCount;
        }

        public int getShareCount() {
            return ShareCount;
        }

        public String getShareUrl() {
            return ShareUrl;
        }

        /**
         * Returns the stored list itself, so edits through it change this model; null when the
         * reply had none.
         */
        public List<JoinPeopleEntity> getJoinPeople() {
            return JoinPeople;
        }

        public static class JoinPeopleEntity {
            private int UserID;
            /**
             * NikeName is spelled this way in both field and getter; the entity is read-only.
             */
            private String NikeName;
            private String Avatar;

            public int getUserID() {
                return UserID;
            }

            public String getNikeName() {
                return NikeName;
            }

            public String getAvatar() {
                return Avatar;
            }
        }
    }
}

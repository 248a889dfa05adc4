/*
 * Holds a list of feed entries, each a mutable DataEntity bean that carries the entry's content,
 * author, place, timing, cost, counters and flags, plus nested lists of comments, likes and joined
 * users. The outer class extends Base and adds only the Data list and a set of shared constants:
 * five String keys, three int codes and two String load markers. Values are set and read straight
 * through the accessors with no checks or derivation. Each nested type overrides toString to print
 * all of its fields.
 */
package com.alvetia.travel.model;

import java.util.List;

public class NearDynamicModel extends Base{
    /**
     * These are compile-time constants, so javac copies their values into any class that reads
     * them. Changing a value here has no effect on such classes until they are recompiled too.
     */
    public final static String ALL = "all";
    public final static String FOCUSDYNAMIC = "focusdynamic";
    public final static String HOTEL = "hotel";
    public final static String ACTIVITY = "activity";
    public final static String NEARDYNAMIC = "neardynamic";

    /**
     * A separate set from the String keys above; this class defines no mapping between the int
     * codes and those keys.
     */
    public final static int NEARBYDYNAMIC = 0;
    public final static int DYNAMICBYFOLLOW = 1;


    /**
     * The two markers hold different text. A String that arrives at runtime, rather than as one of
     * these literals, may not be the same object, so comparisons must use equals rather than ==.
     */
    public final static String LOADDATA_NOW="NowLoadData";
    public final static String NOLOADDATA_NOW="noNowLoadData";
    /**
     * Its value, 101, does not clash with NEARBYDYNAMIC (0) or DYNAMICBYFOLLOW (1), so all three
     * codes can share one switch without overlapping cases.
     */
    public final static int PERSONALDYNAMIC=101;

    /**
     * Null until setData runs, and getData then returns null.
     */
    private List<DataEntity> Data;

    public List<DataEntity> getData() {
        return Data;
    }

    public void setData(List<DataEntity> Data) {
        this.Data = Data;
    }

    /**
     * Static, so unlike NearByHotelListModel.DataEntity it can be created on its own with new
     * NearDynamicModel.DataEntity(), without an enclosing instance.
     */
    public static class DataEntity {
        private int DynamicID;
        private String Title;
        private String Content;
        private String Images;
        private String Address;
        private String BuildingName;
        /**
         * An int code, where the other models hold a HotelID; nothing here converts between the
         * two.
         */
        private int HotelCode;
        private String HotelName;
        private int UserID;
        private String Avatar;
        private String NickName;
        private String CreateDate;
        private String StartAt;
        private String EndAt;
        /**
         * Not compared with JoinCount or with the size of Join, so a full or over-full entry is
         * not detected here.
         */
        private int LimitUserCount;
        /**
         * CostType and CostTypeName are stored independently. Setting the int does not update the
         * name, and a caller changing one must set the other.
         */
        private int CostType;
        private String CostTypeName;
        private String Status;
        /**
         * Type and TypeName are paired the same way, and DynamicType is a third, separate String;
         * none of the three is derived from another.
         */
        private int Type;
        private String TypeName;
        /**
         * DistanceText is not computed from Distance. After setDistance(1500.0) the text still
         * holds whatever was last passed to setDistanceText.
         */
        private double Distance;
        private String DistanceText;
        private double Latitude;
        private double Longitude;
        private String DynamicType;
        private int JoinCount;
        private int CommentCount;
        /**
         * Reached through two accessor pairs, isJoin with setJoin(boolean) and isIsJoin with
         * setIsJoin. Both pairs read and write this one field, so either pair sees the other's
         * changes.
         */
        private boolean IsJoin;
        private String TopLabel;
        private String ShareUrl;
        /**
         * The only field starting in lower case. It shares its name with the getter isExpand(),
         * which Java allows because fields and methods are kept apart, and like Height it is
         * printed by toString.
         */
        private boolean isExpand;
        private int Height;
        /**
         * Null until set. Its elements are DataEntity.CommentsEntity, a different class from
         * NearActivityModel.CommentsEntity, so lists of one cannot be assigned to the other.
         */
        private List<CommentsEntity> Comments;
        private List<LikesEntity> Likes;
        /**
         * Unrelated to the IsJoin flag despite the shared setter name setJoin. Overload resolution
         * picks by argument type: setJoin(true) sets IsJoin, while setJoin(null) replaces Join
         * with null, since null cannot become a boolean.
         */
        private List<String> Join;
        /**
         * A bare int; no constants or checks here give its values a meaning.
         */
        private int AuthStatus;
        private String PublishAccount;
        private String TagType;
        /**
         * IsUserLike and IsDynamicLike are two independent flags. DynamicLikeCount is not tied to
         * Likes.size(), so a count of 3 can sit beside a list of one.
         */
        private boolean IsUserLike;
        private boolean IsDynamicLike;
        private int DynamicLikeCount;
        private int ShareCount;
        /**
         * Distinct from the IsComment field inside each CommentsEntity; setting one leaves the
         * other as it was.
         */
        private boolean IsComment;

        public boolean isComment() {
            return IsComment;
        }

        public void setComment(boolean comment) {
            IsComment = comment;
        }

        public int getShareCount() {
            return ShareCount;
        }

        public void setShareCount(int shareCount) {
            ShareCount = shareCount;
        }

        public boolean isJoin() {
            return IsJoin;
        }

        /**
         * Writes the IsJoin flag, the same field setIsJoin writes; the overload taking a List
         * writes Join instead.
         */
        public void setJoin(boolean join) {
            IsJoin = join;
        }

        public boolean isUserLike() {
            return IsUserLike;
        }

        public void setUserLike(boolean userLike) {
            IsUserLike = userLike;
        }

        public boolean isDynamicLike() {
            return IsDynamicLike;
        }

        public void setDynamicLike(boolean dynamicLike) {
            IsDynamicLike = dynamicLike;
        }

        public int getDynamicLikeCount() {
            return DynamicLikeCount;
        }

        public void setDynamicLikeCount(int dynamicLikeCount) {
            DynamicLikeCount = dynamicLikeCount;
        }

        public String getTagType() {
            return TagType;
        }

        public void setTagType(String tagType) {
            TagType = tagType;
        }

        public String getPublishAccount() {
            return PublishAccount;
        }

        public void setPublishAccount(String publishAccount) {
            PublishAccount = publishAccount;
        }

        public int getAuthStatus() {
            return AuthStatus;
        }

        public void setAuthStatus(int authStatus) {
            AuthStatus = authStatus;
        }

        public List<String> getJoin() {
            return Join;
        }

        /**
         * Stores the caller's list reference, so later changes to that list show through getJoin.
         */
        public void setJoin(List<String> join) {
            Join = join;
        }

        public int getDynamicID() {
            return DynamicID;
        }

        public void setDynamicID(int DynamicID) {
            this.DynamicID = DynamicID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getImages() {
            return Images;
        }

        public void setImages(String Images) {
            this.Images = Images;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getBuildingName() {
            return BuildingName;
        }

        public void setBuildingName(String BuildingName) {
            this.BuildingName = BuildingName;
        }

        public int getHotelCode() {
            return HotelCode;
        }

        public void setHotelCode(int HotelCode) {
            this.HotelCode = HotelCode;
        }

        public String getHotelName() {
            return HotelName;
        }

        public void setHotelName(String HotelName) {
            this.HotelName = HotelName;
        }

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String Avatar) {
            this.Avatar = Avatar;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getStartAt() {
            return StartAt;
        }

        public void setStartAt(String StartAt) {
            this.StartAt = StartAt;
        }

        public String getEndAt() {
            return EndAt;
        }

        public void setEndAt(String EndAt) {
            this.EndAt = EndAt;
        }

        public int getLimitUserCount() {
            return LimitUserCount;
        }

        public void setLimitUserCount(int LimitUserCount) {
            this.LimitUserCount = LimitUserCount;
        }

        public int getCostType() {
            return CostType;
        }

        public void setCostType(int CostType) {
            this.CostType = CostType;
        }

        public String getCostTypeName() {
            return CostTypeName;
        }

        public void setCostTypeName(String CostTypeName) {
            this.CostTypeName = CostTypeName;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }

        public double getDistance() {
            return Distance;
        }

        public void setDistance(double Distance) {
            this.Distance = Distance;
        }

        public String getDistanceText() {
            return DistanceText;
        }

        public void setDistanceText(String DistanceText) {
            this.DistanceText = DistanceText;
        }

        public double getLatitude() {
            return Latitude;
        }

        public void setLatitude(double Latitude) {
            this.Latitude = Latitude;
        }

        public double getLongitude() {
            return Longitude;
        }

        public void setLongitude(double Longitude) {
            this.Longitude = Longitude;
        }

        public String getDynamicType() {
            return DynamicType;
        }

        public void setDynamicType(String DynamicType) {
            this.DynamicType = DynamicType;
        }

        public int getJoinCount() {
            return JoinCount;
        }

        public void setJoinCount(int JoinCount) {
            this.JoinCount = JoinCount;
        }

        public int getCommentCount() {
            return CommentCount;
        }

        public void setCommentCount(int CommentCount) {
            this.CommentCount = CommentCount;
        }

        /**
         * Second getter for IsJoin, returning the same value as isJoin().
         */
        public boolean isIsJoin() {
            return IsJoin;
        }

        public void setIsJoin(boolean IsJoin) {
            this.IsJoin = IsJoin;
        }

        public String getShareUrl() {
            return ShareUrl;
        }

        public void setShareUrl(String ShareUrl) {
            this.ShareUrl = ShareUrl;
        }

        public List<CommentsEntity> getComments() {
            return Comments;
        }

        public void setComments(List<CommentsEntity> Comments) {
            this.Comments = Comments;
        }

        public List<LikesEntity> getLikes() {
            return Likes;
        }

        public void setLikes(List<LikesEntity> Likes) {
            this.Likes = Likes;
        }

        public boolean isExpand() {
            return isExpand;
        }

        public void setExpand(boolean expand) {
            isExpand = expand;
        }

        public int getHeight() {
            return Height;
        }

        public void setHeight(int height) {
            Height = height;
        }

        public String getTopLabel() {
            return TopLabel;
        }

        public void setTopLabel(String topLabel) {
            TopLabel = topLabel;
        }

        /**
         * Prints every field under the label DataEntity, in roughly declaration order. Comments
         * and Likes elements print through their own toString overrides, so nested entries appear
         * with their full contents, and a list that was never set prints as null.
         */
        @Override
        public String toString() {
            return "DataEntity{" +
                    "DynamicID=" + DynamicID +
                    ", Title='" + Title + '\'' +
                    ", Content='" + Content + '\'' +
                    ", Images='" + Images + '\'' +
                    ", Address='" + Address + '\'' +
                    ", BuildingName='" + BuildingName + '\'' +
                    ", HotelCode=" + HotelCode +
                    ", HotelName='" + HotelName + '\'' +
                    ", UserID=" + UserID +
                    ", Avatar='" + Avatar + '\'' +
                    ", NickName='" + NickName + '\'' +
                    ", CreateDate='" + CreateDate + '\'' +
                    ", StartAt='" + StartAt + '\'' +
                    ", EndAt='" + EndAt + '\'' +
                    ", LimitUserCount=" + LimitUserCount +
                    ", CostType=" + CostType +
                    ", CostTypeName='" + CostTypeName + '\'' +
                    ", Status='" + Status + '\'' +
                    ", Type=" + Type +
                    ", TypeName='" + TypeName + '\'' +
                    ", Distance=" + Distance +
                    ", DistanceText='" + DistanceText + '\'' +
                    ", Latitude=" + Latitude +
                    ", Longitude=" + Longitude +
                    ", DynamicType='" + DynamicType + '\'' +
                    ", JoinCount=" + JoinCount +
                    ", CommentCount=" + CommentCount +
                    ", IsJoin=" + IsJoin +
                    ", TopLabel='" + TopLabel + '\'' +
                    ", ShareUrl='" + ShareUrl + '\'' +
                    ", isExpand=" + isExpand +
                    ", Height=" + Height +
                    ", Comments=" + Comments +
                    ", Likes=" + Likes +
                    ", Join=" + Join +
                    ", AuthStatus=" + AuthStatus +
                    ", PublishAccount='" + PublishAccount + '\'' +
                    ", TagType='" + TagType + '\'' +
                    ", IsUserLike=" + IsUserLike +
                    ", IsDynamicLike=" + IsDynamicLike +
                    ", DynamicLikeCount=" + DynamicLikeCount +
                    ", ShareCount=" + ShareCount +
                    ", IsComment=" + IsComment +
                    '}';
        }

        /**
         * Static and nested inside DataEntity, so outside this file it is named
         * NearDynamicModel.DataEntity.LikesEntity and needs no enclosing instance.
         */
        public static class LikesEntity {
            /**
             * Defaults to 0 when never set, so an unset like cannot be told from one with ID 0.
             */
            private int ID;
            private String CreateTime;
            private int UserID;
            private String NickName;
            private String Avatar;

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

            public int getUserID() {
                return UserID;
            }

            public void setUserID(int UserID) {
                this.UserID = UserID;
            }

            public String getNickName() {
                return NickName;
            }

            public void setNickName(String NickName) {
                this.NickName = NickName;
            }

            public String getAvatar() {
                return Avatar;
            }

            public void setAvatar(String Avatar) {
                this.Avatar = Avatar;
            }

            @Override
            public String toString() {
                return "LikesEntity{" +
                        "ID=" + ID +
                        ", CreateTime='" + CreateTime + '\'' +
                        ", UserID=" + UserID +
                        ", NickName='" + NickName + '\'' +
                        ", Avatar='" + Avatar + '\'' +
                        '}';
            }
        }

        /**
         * Differs from NearActivityModel.CommentsEntity: it adds IsComment and DynamicId, has
         * DynamicCommentID in place of ActivityCommentID, overrides toString and is not
         * Serializable.
         */
        public static class CommentsEntity {
            /**
             * Separate from DataEntity's own IsComment; each is read and written only through its
             * own object's accessors.
             */
            private boolean IsComment;
            /**
             * Not filled in from the parent DataEntity's DynamicID. A comment built by hand and
             * added to a Comments list keeps 0 here until setDynamicId is called.
             */
            private int DynamicId;
            /**
             * Spelled with three m's, as in the accessor names.
             */
            private int CommmentID;
            private String Content;
            private int UserID;
            private String UserNickName;
            private String UserAvatar;
            private int DynamicCommentID;
            private String CreateDate;
            /**
             * The three TargetUser fields are set separately; when unset, TargetUserID is 0 and
             * the two Strings are null.
             */
            private int TargetUserID;
            private String TargetUserNickName;
            private String TargetUserAvatar;

            public boolean isComment() {
                return IsComment;
            }

            public void setComment(boolean comment) {
                IsComment = comment;
            }

            public int getDynamicId() {
                return DynamicId;
            }

            public void setDynamicId(int DynamicId) {
                this.DynamicId = DynamicId;
            }

            public int getCommmentID() {
                return CommmentID;
            }

            public void setCommmentID(int CommmentID) {
                this.CommmentID = CommmentID;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public int getUserID() {
                return UserID;
            }

            public void setUserID(int UserID) {
                this.UserID = UserID;
            }

            public String getUserNickName() {
                return UserNickName;
            }

            public void setUserNickName(String UserNickName) {
                this.UserNickName = UserNickName;
            }

            public String getUserAvatar() {
                return UserAvatar;
            }

            public void setUserAvatar(String UserAvatar) {
                this.UserAvatar = UserAvatar;
            }

            public int getDynamicCommentID() {
                return DynamicCommentID;
            }

            public void setDynamicCommentID(int DynamicCommentID) {
                this.DynamicCommentID = DynamicCommentID;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }

            public int getTargetUserID() {
                return TargetUserID;
            }

            public void setTargetUserID(int TargetUserID) {
                this.TargetUserID = TargetUserID;
            }

            public String getTargetUserNickName() {
                return TargetUserNickName;
            }

            public void setTargetUserNickName(String TargetUserNickName) {
                this.TargetUserNickName = TargetUserNickName;
            }

            public String getTargetUserAvatar() {
                return TargetUserAvatar;
            }

            public void setTargetUserAvatar(String TargetUserAvatar) {
                this.TargetUserAvatar = TargetUserAvatar;
            }

            /**
             * Prints IsComment last even though it is declared first, so the output order does not
             * follow the field order.
             */
            @Override
            public String toString() {
                return "CommentsEntity{" +
                        "DynamicId=" + DynamicId +
                        ", CommmentID=" + CommmentID +
                        ", Content='" + Content + '\'' +
                        ", UserID=" + UserID +
                        ", UserNickName='" + UserNickName + '\'' +
                        ", UserAvatar='" + UserAvatar + '\'' +
                        ", DynamicCommentID=" + DynamicCommentID +
                        ", CreateDate='" + CreateDate + '\'' +
                        ", TargetUserID=" + TargetUserID +
                        ", TargetUserNickName='" + TargetUserNickName + '\'' +
                        ", TargetUserAvatar='" + TargetUserAvatar + '\'' +
                        ", IsComment=" + IsComment +
                        '}';
            }
        }
    }
}

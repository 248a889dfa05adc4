/*
 * Models a feed of dynamics. It is a Base subclass holding a list of DataEntity posts, each with
 * author, content, image string, like and comment counts, hotel link, share data, distance and a
 * list of CommentsEntity replies. Each post also carries isExpand and Height, held with plain
 * setters like the other fields. Every level implements Serializable, and toString walks down from
 * post to comment.
 */
package com.alvetia.travel.model;

import java.io.Serializable;

/**
 * Implements Serializable so a whole feed, with its posts and comments, can go through Java
 * serialization. Writing fails at the first element whose class does not implement Serializable,
 * which is why both nested types implement it too.
 */
public class DynamicsListModel extends Base implements Serializable {

    /**
     * The element type is spelled out in full. The list is kept by reference and stays null until
     * setData is called or the field is filled.
     */
    private java.util.List<com.alvetia.travel.model.DynamicsListModel.DataEntity> Data;

    public void setData(java.util.List<com.alvetia.travel.model.DynamicsListModel.DataEntity> Data) {
        this.Data = Data;
    }

    public java.util.List<com.alvetia.travel.model.DynamicsListModel.DataEntity> getData() {
        return Data;
    }

    /**
     * Inner, not static, so each DataEntity holds a hidden reference to the DynamicsListModel that
     * created it. Serializing a post writes that outer object as well, and creating one needs an
     * outer instance.
     */
    public class DataEntity implements Serializable {

        /**
         * 序号
         */
        private int DynamicID;

        /**
         * 内容
         */
        private String Content;

        /**
         * 用户ID
         */
        private int UserID;

        /**
         * 用户别名
         */
        private String UserNickName;

        /**
         * 用户头像地址
         */
        private String UserAvatar;

        /**
         * 创建时间
         */
        private String CreateDate;

        /**
         * 图片路径
         */
        private String Images;

        /**
         * 用户是否点赞
         */
        private boolean IsLike;

        /**
         * 点赞数量
         */
        private int LikeCount;

        /**
         * 评论数量
         */
        private int CommentCount;
        /**
         * 酒店ID
         */
        private int HotelID;
        /**
         * 酒店名称
         */
        private String HotelName;

        /**
         * 是否展开
         */
        private boolean isExpand;

        //列表item的高度
        private int Height;

        //分享链接
        private String ShareUrl;

        //距离
        private double Distance;

        //分享的人数
        private int ShareCount;

        /**
         * ShareCount is a stored int, separate from ShareUrl; nothing here counts shares.
         */
        public int getShareCount() {
            return ShareCount;
        }

        public void setShareCount(int shareCount) {
            ShareCount = shareCount;
        }

        /**
         * Distance is a double here, whereas DynamicListByQueryModel keeps its Distance as a
         * String. This class applies no unit or rounding.
         */
        public double getDistance() {
            return Distance;
        }

        public void setDistance(double distance) {
            Distance = distance;
        }

        public String getShareUrl() {
            return ShareUrl;
        }

        public void setShareUrl(String shareUrl) {
            ShareUrl = shareUrl;
        }

        /**
         * Height is a plain int with no unit defined here; it is 0 until set.
         */
        public int getHeight() {
            return Height;
        }

        public void setHeight(int height) {
            Height = height;
        }

        /**
         * isExpand defaults to false and changes only through setIsExpand.
         */
        public boolean isExpand() {
            return isExpand;
        }

        public void setIsExpand(boolean isExpand) {
            this.isExpand = isExpand;
        }

        /**
         * IsLike is read with isLike and written with setIsLike further down.
         */
        public boolean isLike() {
            return IsLike;
        }

        /**
         * 评论列表
         */
        private java.util.List<CommentsEntity> Comments;

        /**
         * HotelID and HotelName are stored separately; they remain 0 and null when no hotel is
         * set.
         */
        public int getHotelID() {
            return HotelID;
        }

        public void setHotelID(int hotelID) {
            HotelID = hotelID;
        }

        public String getHotelName() {
            return HotelName;
        }

        public void setHotelName(String hotelName) {
            HotelName = hotelName;
        }

        public void setDynamicID(int DynamicID) {
            this.DynamicID = DynamicID;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public void setUserNickName(String UserNickName) {
            this.UserNickName = UserNickName;
        }

        public void setUserAvatar(String UserAvatar) {
            this.UserAvatar = UserAvatar;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        /**
         * Images is one String rather than a list, so splitting or parsing several paths is left
         * to the caller.
         */
        public void setImages(String Images) {
            this.Images = Images;
        }

        public void setIsLike(boolean IsLike) {
            this.IsLike = IsLike;
        }

        public void setLikeCount(int LikeCount) {
            this.LikeCount = LikeCount;
        }

        public void setCommentCount(int CommentCount) {
            this.CommentCount = CommentCount;
        }

        /**
         * Stores the caller's list itself without copying, so later changes to that list show
         * through getComments.
         */
        public void setComments(java.util.List<CommentsEntity> Comments) {
            this.Comments = Comments;
        }

        public int getDynamicID() {
            return DynamicID;
        }

        public String getContent() {
            return Content;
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

        public String getCreateDate() {
            return CreateDate;
        }

        public String getImages() {
            return Images;
        }

        /**
         * LikeCount and CommentCount are stored values. Neither is recomputed from IsLike or from
         * the size of Comments, so CommentCount can differ from the list length.
         */
        public int getLikeCount() {
            return LikeCount;
        }

        public int getCommentCount() {
            return CommentCount;
        }

        public java.util.List<CommentsEntity> getComments() {
            return Comments;
        }

        /**
         * Walks the whole tree, printing Comments through each CommentsEntity's toString. A post
         * with many comments therefore yields a long string.
         */
        @Override
        public String toString() {
            return "DataEntity{" +
                    "DynamicID=" + DynamicID +
                    ", Content='" + Content + '\'' +
                    ", UserID=" + UserID +
                    ", UserNickName='" + UserNickName + '\'' +
                    ", UserAvatar='" + UserAvatar + '\'' +
                    ", CreateDate='" + CreateDate + '\'' +
                    ", Images='" + Images + '\'' +
                    ", IsLike=" + IsLike +
                    ", LikeCount=" + LikeCount +
                    ", CommentCount=" + CommentCount +
                    ", HotelID=" + HotelID +
                    ", HotelName='" + HotelName + '\'' +
                    ", isExpand=" + isExpand +
                    ", Height=" + Height +
                    ", ShareUrl='" + ShareUrl + '\'' +
                    ", Distance=" + Distance +
                    ", ShareCount=" + ShareCount +
                    ", Comments=" + Comments +
                    '}';
        }

        /**
         * Also inner, so each comment is bound to a DataEntity, which is bound to a
         * DynamicsListModel. Serializing a single comment therefore writes its post and the whole
         * feed too.
         */
        public class CommentsEntity implements Serializable {

            /**
             * 评论序号
             */
            private int CommmentID;
            /**
             * 评论内容
             */
            private String Content;

            /**
             * 评论的用户ID
             */
            private int UserID;

            /**
             * 评论的用户别名
             */
            private String UserNickName;

            /**
             * 用户头像地址
             */
            private String UserAvatar;

            /**
             * 动态的评论ID
             */
            private int DynamicCommentID;

            /**
             * 创建时间
             */
            private String CreateDate;

            public void setCommmentID(int CommmentID) {
                this.CommmentID = CommmentID;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public void setUserID(int UserID) {
                this.UserID = UserID;
            }

            public void setUserNickName(String UserNickName) {
                this.UserNickName = UserNickName;
            }

            public void setUserAvatar(String UserAvatar) {
                this.UserAvatar = UserAvatar;
            }

            /**
             * DynamicCommentID is kept apart from CommmentID. Both are plain ints, and nothing
             * links one to the other.
             */
            public void setDynamicCommentID(int DynamicCommentID) {
                this.DynamicCommentID = DynamicCommentID;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }

            public int getCommmentID() {
                return CommmentID;
            }

            public String getContent() {
                return Content;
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

            public int getDynamicCommentID() {
                return DynamicCommentID;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            /**
             * Content, nickname, avatar and date are quoted; the two comment IDs and UserID print
             * bare.
             */
            @Override
            public String toString() {
                return "CommentsEntity{" +
                        "CommmentID=" + CommmentID +
                        ", Content='" + Content + '\'' +
                        ", UserID=" + UserID +
                        ", UserNickName='" + UserNickName + '\'' +
                        ", UserAvatar='" + UserAvatar + '\'' +
                        ", DynamicCommentID=" + DynamicCommentID +
                        ", CreateDate='" + CreateDate + '\'' +
                        '}';
            }
        }
    }
}

/*
 * Holds one user's photo album. Unlike the other models, it does not extend Base and declares
 * ResultCode, Message and Data itself. Data carries the user id and a list of PhotosEntity items.
 * Each item has an id, an original name, full-size and thumbnail addresses and a sort number.
 */
package com.alvetia.travel.model;

import java.util.List;

/**
 * 用户相册
 */
public class PersonAlbumModel {
    /**
     * ResultCode : 0
     * Message : xxx
     * Data : {"UserID":12,"Photos":[{"ID":12,"OriginalName":"正常图名称","NormalUrl":"正常图地址","ThumbnailUrl":"缩略图地址","SortNO":"1"},{"ID":12,"OriginalName":"正常图名称","NormalUrl":"正常图地址","ThumbnailUrl":"缩略图地址","SortNO":"2"}]}
     */

    private int ResultCode;
    private String Message;
    /**
     * A single album object, not a list; null until setData is called.
     */
    private DataEntity Data;

    public int getResultCode() {
        return ResultCode;
    }

    public void setResultCode(int ResultCode) {
        this.ResultCode = ResultCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public DataEntity getData() {
        return Data;
    }

    public void setData(DataEntity Data) {
        this.Data = Data;
    }

    public static class DataEntity {
        /**
         * UserID : 12
         * Photos : [{"ID":12,"OriginalName":"正常图名称","NormalUrl":"正常图地址","ThumbnailUrl":"缩略图地址","SortNO":"1"},{"ID":12,"OriginalName":"正常图名称","NormalUrl":"正常图地址","ThumbnailUrl":"缩略图地址","SortNO":"2"}]
         */

        private int UserID;
        /**
         * The caller's list reference is kept as is. An unset list is null, not empty, so code
         * that iterates it has to check first.
         */
        private List<PhotosEntity> Photos;

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public List<PhotosEntity> getPhotos() {
            return Photos;
        }

        public void setPhotos(List<PhotosEntity> Photos) {
            this.Photos = Photos;
        }

        public static class PhotosEntity {
            /**
             * ID : 12
             * OriginalName : 正常图名称
             * NormalUrl : 正常图地址
             * ThumbnailUrl : 缩略图地址
             * SortNO : 1
             */

            private int ID;
            private String OriginalName;
            /**
             * NormalUrl and ThumbnailUrl are separate addresses for the same photo; neither is
             * derived from the other here.
             */
            private String NormalUrl;
            private String ThumbnailUrl;
            /**
             * An int, although the sample quotes it as "1". Because it is held as a number,
             * ordering by it puts 2 after 1 and 10 after 2, not in text order.
             */
            private int SortNO;

            /**
             * The accessor pair is spelled SortNo while the field is SortNO, so as a bean property
             * it is named sortNo.
             */
            public int getSortNo() {
                return SortNO;
            }

            public void setSortNo(int sortNo) {
                SortNO = sortNo;
            }

            public String getOriginalName() {
                return OriginalName;
            }

            public void setOriginalName(String OriginalName) {
                this.OriginalName = OriginalName;
            }

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getNormalUrl() {
                return NormalUrl;
            }

            public void setNormalUrl(String NormalUrl) {
                this.NormalUrl = NormalUrl;
            }

            public String getThumbnailUrl() {
                return ThumbnailUrl;
            }

            public void setThumbnailUrl(String ThumbnailUrl) {
                this.ThumbnailUrl = ThumbnailUrl;
            }


        }
    }
}

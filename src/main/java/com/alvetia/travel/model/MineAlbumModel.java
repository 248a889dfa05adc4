/*
 * Describes one user's photo album as a single DataEntity with the user ID and a list of
 * PhotosEntity items. Each PhotosEntity holds an ID, a full-size URL and a thumbnail URL. Only
 * PhotosEntity implements Parcelable, so single photos can be put into a Parcel but the album
 * wrapper cannot. Its CREATOR is supplied by PhotosEntityCreator, which calls back into the
 * protected Parcel constructor.
 */
package com.alvetia.travel.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Description:我的---我的相册
 */

public class MineAlbumModel extends Base {

    private DataEntity Data;

    public void setData(DataEntity Data) {
        this.Data = Data;
    }

    public DataEntity getData() {
        return Data;
    }

    public static class DataEntity {
        private int UserID;
        /**
         * Photos is null until set. toString prints it through ArrayList.toString, which calls
         * each PhotosEntity's own toString.
         */
        private ArrayList<PhotosEntity> Photos;

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public void setPhotos(ArrayList<PhotosEntity> Photos) {
            this.Photos = Photos;
        }

        public int getUserID() {
            return UserID;
        }

        public ArrayList<PhotosEntity> getPhotos() {
            return Photos;
        }

        @Override
        public String toString() {
            return "DataEntity{" +
                    "UserID=" + UserID +
                    ", Photos=" + Photos +
                    '}';
        }

        public static class PhotosEntity implements Parcelable {

            private int ID;
            private String NormalUrl;
            private String ThumbnailUrl;

            public void setID(int ID) {
                this.ID = ID;
            }

            public void setNormalUrl(String NormalUrl) {
                this.NormalUrl = NormalUrl;
            }

            public void setThumbnailUrl(String ThumbnailUrl) {
                this.ThumbnailUrl = ThumbnailUrl;
            }

            public int getID() {
                return ID;
            }

            public String getNormalUrl() {
                return NormalUrl;
            }

            public String getThumbnailUrl() {
                return ThumbnailUrl;
            }

            /**
             * Android finds this public static field named CREATOR to rebuild instances from a
             * Parcel. The work is delegated to PhotosEntityCreator.
             */
            public static final Parcelable.Creator<PhotosEntity> CREATOR = new PhotosEntityCreator();

            @Override
            public int describeContents() {
                // Zero declares that no file descriptors are written into the Parcel.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Write order is ID, NormalUrl, ThumbnailUrl. The Parcel constructor must read in
                // this same order, or values land in the wrong fields.
                dest.writeInt(this.ID);
                dest.writeString(this.NormalUrl);
                dest.writeString(this.ThumbnailUrl);
            }

            /**
             * Declaring the Parcel constructor removes the default one, so this explicit
             * no-argument constructor is what ordinary code uses.
             */
            public PhotosEntity() {
            }

            /**
             * This constructor is protected, but PhotosEntityCreator can still call it because it
             * sits in the same package.
             */
            protected PhotosEntity(Parcel in) {
                this.ID = in.readInt();
                this.NormalUrl = in.readString();
                this.ThumbnailUrl = in.readString();
            }

            @Override
            public String toString() {
                return "PhotosEntity{" +
                        "ID=" + ID +
                        ", NormalUrl='" + NormalUrl + '\'' +
                        ", ThumbnailUrl='" + ThumbnailUrl + '\'' +
                        '}';
            }
        }
    }
}

/*
 * Wraps a single tag record so it can be passed between Android components as a Parcelable.
 * UserTagsViewModel writes only its Data field, as a nested parcelable, and reads it back using
 * DataEntity's class loader. DataEntity writes its eight fields into the parcel in a fixed order,
 * and its Parcel constructor reads them back in that same order. Each class's CREATOR is what
 * Parcel calls to rebuild an instance, through the protected Parcel constructors.
 */
package com.alvetia.travel.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserTagsViewModel extends Base implements Parcelable {

    /**
     * Parcel looks up this public static field by the name CREATOR to rebuild the model. newArray
     * returns an array of the requested size filled with nulls.
     */
    public static final Creator<UserTagsViewModel> CREATOR = new Creator<UserTagsViewModel>() {
        @Override
        public UserTagsViewModel createFromParcel(Parcel source) {
            return new UserTagsViewModel(source);
        }

        @Override
        public UserTagsViewModel[] newArray(int size) {
            return new UserTagsViewModel[size];
        }
    };
    /**
     * The only state this class puts into a parcel; no other value on the object is carried
     * across.
     */
    private DataEntity Data;

    public DataEntity getData() {
        return Data;
    }

    public void setData(DataEntity Data) {
        this.Data = Data;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the nested object's class name followed by its contents, by calling
        // DataEntity.writeToParcel with the same flags.
        dest.writeParcelable(this.Data, flags);
    }

    public UserTagsViewModel() {
    }

    protected UserTagsViewModel(Parcel in) {
        // Must mirror the writeParcelable call above. The class loader lets Parcel find
        // DataEntity's CREATOR from the class name that was written.
        this.Data = in.readParcelable(DataEntity.class.getClassLoader());
    }

    public static class DataEntity implements Parcelable {
        /**
         * Used by readParcelable in the outer class and by anything else that rebuilds a
         * DataEntity from a parcel.
         */
        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel source) {
                return new DataEntity(source);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };

        private int UserID;
        private String TagName;
        private String GroupCode;
        private String GroupName;
        private boolean IsSys;
        private int ID;
        /**
         * CreateTime and UpdateTime are kept as plain strings; nothing here parses or compares
         * them as times.
         */
        private String CreateTime;
        private String UpdateTime;

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public String getTagName() {
            return TagName;
        }

        public void setTagName(String TagName) {
            this.TagName = TagName;
        }

        public String getGroupCode() {
            return GroupCode;
        }

        public void setGroupCode(String GroupCode) {
            this.GroupCode = GroupCode;
        }

        public String getGroupName() {
            return GroupName;
        }

        public void setGroupName(String GroupName) {
            this.GroupName = GroupName;
        }

        public boolean isIsSys() {
            return IsSys;
        }

        public void setIsSys(boolean IsSys) {
            this.IsSys = IsSys;
        }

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

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        @Override
        public String toString() {
            return "DataEntity{" +
                    "UserID=" + UserID +
                    ", TagName='" + TagName + '\'' +
                    ", GroupCode='" + GroupCode + '\'' +
                    ", GroupName='" + GroupName + '\'' +
                    ", IsSys=" + IsSys +
                    ", ID=" + ID +
                    ", CreateTime='" + CreateTime + '\'' +
                    ", UpdateTime='" + UpdateTime + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is int, String, String, String, byte, int, String, String, and the
            // Parcel constructor must read in exactly this order. Swapping TagName and GroupCode
            // in only one of the two places would silently exchange their values after a round
            // trip, and moving an int between strings would misalign every read that follows.
            dest.writeInt(this.UserID);
            dest.writeString(this.TagName);
            dest.writeString(this.GroupCode);
            dest.writeString(this.GroupName);
            // Stores the boolean as one byte, 1 for true and 0 for false, because that is what the
            // constructor reads back.
            dest.writeByte(this.IsSys ? (byte) 1 : (byte) 0);
            dest.writeInt(this.ID);
            dest.writeString(this.CreateTime);
            dest.writeString(this.UpdateTime);
        }

        /**
         * A no-argument constructor for building a record directly; all fields start as 0, false
         * or null.
         */
        public DataEntity() {
        }

        /**
         * Reads the fields back in the same order that writeToParcel wrote them.
         */
        protected DataEntity(Parcel in) {
            this.UserID = in.readInt();
            this.TagName = in.readString();
            this.GroupCode = in.readString();
            this.GroupName = in.readString();
            // Any nonzero byte becomes true, so the 1 written for true round-trips to true and 0
            // to false.
            this.IsSys = in.readByte() != 0;
            this.ID = in.readInt();
            this.CreateTime = in.readString();
            this.UpdateTime = in.readString();
        }
    }
}

/*
 * Holds a footprint list of hotels with a result code and message, and can be passed between
 * Android components as a Parcelable. Parcel data is written in a fixed order: result code,
 * message, then the list. Each list entry is written as user ID, hotel code, hotel name and a
 * selection byte. The Parcel constructors must read in that same order. The class does not extend
 * Base; it declares ResultCode and Message itself as public fields.
 */
package com.alvetia.travel.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FootprintListModel implements Parcelable {

    /**
     * ResultCode : 1
     * Message :
     * Data : [{"UserID":0,"HotelCode":3189,"HotelName":"长沙东城戴斯酒店","IsSelect":true},{"UserID":0,"HotelCode":3176,"HotelName":"长沙丽枫酒店","IsSelect":false}]
     */

    public int ResultCode;
    public String Message;
    /**
     * Concrete ArrayList type. The Parcel constructor always assigns a new ArrayList before
     * reading, so Data is never null after unparcelling, even if it was null when written.
     */
    public ArrayList<DataEntity> Data;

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

    public void setData(ArrayList<DataEntity> Data) {
        this.Data = Data;
    }

    public ArrayList<DataEntity> getData() {
        return Data;
    }

    @Override
    public String toString() {
        return "FootprintListModel{" +
                "ResultCode=" + ResultCode +
                ", Message='" + Message + '\'' +
                ", Data=" + Data +
                '}';
    }

    /**
     * Returns 0, declaring that the parcelled contents hold no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ResultCode);
        dest.writeString(this.Message);
        // writeList writes each element through Parcel's generic value writer, which handles the
        // Parcelable DataEntity entries. Reading them back needs the class loader passed in the
        // Parcel constructor.
        dest.writeList(this.Data);
    }

    public FootprintListModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Reordering one side without the
     * other shifts every value, for example reading the message string where the int code was
     * written.
     */
    protected FootprintListModel(Parcel in) {
        this.ResultCode = in.readInt();
        this.Message = in.readString();
        this.Data = new ArrayList<DataEntity>();
        in.readList(this.Data, DataEntity.class.getClassLoader());
    }

    /**
     * Android rebuilds the object through this public static field, which must be named exactly
     * CREATOR.
     */
    public static final Parcelable.Creator<FootprintListModel> CREATOR = new Parcelable.Creator<FootprintListModel>() {
        @Override
        public FootprintListModel createFromParcel(Parcel source) {
            return new FootprintListModel(source);
        }

        @Override
        public FootprintListModel[] newArray(int size) {
            return new FootprintListModel[size];
        }
    };

    /**
     * Static nested, so it can be parcelled on its own. Its own CREATOR rebuilds entries when the
     * outer list is read.
     */
    public static class DataEntity implements Parcelable {
        /**
         * UserID : 0
         * HotelCode : 3189
         * HotelName : 长沙东城戴斯酒店
         * IsSelect : true
         */

        private int UserID;
        private int HotelCode;
        private String HotelName;
        private boolean IsSelect;

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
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

        /**
         * IsSelect is read with isSelect and written with setSelect.
         */
        public boolean isSelect() {
            return IsSelect;
        }

        public void setSelect(boolean Select) {
            IsSelect = Select;
        }

        @Override
        public String toString() {
            return "DataEntity{" +
                    "UserID=" + UserID +
                    ", HotelCode=" + HotelCode +
                    ", HotelName='" + HotelName + '\'' +
                    ", IsSelect=" + IsSelect +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.UserID);
            dest.writeInt(this.HotelCode);
            dest.writeString(this.HotelName);
            // The boolean goes out as one byte, 1 for true and 0 for false; the reader treats any
            // nonzero byte as true.
            dest.writeByte(this.IsSelect ? (byte) 1 : (byte) 0);
        }

        public DataEntity() {
        }

        /**
         * Same order as writeToParcel: two ints, the name string, then the selection byte.
         */
        protected DataEntity(Parcel in) {
            this.UserID = in.readInt();
            this.HotelCode = in.readInt();
            this.HotelName = in.readString();
            this.IsSelect = in.readByte() != 0;
        }

        public static final Parcelable.Creator<DataEntity> CREATOR = new Parcelable.Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel source) {
                return new DataEntity(source);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };
    }
}

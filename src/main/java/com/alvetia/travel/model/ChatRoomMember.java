/*
 * Carries a list of member profiles and moves it between Android components through Parcelable.
 * ChatRoomMember writes only its Data list with writeTypedList and rebuilds it with
 * createTypedArrayList, driven by DataEntity.CREATOR. Each DataEntity writes its own fields one by
 * one, and its Parcel constructor must read them back in exactly the same order and with the same
 * types. Albums inside each member are Serializable objects carried with writeList and readList.
 */
package com.alvetia.travel.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatRoomMember extends Base implements Parcelable {
    /**
     * A null Data is written as a null list and comes back as null. A non-null one returns as a
     * new ArrayList of new DataEntity objects, not the original instances.
     */
    private List<DataEntity> Data;

    public void setData(List<DataEntity> Data) {
        this.Data = Data;
    }

    public List<DataEntity> getData() {
        return Data;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list size first, then each element through its own writeToParcel. No class
        // names are written, so the reader must know the elements are DataEntity.
        dest.writeTypedList(this.Data);
    }

    public ChatRoomMember() {
    }

    protected ChatRoomMember(Parcel in) {
        // Reads back exactly what writeToParcel wrote, using DataEntity.CREATOR to build each
        // element. It therefore depends on DataEntity's own read and write order staying in step.
        this.Data = in.createTypedArrayList(DataEntity.CREATOR);
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances, so renaming it
     * or removing static breaks unparceling.
     */
    public static final Parcelable.Creator<ChatRoomMember> CREATOR = new Parcelable.Creator<ChatRoomMember>() {
        @Override
        public ChatRoomMember createFromParcel(Parcel source) {
            return new ChatRoomMember(source);
        }

        @Override
        public ChatRoomMember[] newArray(int size) {
            return new ChatRoomMember[size];
        }
    };

    /**
     * One member profile. It parcels every one of its fields, Albums included, so it can be
     * parceled on its own as well as inside ChatRoomMember.
     */
    public static class DataEntity implements Parcelable {

        private String Account;
        private String UserID;
        private String Token;
        private String NickName;
        private String Mobile;
        private int Age;
        private int Sex;
        private String Address;
        private String Signature;
        private String Province;
        private String City;
        private String Area;
        private String Avatar;
        private int AvatarType;
        private String Birthday;
        private String BloodType;
        private int FrequentPlace;
        private String Occupation;
        private String Hobbies;
        /**
         * The parcel code stores this boolean as one byte, 1 for true and 0 for false.
         */
        private boolean Invisible;
        private String Email;
        private String Constellation;
        private int VipLevel;
        private String VipLevelImg;

        /**
         * AlbumsEntity is Serializable rather than Parcelable, so the parcel code carries this
         * list with writeList, which serializes each entry.
         */
        private List<AlbumsEntity> Albums;

        public String getAccount() {
            return Account;
        }

        public void setAccount(String Account) {
            this.Account = Account;
        }

        public void setUserID(String UserID) {
            this.UserID = UserID;
        }

        public void setToken(String Token) {
            this.Token = Token;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public void setAge(int Age) {
            this.Age = Age;
        }

        public void setSex(int Sex) {
            this.Sex = Sex;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public void setSignature(String Signature) {
            this.Signature = Signature;
        }

        public void setProvince(String Province) {
            this.Province = Province;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public void setArea(String Area) {
            this.Area = Area;
        }

        public void setAvatar(String Avatar) {
            this.Avatar = Avatar;
        }

        public void setAvatarType(int AvatarType) {
            this.AvatarType = AvatarType;
        }

        public void setBirthday(String Birthday) {
            this.Birthday = Birthday;
        }

        public void setBloodType(String BloodType) {
            this.BloodType = BloodType;
        }

        public void setFrequentPlace(int FrequentPlace) {
            this.FrequentPlace = FrequentPlace;
        }

        public void setOccupation(String Occupation) {
            this.Occupation = Occupation;
        }

        public void setHobbies(String Hobbies) {
            this.Hobbies = Hobbies;
        }

        public void setInvisible(boolean Invisible) {
            this.Invisible = Invisible;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public void setConstellation(String Constellation) {
            this.Constellation = Constellation;
        }

        public void setVipLevel(int VipLevel) {
            this.VipLevel = VipLevel;
        }

        public void setVipLevelImg(String VipLevelImg) {
            this.VipLevelImg = VipLevelImg;
        }

        public void setAlbums(List<AlbumsEntity> Albums) {
            this.Albums = Albums;
        }

        public String getUserID() {
            return UserID;
        }

        public String getToken() {
            return Token;
        }

        public String getNickName() {
            return NickName;
        }

        public String getMobile() {
            return Mobile;
        }

        public int getAge() {
            return Age;
        }

        public int getSex() {
            return Sex;
        }

        public String getAddress() {
            return Address;
        }

        public String getSignature() {
            return Signature;
        }

        public String getProvince() {
            return Province;
        }

        public String getCity() {
            return City;
        }

        public String getArea() {
            return Area;
        }

        public String getAvatar() {
            return Avatar;
        }

        public int getAvatarType() {
            return AvatarType;
        }

        public String getBirthday() {
            return Birthday;
        }

        public String getBloodType() {
            return BloodType;
        }

        public int getFrequentPlace() {
            return FrequentPlace;
        }

        public String getOccupation() {
            return Occupation;
        }

        public String getHobbies() {
            return Hobbies;
        }

        public boolean isInvisible() {
            return Invisible;
        }

        public String getEmail() {
            return Email;
        }

        public String getConstellation() {
            return Constellation;
        }

        public int getVipLevel() {
            return VipLevel;
        }

        public String getVipLevelImg() {
            return VipLevelImg;
        }

        public List<AlbumsEntity> getAlbums() {
            return Albums;
        }

        @Override
        public String toString() {
            return "DataEntity{" +
                    "Account='" + Account + '\'' +
                    ", UserID='" + UserID + '\'' +
                    ", Token='" + Token + '\'' +
                    ", NickName='" + NickName + '\'' +
                    ", Mobile='" + Mobile + '\'' +
                    ", Age=" + Age +
                    ", Sex=" + Sex +
                    ", Address='" + Address + '\'' +
                    ", Signature='" + Signature + '\'' +
                    ", Province='" + Province + '\'' +
                    ", City='" + City + '\'' +
                    ", Area='" + Area + '\'' +
                    ", Avatar='" + Avatar + '\'' +
                    ", AvatarType=" + AvatarType +
                    ", Birthday='" + Birthday + '\'' +
                    ", BloodType='" + BloodType + '\'' +
                    ", FrequentPlace=" + FrequentPlace +
                    ", Occupation='" + Occupation + '\'' +
                    ", Hobbies='" + Hobbies + '\'' +
                    ", Invisible=" + Invisible +
                    ", Email='" + Email + '\'' +
                    ", Constellation='" + Constellation + '\'' +
                    ", VipLevel=" + VipLevel +
                    ", VipLevelImg='" + VipLevelImg + '\'' +
                    ", Albums=" + Albums +
                    '}';
        }

        /**
         * Declaring the Parcel constructor removes Java's implicit no-arg constructor, so this
         * explicit one keeps plain construction working.
         */
        public DataEntity() {
        }

        @Override
        public int describeContents() {
            return 0;
        }


        /**
         * Album entry with an ID and two URLs. Since it is Serializable, writeList writes each one
         * as a serialized object and readList rebuilds it through Java deserialization.
         */
        public static class AlbumsEntity implements Serializable {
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

            @Override
            public String toString() {
                return "AlbumsEntity{" +
                        "ID=" + ID +
                        ", NormalUrl='" + NormalUrl + '\'' +
                        ", ThumbnailUrl='" + ThumbnailUrl + '\'' +
                        '}';
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is the wire format: 24 scalar fields, then Albums, and the Parcel
            // constructor reads them in the same sequence. A new field must go at the same
            // position in both places. A mismatch shifts every later read; for example, an extra
            // writeString before Age would make Age read bytes that were written as a string.
            dest.writeString(this.Account);
            dest.writeString(this.UserID);
            dest.writeString(this.Token);
            dest.writeString(this.NickName);
            dest.writeString(this.Mobile);
            dest.writeInt(this.Age);
            dest.writeInt(this.Sex);
            dest.writeString(this.Address);
            dest.writeString(this.Signature);
            dest.writeString(this.Province);
            dest.writeString(this.City);
            dest.writeString(this.Area);
            dest.writeString(this.Avatar);
            dest.writeInt(this.AvatarType);
            dest.writeString(this.Birthday);
            dest.writeString(this.BloodType);
            dest.writeInt(this.FrequentPlace);
            dest.writeString(this.Occupation);
            dest.writeString(this.Hobbies);
            dest.writeByte(this.Invisible ? (byte) 1 : (byte) 0);
            dest.writeString(this.Email);
            dest.writeString(this.Constellation);
            dest.writeInt(this.VipLevel);
            dest.writeString(this.VipLevelImg);
            // A null Albums is written as a negative length. The reader always allocates a new
            // ArrayList and adds nothing for that length, so a null Albums comes back as an empty
            // list.
            dest.writeList(this.Albums);
        }

        protected DataEntity(Parcel in) {
            this.Account = in.readString();
            this.UserID = in.readString();
            this.Token = in.readString();
            this.NickName = in.readString();
            this.Mobile = in.readString();
            this.Age = in.readInt();
            this.Sex = in.readInt();
            this.Address = in.readString();
            this.Signature = in.readString();
            this.Province = in.readString();
            this.City = in.readString();
            this.Area = in.readString();
            this.Avatar = in.readString();
            this.AvatarType = in.readInt();
            this.Birthday = in.readString();
            this.BloodType = in.readString();
            this.FrequentPlace = in.readInt();
            this.Occupation = in.readString();
            this.Hobbies = in.readString();
            // Any nonzero byte reads as true, and the writer only emits 1 or 0.
            this.Invisible = in.readByte() != 0;
            this.Email = in.readString();
            this.Constellation = in.readString();
            this.VipLevel = in.readInt();
            this.VipLevelImg = in.readString();
            this.Albums = new ArrayList<AlbumsEntity>();
            // Passing AlbumsEntity's class loader lets readList resolve the classes of the
            // serialized entries.
            in.readList(this.Albums, AlbumsEntity.class.getClassLoader());
        }

        /**
         * Required by the Parcelable contract. ChatRoomMember's Parcel constructor also hands it
         * to createTypedArrayList to build each member.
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
    }
}

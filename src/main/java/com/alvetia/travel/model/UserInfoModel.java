/*
 * Holds one user's profile as a response payload: UserInfoModel adds a single Data object to what
 * Base carries, and Data is a flat set of account, profile, membership, third-party login,
 * social-count and location values, each with its own getter and setter. Nothing here validates,
 * derives or copies anything: every setter stores its argument as given and every getter returns
 * the stored value, so lists such as Albums and FootprintList are shared with the caller. Data
 * also points into other models: album photos from MineAlbumModel, footprint entries from
 * FootprintListModel, and a tag tree typed as UserTagsListViewModel.TagListEntity.
 */
package com.alvetia.travel.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The only field added to Base is the profile. Callers reach it through getData, which returns
 * null until setData has run.
 */
public class UserInfoModel extends Base{

    /**
     * The field has the same name as its type. Where Data appears as an expression in this class
     * it means this field, and where it appears as a type it means the inner class, so the bare
     * assignment in setData writes the field.
     */
    private Data Data;

    public Data getData() {
        return Data;
    }

    public void setData(Data data) {
        Data = data;
    }

    /**
     * Data is a non-static inner class, so every instance holds a hidden reference to an enclosing
     * UserInfoModel. Code outside this class has to create one as outerInstance.new Data().
     */
    public class Data {
        private String Account;
        private String UserID;
        private String Token;
        private String NickName;
        private String Mobile;
        private String Password;
        /**
         * Age is a plain int with no range check. A profile that never had it set reads as 0.
         */
        private int Age;
        private String Sex;
        private String Address;
        private String Signature;
        private String Area;
        private String Province;
        private String City;
        private String Avatar;
        private String Birthday;
        private String BloodType;
        private String FrequentPlace;
        private String Occupation;
        private String Hobbies;
        /**
         * Invisible can be read through both getInvisible and isInvisible, and the two always
         * agree because they return this one field.
         */
        private boolean Invisible;
        private String Email;
        private String Constellation;
        private int VipLevel;
        private String VipLevelImg;
        private int AvatarType;
        /**
         * The flag is written by both setThirdLogin and setIsThirdLogin and read by
         * isThirdLogin(), so whichever setter ran last decides the value.
         */
        private boolean isThirdLogin;
        private int RelationType;
        /**
         * The flag is written by both setLogin and setIsLogin and read by isLogin(). It starts
         * false until one of them is called.
         */
        private boolean isLogin;
        /**
         * The element type comes from MineAlbumModel. The list is kept by reference, so later
         * changes to it by the caller show up here.
         */
        private List<MineAlbumModel.DataEntity.PhotosEntity> Albums;
        private String MebId;                   //汇客会员id
        private String MebName;                 //汇客会员名称
        private String MebTypeId;               //汇客会员类型id
        private String thriLoginAvatar;         //第三方登陆时，第三方提供的头像
        private String Provider;                //第三方登陆的类型
        private String AuthStatus;              //认证状态
        /**
         * This numeric code is stored apart from the AuthStatus string, and no code here keeps the
         * two in step.
         */
        private int AuthStatusCode;               //认证状态码
        private int AttentionCount;             //关注数
        private String Footprint;               //足迹
        private String ShareH5;                 //分享的H5地址
        private String ShowH5;                 //个人主页的H5地址
        private String CommonPoint;             //常去地点
        private String CommonPointCode;         //常去地点编码
        /**
         * FrequentPlace, FrequentPlaceStr, CommonPoint and CommonPointCode are four independent
         * fields. Each has its own setter, and none is computed from another.
         */
        private String FrequentPlaceStr;        //常去地点
        private String Distance;                //距离
        private String OnlineStatus;            //在线状态
        /**
         * The field is declared as ArrayList rather than List, so setFootprintList only accepts an
         * ArrayList and getFootprintList hands back that same instance.
         */
        private ArrayList<FootprintListModel.DataEntity> FootprintList; //足迹
        /**
         * The tag tree reuses UserTagsListViewModel's TagListEntity, which holds a user id plus
         * groups of tags. It is null until setTagList runs.
         */
        private UserTagsListViewModel.TagListEntity TagList;          //标签
        private int DynamicCount;               //动态数
        private int FollowCount;                //粉丝数



        /**
         * Returns the raw status code; this class gives no meaning to particular values. It is 0
         * when unset.
         */
        public int getAuthStatusCode() {
            return AuthStatusCode;
        }

        public void setAuthStatusCode(int authStatusCode) {
            AuthStatusCode = authStatusCode;
        }

        public String getShowH5() {
            return ShowH5;
        }

        public void setShowH5(String showH5) {
            ShowH5 = showH5;
        }

        /**
         * Writes the same field as setIsThirdLogin, so after calling either one, isThirdLogin()
         * returns the new value.
         */
        public void setThirdLogin(boolean thirdLogin) {
            isThirdLogin = thirdLogin;
        }

        /**
         * Writes the same field as setIsLogin, so after calling either one, isLogin() returns the
         * new value.
         */
        public void setLogin(boolean login) {
            isLogin = login;
        }

        public String getAuthStatus() {
            return AuthStatus;
        }

        public void setAuthStatus(String authStatus) {
            AuthStatus = authStatus;
        }

        /**
         * Returns the stored count as given; nothing here increments it or checks it for negative
         * values.
         */
        public int getAttentionCount() {
            return AttentionCount;
        }

        public void setAttentionCount(int attentionCount) {
            AttentionCount = attentionCount;
        }

        public String getFootprint() {
            return Footprint;
        }

        public void setFootprint(String footprint) {
            Footprint = footprint;
        }

        public String getShareH5() {
            return ShareH5;
        }

        public void setShareH5(String shareH5) {
            ShareH5 = shareH5;
        }


        public String getCommonPoint() {
            return CommonPoint;
        }

        public void setCommonPoint(String commonPoint) {
            CommonPoint = commonPoint;
        }

        public String getCommonPointCode() {
            return CommonPointCode;
        }

        public void setCommonPointCode(String commonPointCode) {
            CommonPointCode = commonPointCode;
        }

        public String getFrequentPlaceStr() {
            return FrequentPlaceStr;
        }

        public void setFrequentPlaceStr(String frequentPlaceStr) {
            FrequentPlaceStr = frequentPlaceStr;
        }

        public String getDistance() {
            return Distance;
        }

        public void setDistance(String distance) {
            Distance = distance;
        }

        public String getOnlineStatus() {
            return OnlineStatus;
        }

        public void setOnlineStatus(String onlineStatus) {
            OnlineStatus = onlineStatus;
        }

        public String getProvider() {
            return Provider;
        }

        public void setProvider(String provider) {
            Provider = provider;
        }

        public String getThriLoginAvatar() {
            return thriLoginAvatar;
        }

        public void setThriLoginAvatar(String thriLoginAvatar) {
            this.thriLoginAvatar = thriLoginAvatar;
        }

        public String getMebId() {
            return MebId;
        }

        public void setMebId(String mebId) {
            MebId = mebId;
        }

        public String getMebName() {
            return MebName;
        }

        public void setMebName(String mebName) {
            MebName = mebName;
        }

        public String getMebTypeId() {
            return MebTypeId;
        }

        public void setMebTypeId(String mebTypeId) {
            MebTypeId = mebTypeId;
        }


        public String getAccount() {
            return Account;
        }

        public void setAccount(String account) {
            Account = account;
        }

        /**
         * UserID is held as a String here, while the tag models store their UserID as an int.
         * Moving between them needs an explicit conversion.
         */
        public void setUserID(String userID) {
            UserID = userID;
        }

        public void setToken(String token) {
            Token = token;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public void setAge(int age) {
            Age = age;
        }

        public void setSex(String sex) {
            Sex = sex;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public void setSignature(String signature) {
            Signature = signature;
        }

        public void setArea(String area) {
            Area = area;
        }

        public void setProvince(String province) {
            Province = province;
        }

        public void setCity(String city) {
            City = city;
        }

        public void setAvatar(String avatar) {
            Avatar = avatar;
        }

        public void setAvatarType(int avatarType) {
            AvatarType = avatarType;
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

        /**
         * Returns 0 when Age was never set, which cannot be told apart from a real age of 0.
         */
        public int getAge() {
            return Age;
        }

        public String getSex() {
            return Sex;
        }

        public String getAddress() {
            return Address;
        }

        public String getSignature() {
            return Signature;
        }

        public String getArea() {
            return Area;
        }

        public String getProvince() {
            return Province;
        }

        public String getCity() {
            return City;
        }

        public String getAvatar() {
            return Avatar;
        }

        /**
         * Returns the raw int avatar type; this class defines no named values for it.
         */
        public int getAvatarType() {
            return AvatarType;
        }

        public String getPassword() {
            return Password;
        }

        public void setPassword(String password) {
            Password = password;
        }

        /**
         * Reflects whichever of setThirdLogin or setIsThirdLogin ran last. It is false by default.
         */
        public boolean isThirdLogin() {
            return isThirdLogin;
        }

        public void setIsThirdLogin(boolean thirdLogin) {
            isThirdLogin = thirdLogin;
        }

        public String getBirthday() {
            return Birthday;
        }

        public void setBirthday(String birthday) {
            Birthday = birthday;
        }

        public String getBloodType() {
            return BloodType;
        }

        public void setBloodType(String bloodType) {
            BloodType = bloodType;
        }

        public String getFrequentPlace() {
            return FrequentPlace;
        }

        public void setFrequentPlace(String frequentPlace) {
            FrequentPlace = frequentPlace;
        }

        public String getOccupation() {
            return Occupation;
        }

        public void setOccupation(String occupation) {
            Occupation = occupation;
        }

        public String getHobbies() {
            return Hobbies;
        }

        public void setHobbies(String hobbies) {
            Hobbies = hobbies;
        }

        /**
         * Returns the same field as isInvisible; either accessor can be used.
         */
        public boolean getInvisible() {
            return Invisible;
        }

        public void setInvisible(boolean invisible) {
            Invisible = invisible;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String email) {
            Email = email;
        }

        public String getConstellation() {
            return Constellation;
        }

        public void setConstellation(String constellation) {
            Constellation = constellation;
        }

        /**
         * Returns the stored level, or 0 when unset. VipLevelImg is a separate string and is not
         * derived from this number.
         */
        public int getVipLevel() {
            return VipLevel;
        }

        public void setVipLevel(int vipLevel) {
            VipLevel = vipLevel;
        }

        public String getVipLevelImg() {
            return VipLevelImg;
        }

        public void setVipLevelImg(String vipLevelImg) {
            VipLevelImg = vipLevelImg;
        }

        /**
         * Second accessor for Invisible, identical in result to getInvisible.
         */
        public boolean isInvisible() {
            return Invisible;
        }

        /**
         * Returns the stored list itself rather than a copy. Adding or removing photos through it
         * changes this profile's list, and the result is null if none was set.
         */
        public List<MineAlbumModel.DataEntity.PhotosEntity> getAlbums() {
            return Albums;
        }

        public void setAlbums(List<MineAlbumModel.DataEntity.PhotosEntity> albums) {
            Albums = albums;
        }

        /**
         * Returns the raw relation code unchanged, or 0 when unset.
         */
        public int getRelationType() {
            return RelationType;
        }

        public void setRelationType(int relationType) {
            RelationType = relationType;
        }

        public boolean isLogin() {
            return isLogin;
        }

        public void setIsLogin(boolean isLogin) {
            this.isLogin = isLogin;
        }

        /**
         * Returns the stored ArrayList itself, so edits made through it change this profile. It is
         * null until set.
         */
        public ArrayList<FootprintListModel.DataEntity> getFootprintList() {
            return FootprintList;
        }

        public void setFootprintList(ArrayList<FootprintListModel.DataEntity> footprintList) {
            FootprintList = footprintList;
        }

        /**
         * Returns the shared tag tree object or null. Changes to its groups show up through this
         * profile.
         */
        public UserTagsListViewModel.TagListEntity getTagList() {
            return TagList;
        }

        public void setTagList(UserTagsListViewModel.TagListEntity tagList) {
            TagList = tagList;
        }

        /**
         * Returns the stored dynamic count as given, or 0 when unset.
         */
        public int getDynamicCount() {
            return DynamicCount;
        }

        public void setDynamicCount(int dynamicCount) {
            DynamicCount = dynamicCount;
        }

        /**
         * Returns the stored follower count as given, or 0 when unset.
         */
        public int getFollowCount() {
            return FollowCount;
        }

        public void setFollowCount(int followCount) {
            FollowCount = followCount;
        }

        /**
         * Builds one line with every field in declaration order, from Account through FollowCount.
         * String fields are wrapped in single quotes, while numbers, booleans, lists and the tag
         * tree are not. A null string prints as 'null' and a null list as null. For example, with
         * only Age set to 30, the text begins Data{Account='null', UserID='null', and later
         * includes Age=30.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "Account='" + Account + '\'' +
                    ", UserID='" + UserID + '\'' +
                    ", Token='" + Token + '\'' +
                    ", NickName='" + NickName + '\'' +
                    ", Mobile='" + Mobile + '\'' +
                    ", Password='" + Password + '\'' +
                    ", Age=" + Age +
                    ", Sex='" + Sex + '\'' +
                    ", Address='" + Address + '\'' +
                    ", Signature='" + Signature + '\'' +
                    ", Area='" + Area + '\'' +
                    ", Province='" + Province + '\'' +
                    ", City='" + City + '\'' +
                    ", Avatar='" + Avatar + '\'' +
                    ", Birthday='" + Birthday + '\'' +
                    ", BloodType='" + BloodType + '\'' +
                    ", FrequentPlace='" + FrequentPlace + '\'' +
                    ", Occupation='" + Occupation + '\'' +
                    ", Hobbies='" + Hobbies + '\'' +
                    ", Invisible=" + Invisible +
                    ", Email='" + Email + '\'' +
                    ", Constellation='" + Constellation + '\'' +
                    ", VipLevel=" + VipLevel +
                    ", VipLevelImg='" + VipLevelImg + '\'' +
                    ", AvatarType=" + AvatarType +
                    ", isThirdLogin=" + isThirdLogin +
                    ", RelationType=" + RelationType +
                    ", isLogin=" + isLogin +
                    ", Albums=" + Albums +
                    ", MebId='" + MebId + '\'' +
                    ", MebName='" + MebName + '\'' +
                    ", MebTypeId='" + MebTypeId + '\'' +
                    ", thriLoginAvatar='" + thriLoginAvatar + '\'' +
                    ", Provider='" + Provider + '\'' +
                    ", AuthStatus='" + AuthStatus + '\'' +
                    ", AuthStatusCode=" + AuthStatusCode +
                    ", AttentionCount=" + AttentionCount +
                    ", Footprint='" + Footprint + '\'' +
                    ", ShareH5='" + ShareH5 + '\'' +
                    ", ShowH5='" + ShowH5 + '\'' +
                    ", CommonPoint='" + CommonPoint + '\'' +
                    ", CommonPointCode='" + CommonPointCode + '\'' +
                    ", FrequentPlaceStr='" + FrequentPlaceStr + '\'' +
                    ", Distance='" + Distance + '\'' +
                    ", OnlineStatus='" + OnlineStatus + '\'' +
                    ", FootprintList=" + FootprintList +
                    ", TagList=" + TagList +
                    ", DynamicCount=" + DynamicCount +
                    ", FollowCount=" + FollowCount +
                    '}';
        }
    }
}

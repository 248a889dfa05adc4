// 旧版本 (atrip) 的用户 (好友, 黑名单, 活动成员...)
package com.alvetia.travel.model;

import com.dalsanex.arocklite.sortListView.LYPinyinModel;
import com.dalsanex.arocklite.user.model.VipModel;

import java.io.Serializable;
import java.util.ArrayList;

public class User extends LYPinyinModel implements Serializable {
    private boolean isVip;
    private String avatarUrl;
    private String avatarVersion;
    private String birthday;
    private String bloodType;
    private String cellphone;
    private String hobby;
    private String job;
    private String likePosition;
    private String sex;
    private String signature;
    private String userId;
    private String userName;
    private VipModel vip;
    private String name;
    private String tuyuID;
    private static ArrayList<String> userAlbums;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getAvatarVersion() {
        return avatarVersion;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBloodType() {
        return bloodType;
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getHobby() {
        return hobby;
    }

    public String getJob() {
        return job;
    }

    public String getLikePosition() {
        return likePosition;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    /** 去掉 XMPP 域名部分的用户 id */
    public String getRealUserId() {
        return userId == null ? null : userId.split("@")[0];
    }

    public boolean isVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public VipModel getVip() {
        return vip;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setAvatarVersion(String avatarVersion) {
        this.avatarVersion = avatarVersion;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setLikePosition(String likePosition) {
        this.likePosition = likePosition;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTuyuID(String tuyuID) {
        this.tuyuID = tuyuID;
    }

    public static void setUserAlbums(ArrayList<String> userAlbums) {
        User.userAlbums = userAlbums;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVip(VipModel vip) {
        this.vip = vip;
    }
}

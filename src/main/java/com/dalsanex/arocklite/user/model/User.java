// 用户资料 (注册, 资料编辑); 旧版本的 model.User 在此之上加好友/会员的字段
package com.dalsanex.arocklite.user.model;

import com.dalsanex.arocklite.sortListView.LYPinyinModel;

import java.io.Serializable;

/**
 * Plain holder; every field is a nullable String, with no parsing or checks.
 */
public class User extends LYPinyinModel implements Serializable {
    private String avatarUrl;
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
    private String email;

    public String getAvatarUrl() {
        return avatarUrl;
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

    public String getUserId() {
        return userId;
    }

    /** 去掉 XMPP 域名部分的用户 id */
    public String getRealUserId() {
        // split takes a regex, but "@" has no special meaning, so it matches literally.
        return userId == null ? null : userId.split("@")[0];
    }

    public String getUserName() {
        return userName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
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

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}

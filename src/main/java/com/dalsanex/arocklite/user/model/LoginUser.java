// 当前登录的用户 (全部静态)
package com.dalsanex.arocklite.user.model;

import java.util.ArrayList;

/**
 * The logged-in user's profile kept in static fields, so one copy is shared by the whole process
 * and lasts until overwritten. There is no synchronization.
 */
public class LoginUser {
    /**
     * Means only that a VipModel is set; its expiry date is not checked.
     */
    public static Boolean isVip() {
        return vip != null;
    }

    /**
     * Includes just userId, userName, cellphone, loginType and hasLogin; the other fields are left
     * out.
     */
    public static String tOString() {
        return "LoginUser[userId=" + userId + ", userName=" + userName + ", cellphone=" + cellphone
                + ", loginType=" + loginType + ", hasLogin=" + hasLogin + "]";
    }

    private static String avataUrl;
    private static String birthday;
    private static String bloodType;
    private static String cellphone;
    private static String email;
    private static String hobby;
    private static String job;
    private static String likePosition;
    private static String loginType;
    /**
     * Holds the server's "username" value, while userName below holds "show_name", as mapped by
     * LYJsonToLoginUser.
     */
    private static String name;
    private static String password;
    private static String sex;
    private static String signature;
    /**
     * Not filled by LYJsonToLoginUser.getLoginUser, so it keeps whatever value it held before.
     */
    private static ArrayList<ImageModel> userAlbums;
    private static String userId;
    private static String userName;
    /**
     * Also untouched by the login parse. isVip and getVip read this field.
     */
    private static VipModel vip;
    /**
     * Set independently of the other fields, so callers must set it together with the profile to
     * keep them consistent.
     */
    private static boolean hasLogin;

    public static String getAvataUrl() {
        return avataUrl;
    }

    public static String getBirthday() {
        return birthday;
    }

    public static String getBloodType() {
        return bloodType;
    }

    public static String getCellphone() {
        return cellphone;
    }

    public static String getEmail() {
        return email;
    }

    public static String getHobby() {
        return hobby;
    }

    public static String getJob() {
        return job;
    }

    public static String getLikePosition() {
        return likePosition;
    }

    public static String getLoginType() {
        return loginType;
    }

    public static String getName() {
        return name;
    }

    public static String getPassword() {
        return password;
    }

    public static String getSex() {
        return sex;
    }

    public static String getSignature() {
        return signature;
    }

    public static ArrayList<ImageModel> getUserAlbums() {
        return userAlbums;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getUserName() {
        return userName;
    }

    public static VipModel getVip() {
        return vip;
    }

    public static boolean isHasLogin() {
        return hasLogin;
    }

    public static void setAvataUrl(String avataUrl) {
        LoginUser.avataUrl = avataUrl;
    }

    public static void setBirthday(String birthday) {
        LoginUser.birthday = birthday;
    }

    public static void setBloodType(String bloodType) {
        LoginUser.bloodType = bloodType;
    }

    public static void setCellphone(String cellphone) {
        LoginUser.cellphone = cellphone;
    }

    public static void setEmail(String email) {
        LoginUser.email = email;
    }

    public static void setHasLogin(boolean hasLogin) {
        LoginUser.hasLogin = hasLogin;
    }

    public static void setHobby(String hobby) {
        LoginUser.hobby = hobby;
    }

    public static void setJob(String job) {
        LoginUser.job = job;
    }

    public static void setLikePosition(String likePosition) {
        LoginUser.likePosition = likePosition;
    }

    public static void setLoginType(String loginType) {
        LoginUser.loginType = loginType;
    }

    public static void setName(String name) {
        LoginUser.name = name;
    }

    public static void setPassword(String password) {
        LoginUser.password = password;
    }

    public static void setSex(String sex) {
        LoginUser.sex = sex;
    }

    public static void setSignature(String signature) {
        LoginUser.signature = signature;
    }

    /**
     * Stores the caller's list object itself, and getUserAlbums hands back that same object.
     */
    public static void setUserAlbums(ArrayList<ImageModel> userAlbums) {
        LoginUser.userAlbums = userAlbums;
    }

    public static void setUserId(String userId) {
        LoginUser.userId = userId;
    }

    public static void setUserName(String userName) {
        LoginUser.userName = userName;
    }

    public static void setVip(VipModel vip) {
        LoginUser.vip = vip;
    }
}

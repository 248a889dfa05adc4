// 旧版本 (atrip) 的用户 (好友, 黑名单, 活动成员...)
package com.alvetia.travel.model;

import com.dalsanex.arocklite.user.model.VipModel;

import java.util.ArrayList;

/**
 * Adds VIP state, an avatar version, a name, an ID and an album list to the library User. Each
 * accessor reads or writes its field directly, with no checks.
 */
public class User extends com.dalsanex.arocklite.user.model.User {
    private boolean isVip;
    private String avatarVersion;
    private VipModel vip;
    private String name;
    private String tuyuID;
    private ArrayList<String> userAlbums;

    public boolean isVip() {
        return isVip;
    }

    /**
     * The boolean flag's setter is setIsVip, while setVip sets the separate VipModel.
     */
    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public String getAvatarVersion() {
        return avatarVersion;
    }

    public VipModel getVip() {
        return vip;
    }

    public void setAvatarVersion(String avatarVersion) {
        this.avatarVersion = avatarVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTuyuID(String tuyuID) {
        this.tuyuID = tuyuID;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through this object.
     */
    public void setUserAlbums(ArrayList<String> userAlbums) {
        this.userAlbums = userAlbums;
    }

    public void setVip(VipModel vip) {
        this.vip = vip;
    }
}

/*
 * Turns a login response into the static LoginUser state and copies it into the USER_INFO
 * preferences. It returns false without changing anything when the response is null, has no true
 * "success", or has no "user" object. Otherwise it copies thirteen user fields and marks the user
 * as logged in. It then writes the same values, plus "created_at" and HAS_LOGIN=1, to preferences
 * and returns true.
 */
package com.dalsanex.arocklite.user.view;

import android.content.Context;

import com.alvetia.travel.model.ServerKey;
import com.alvetia.travel.util.SharedPreferencesHelper;
import com.dalsanex.arocklite.user.model.LoginUser;

import org.json.JSONObject;

/**
 * 登录回应 {"success":true,"user":{...}} -> LoginUser, 并存入 ServerKey.USER_INFO
 */
public class LYJsonToLoginUser {
    public static boolean getLoginUser(JSONObject response, Context context) {
        if (response == null || !response.optBoolean("success")) return false;
        JSONObject user = response.optJSONObject("user");
        if (user == null) return false;
        // optString has a default value for a missing key, so every field listed here is
        // overwritten, even one absent from the response.
        LoginUser.setUserId(user.optString("id"));
        // "username" goes to name and "show_name" goes to userName. The preference writes below
        // keep that split: USER_NAME comes from name, and SHOW_NAME from userName.
        LoginUser.setName(user.optString("username"));
        LoginUser.setUserName(user.optString("show_name"));
        LoginUser.setCellphone(user.optString("cellphone"));
        LoginUser.setAvataUrl(user.optString("avatar_url"));
        LoginUser.setEmail(user.optString("email"));
        LoginUser.setSex(user.optString("sex"));
        LoginUser.setBirthday(user.optString("birthday"));
        LoginUser.setHobby(user.optString("hobbies"));
        LoginUser.setBloodType(user.optString("blood_type"));
        LoginUser.setJob(user.optString("occupation"));
        LoginUser.setLikePosition(user.optString("frequent_place"));
        LoginUser.setSignature(user.optString("signature"));
        // vip, userAlbums, loginType and password are not touched here.
        LoginUser.setHasLogin(true);
        // Memory is fully updated before preferences are written. The preference values are read
        // back from LoginUser, so they match what was just set. created_at is kept only in
        // preferences.
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance(context, ServerKey.USER_INFO);
        prefs.putStringValue(ServerKey.USER_ID, LoginUser.getUserId());
        prefs.putStringValue(ServerKey.USER_NAME, LoginUser.getName());
        prefs.putStringValue(ServerKey.SHOW_NAME, LoginUser.getUserName());
        prefs.putStringValue(ServerKey.CELLPHONE, LoginUser.getCellphone());
        prefs.putStringValue(ServerKey.AVATAR_URL, LoginUser.getAvataUrl());
        prefs.putStringValue(ServerKey.EMAIL, LoginUser.getEmail());
        prefs.putStringValue(ServerKey.SEX, LoginUser.getSex());
        prefs.putStringValue(ServerKey.BIRTHDAY, LoginUser.getBirthday());
        prefs.putStringValue(ServerKey.HOBBIES, LoginUser.getHobby());
        prefs.putStringValue(ServerKey.BLOOD_TYPE, LoginUser.getBloodType());
        prefs.putStringValue(ServerKey.OCCUOATION, LoginUser.getJob());
        prefs.putStringValue(ServerKey.FREQUENT_PLACE, LoginUser.getLikePosition());
        prefs.putStringValue(ServerKey.SIGNATURE, LoginUser.getSignature());
        prefs.putStringValue(ServerKey.CREATED_AT, user.optString("created_at"));
        // Login is stored as the integer 1, not as a boolean.
        prefs.putIntegerValue(ServerKey.HAS_LOGIN, 1);
        return true;
    }
}

package com.alvetia.travel;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.model.UserInfoModel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.UserPrefs;

/** 测试用: 在后台替身里建一个已注册的用户, 并在本机记下他已登录. */
public final class SignTestSupport {
    private SignTestSupport() {
    }

    /** HttpRequester 的"请稍后"对话框 (ProgressDialog) 的布局在 Robolectric 里建不出来: 测试中不建它的内容 */
    @Implements(ProgressDialog.class)
    public static class QuietProgressDialog extends org.robolectric.shadows.ShadowAlertDialog {
        @Implementation
        protected void onCreate(Bundle savedInstanceState) {
        }
    }

    /**
     * Creates the user on the backend and stores the same id, account, password and token locally,
     * so any screen built afterwards starts signed in.
     */
    public static Map<String, Object> signedInUser(String mobile, String password) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("Account", mobile);
        user.put("Mobile", mobile);
        user.put("Password", password);
        user.put("Sex", "1");
        user.put("Token", TestBackend.store().newToken());
        TestBackend.store().insert("users", user);
        // The store fills in "id" during insert. UserID holds it as a string so tests can compare
        // it with values the app sends.
        user.put("UserID", String.valueOf(user.get("id")));
        UserInfoModel.Data data = new UserInfoModel().new Data();
        data.setUserID(String.valueOf(user.get("id")));
        data.setAccount(mobile);
        data.setPassword(password);
        data.setToken(String.valueOf(user.get("Token")));
        data.setSex("1");
        UserPrefs.save(AlvetiaApplication.getInstance().getDatabase(), data);
        return user;
    }
}

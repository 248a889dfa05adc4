package com.alvetia.travel.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.alvetia.travel.R;
import com.alvetia.travel.SignTestSupport;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import unnamed.LoginStateUtil;
import unnamed.UserPrefs;

/** 登录页: 手机号登录及其检查, 随便逛逛, 微信和 QQ 登录 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignTestSupport.QuietProgressDialog.class)
public class LoginTest {

    /**
     * Resets the static answers of the QQ and Weixin doubles. When null, QQ reports a cancel and
     * Weixin returns ERR_USER_CANCEL, so each test starts from a cancel.
     */
    @After
    public void noQqAnswer() {
        UMShareAPI.authResult = null;
        WXAPIFactory.authCode = null;
    }

    /**
     * Does not wait. Callers poll or read the toast themselves.
     */
    private LoginActivity login(String mobile, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.tv_login).performClick();
        return activity;
    }

    @Test
    public void phoneLoginWithCompleteProfileOpensMain() {
        Map<String, Object> user = SignTestSupport.signedInUser("13800000401", "abc123");
        // The server-side profile is complete, including SelectTagIDs, so login goes straight to
        // main.
        user.put("NickName", "小明");
        user.put("Avatar", "http://127.0.0.1/a.png");
        user.put("Birthday", "1990-01-01");
        user.put("SelectTagIDs", "1,2,3");
        // Starts with an empty local user id, as for a guest, before logging in.
        UserPrefs.put("user_id", "");

        LoginActivity activity = login("13800000401", "abc123");

        assertTrue(TestBackend.idleUntil(activity::isFinishing));
        assertEquals("com.alvetia.travel.activity.MainActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(user.get("Token"), UserPrefs.getString("Token"));
    }

    @Test
    public void inputIsCheckedBeforeAndByTheServer() {
        // These three inputs are rejected locally, so each toast is present as soon as the click
        // returns. The mobile number is checked before the password.
        login("23800000402", "abc123");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        login("13800000402", "abc");
        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
        login("13800000402", "密码abc123");
        assertEquals("密码不能包含中文、空格或特殊字符", ShadowToast.getTextOfLatestToast());

        // A wrong password reaches the server only once the account exists. The reply is
        // asynchronous, so poll for its toast.
        SignTestSupport.signedInUser("13800000402", "abc123");
        login("13800000402", "wrong123");
        assertTrue(TestBackend.idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void guestBrowsesMain() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        activity.findViewById(R.id.tv_free).performClick();

        // Browsing as a guest stores user_id "0".
        assertEquals("0", UserPrefs.getString("user_id"));
        assertEquals("com.alvetia.travel.activity.MainActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** 点微信图标: 微信 (替身) 打开 WXEntryActivity 交回结果, 登录页再回到前台 */
    private LoginActivity weixinLogin() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().findViewById(R.id.iv_login_weixin).performClick();
        // Pause the login page so that resume() acts like returning from Weixin.
        login.pause();
        // Hand the intent the login page started to WXEntryActivity, which delivers the double's
        // answer.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(login.get()).getNextStartedActivity()).setup();
        return login.resume().get();
    }

    @Test
    public void weixinLoginCancelledEndsTheWait() {
        weixinLogin();

        // No authCode was set, so the double answers with a user cancel.
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, WXEntryActivity.resp.errCode);
        // A cancel must clear the logging-in flag and hide the progress dialog.
        assertFalse(LoginStateUtil.isLoggingIn());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void weixinLoginSignsInEachWeixinUser() {
        TestBackend.start();
        // A new openid. The server creates a user whose OpenID carries the "WEIXIN_" prefix.
        WXAPIFactory.accept("wx-openid-1", "微信小红", "http://127.0.0.1/wx1.png");
        weixinLogin();
        assertTrue(TestBackend.idleUntil(() -> "微信小红".equals(UserPrefs.getString("nickname"))));
        Map<String, Object> first = TestBackend.store().find("users", "OpenID", "WEIXIN_wx-openid-1");
        assertEquals("WEIXIN", first.get("Provider"));
        assertEquals(first.get("Token"), UserPrefs.getString("Token"));
        // A dialog stays up for this new user, while the complete user below goes straight to
        // main.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Pre-inserts a complete-profile user with the prefixed OpenID, so this login matches an
        // existing row.
        Map<String, Object> known = new HashMap<>();
        known.put("OpenID", "WEIXIN_wx-openid-2");
        known.put("Provider", "WEIXIN");
        known.put("NickName", "微信小刚");
        known.put("Avatar", "http://127.0.0.1/wx2.png");
        known.put("Birthday", "1991-02-03");
        known.put("SelectTagIDs", "1,2,3");
        TestBackend.store().insert("users", known);
        WXAPIFactory.accept("wx-openid-2", "微信小刚", "http://127.0.0.1/wx2.png");
        LoginActivity activity = weixinLogin();

        assertTrue(TestBackend.idleUntil(activity::isFinishing));
        assertEquals("com.alvetia.travel.activity.MainActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The saved Token must be the one on the inserted row.
        assertEquals(known.get("Token"), UserPrefs.getString("Token"));
        assertEquals("WEIXIN", UserPrefs.getString("provider"));
    }

    @Test
    public void qqLoginCancelledThenAccepted() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // authResult is still null here, so QQ reports a cancel.
        activity.findViewById(R.id.iv_login_qq).performClick();
        assertEquals("已取消登录", ShadowToast.getTextOfLatestToast());

        Map<String, String> qq = new HashMap<>();
        qq.put("uid", "qq-openid-1");
        qq.put("name", "QQ小明");
        qq.put("iconurl", "http://127.0.0.1/qq.png");
        UMShareAPI.authResult = qq;
        activity.findViewById(R.id.iv_login_qq).performClick();

        assertTrue(TestBackend.idleUntil(() -> "QQ小明".equals(UserPrefs.getString("nickname"))));
        // QQ users are stored with a "QQ_" prefix on the OpenID.
        assertNotNull(TestBackend.store().find("users", "OpenID", "QQ_qq-openid-1"));
        // A QQ login sets the third-party login flag locally.
        assertTrue(UserPrefs.getBoolean("is_third_login"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

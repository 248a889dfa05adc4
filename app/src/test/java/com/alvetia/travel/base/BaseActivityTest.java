package com.alvetia.travel.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.view.LoadingAnimationView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import unnamed.ShareContent;
import unnamed.UserPrefs;

/** 基类提供给各页面的: 分享/举报面板, 加载失败提示, 上传推送设备号 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private BaseActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // User 5 is logged in. Content owned by "5" hides the report action.
        UserPrefs.put("user_id", "5");
        // ShareAction.outcome decides what the share reports; each test starts from CANCEL.
        ShareAction.outcome = ShareAction.CANCEL;
    }

    private Dialog showShare(String ownerId) {
        ShareContent content = new ShareContent();
        content.setTitle("标题");
        content.setContent("内容");
        content.setUrl("http://share.example/1");
        // 12 is passed on as the report's targetID.
        activity.showShareAndReportDialog(content, activity.new ShareActionListener(1, "应用", "昵称", "",
                "文字", content, 2), ownerId, 12, 2);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void shareSendsTheContentAndToastsTheOutcome() {
        showShare("9").findViewById(R.id.tv_share_qq).performClick();
        assertEquals(SHARE_MEDIA.QQ, ShareAction.last.platform);
        // The shared text is the content's content, not its title.
        assertEquals("内容", ShareAction.last.text);
        assertEquals("http://share.example/1", ShareAction.last.targetUrl);
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());

        // Set before the second share, so the success toast comes from that share.
        ShareAction.outcome = ShareAction.SUCCESS;
        showShare("9").findViewById(R.id.tv_share_weixin).performClick();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportOpensTheReportScreenAndNeedsLogin() {
        // The owner is the current user 5, so the report action is hidden.
        assertEquals(View.GONE, showShare("5").findViewById(R.id.tv_share_action).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();

        showShare("9").findViewById(R.id.tv_share_action).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.alvetia.travel.activity.ReportActivity", report.getComponent().getClassName());
        // The target id arrives as the string "12".
        assertEquals("12", report.getStringExtra("targetID"));

        // user_id "0" counts as logged out, so report goes to login with the back button shown.
        UserPrefs.put("user_id", "0");
        showShare("9").findViewById(R.id.tv_share_action).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.alvetia.travel.activity.sign.LoginActivity", login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isVisibilityBackBtn", false));
    }

    @Test
    public void loadFailureShowsTheReasonAndRetries() {
        LoadingAnimationView loadingView = new LoadingAnimationView(activity);
        final boolean[] retried = {false};
        // Code 0 with an empty message shows the generic network text.
        activity.mFailLoadToast(0, "", loadingView, v -> retried[0] = true);
        assertEquals("网络不给力，请检查网络后重试",
                ((TextView) loadingView.findViewById(R.id.tv_load_message)).getText().toString());
        loadingView.findViewById(R.id.btn_load_retry).performClick();
        assertTrue(retried[0]);
    }

    @Test
    public void deviceTokenIsUploadedForTheUser() {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("Token", "token-5");
        // The backend finds the user by Token, matching the "Token" pref set next.
        TestBackend.store().insert("users", user);
        UserPrefs.put("Token", "token-5");
        activity.uploadDeviceToken();
        String expected = JPushInterface.getRegistrationID(activity);
        // Reads the inserted map itself; the upload writes the JPush registration ID into
        // DeviceToken.
        assertTrue(TestBackend.idleUntil(() -> expected.equals(user.get("DeviceToken"))));
    }
}

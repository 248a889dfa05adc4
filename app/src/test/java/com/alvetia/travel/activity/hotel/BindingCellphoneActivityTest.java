package com.alvetia.travel.activity.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alvetia.travel.R;
import com.alvetia.travel.SignTestSupport;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.activity.AdvanceWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** 绑定手机号: 短信验证码, 6-15 位密码, 服务协议 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignTestSupport.QuietProgressDialog.class)
public class BindingCellphoneActivityTest {

    /**
     * Sets all three fields at once. An empty string clears that field.
     */
    private static void fill(BindingCellphoneActivity a, String mobile, String code, String password) {
        ((EditText) a.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) a.findViewById(R.id.et_code)).setText(code);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
    }

    @Test
    public void cellphoneIsBoundWithTheSmsCode() {
        // Binding needs a signed-in account. The result is checked on the user row found by the
        // new mobile.
        SignTestSupport.signedInUser("wechat_user_701", "old123");
        ActivityController<BindingCellphoneActivity> controller = Robolectric.buildActivity(BindingCellphoneActivity.class).setup();
        BindingCellphoneActivity activity = controller.get();
        fill(activity, "13800000791", "", "");

        activity.findViewById(R.id.tv_sendcode).performClick();
        // Waits until the backend has issued a code, then reads that code from the store rather
        // than from the screen.
        assertTrue(TestBackend.idleUntil(() -> TestBackend.store().smsCode("13800000791") != null));
        // The send-code button stays disabled while the countdown runs.
        assertFalse(activity.findViewById(R.id.tv_sendcode).isEnabled());

        fill(activity, "13800000791", TestBackend.store().smsCode("13800000791"), "new123");
        activity.findViewById(R.id.tv_ok).performClick();

        assertTrue(TestBackend.idleUntil(activity::isFinishing));
        // The password typed on this screen replaces the old one on the bound account.
        assertEquals("new123", TestBackend.store().find("users", "Mobile", "13800000791").get("Password"));
        controller.pause().stop().destroy(); // 离开页面: 倒计时停下, 不再往后面的测试里发消息
    }

    @Test
    public void agreementLinkOpensTheConfiguredPage() {
        BindingCellphoneActivity activity = Robolectric.buildActivity(BindingCellphoneActivity.class).setup().get();
        // The agreement URL arrives from the backend after setup. Clicking before it is set would
        // open the page with a null url.
        assertTrue(TestBackend.idleUntil(() -> activity.agreement_url != null));

        activity.findViewById(R.id.tv_agreement).performClick();

        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdvanceWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(activity.agreement_url, web.getStringExtra("url"));
    }

    @Test
    public void tooShortPasswordIsRefused() {
        SignTestSupport.signedInUser("wechat_user_702", "old123");
        BindingCellphoneActivity activity = Robolectric.buildActivity(BindingCellphoneActivity.class).setup().get();
        // "abc12" has 5 characters, one under the 6-character minimum.
        fill(activity, "13800000702", "123456", "abc12");

        activity.findViewById(R.id.tv_ok).performClick();

        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
        // The check happens before any request, so no user with this mobile is created.
        assertNull(TestBackend.store().find("users", "Mobile", "13800000702"));
    }
}

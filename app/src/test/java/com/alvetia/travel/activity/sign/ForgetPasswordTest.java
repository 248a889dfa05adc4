package com.alvetia.travel.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alvetia.travel.R;
import com.alvetia.travel.SignTestSupport;
import com.alvetia.travel.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Map;

/** 忘记密码: 短信验证码后设新密码 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignTestSupport.QuietProgressDialog.class)
public class ForgetPasswordTest {

    @Test
    public void resetPasswordWithSmsCode() {
        // The account exists with the old password. Its row map is checked after the reset.
        Map<String, Object> user = SignTestSupport.signedInUser("13800000601", "old123");
        ActivityController<ForgetPasswordActivity> controller = Robolectric.buildActivity(ForgetPasswordActivity.class).setup();
        ForgetPasswordActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13800000601");
        activity.findViewById(R.id.tv_sendcode).performClick();
        // The code is sent asynchronously. Poll until the backend has recorded one for this
        // number.
        assertTrue(TestBackend.idleUntil(() -> TestBackend.store().smsCode("13800000601") != null));

        ((EditText) activity.findViewById(R.id.et_code)).setText(TestBackend.store().smsCode("13800000601"));
        ((EditText) activity.findViewById(R.id.et_password)).setText("new123");
        activity.findViewById(R.id.tv_regist).performClick();

        assertTrue(TestBackend.idleUntil(activity::isFinishing));
        // The new password must be written to this user's row.
        assertEquals("new123", user.get("Password"));
        controller.pause().stop().destroy(); // 离开页面: 倒计时停下, 不再往后面的测试里发消息
    }
}

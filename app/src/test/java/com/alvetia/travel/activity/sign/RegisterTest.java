package com.alvetia.travel.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import unnamed.UserPrefs;

/** 注册: 手机号, 短信验证码 (倒计时), 密码, 然后完善资料 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignTestSupport.QuietProgressDialog.class)
public class RegisterTest {

    @Test
    public void registerWithSmsCodeThenCompleteProfile() {
        // The backend must be running before the page is built, because the wait below needs
        // verifyToken and url filled before tv_next is clicked.
        TestBackend.start();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertTrue(TestBackend.idleUntil(() -> register.verifyToken != null && register.url != null));
        ((EditText) register.findViewById(R.id.et_cellphone)).setText("13800000501");
        register.findViewById(R.id.tv_next).performClick();
        assertTrue(TestBackend.idleUntil(() -> shadowOf(register).peekNextStartedActivity() != null));
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(SendCodeActivity.class.getName(), next.getComponent().getClassName());

        // Build from the intent the first page started, so the cellphone typed there reaches
        // SendCodeActivity.
        ActivityController<SendCodeActivity> controller = Robolectric.buildActivity(SendCodeActivity.class, next).setup();
        SendCodeActivity sendCode = controller.get();
        // The send-code button is already disabled right after setup, so the countdown starts
        // without a tap.
        assertFalse(sendCode.findViewById(R.id.tv_sendcode).isEnabled());
        ((EditText) sendCode.findViewById(R.id.et_code)).setText(TestBackend.store().smsCode("13800000501"));
        ((EditText) sendCode.findViewById(R.id.et_password)).setText("abc123");
        // The code is read from the backend store for this number, so the test never needs a real
        // SMS.
        sendCode.findViewById(R.id.tv_ok).performClick();

        // Finishing marks the end of registration; the user row and saved token are only checked
        // after it.
        assertTrue(TestBackend.idleUntil(sendCode::isFinishing));
        Map<String, Object> user = TestBackend.store().find("users", "Mobile", "13800000501");
        assertNotNull(user);
        assertEquals(user.get("Token"), UserPrefs.getString("Token"));
        Intent edit = shadowOf(sendCode).getNextStartedActivity();
        assertEquals(UserEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("aaa", edit.getStringExtra("AAA"));
        controller.pause().stop().destroy(); // 离开页面: 倒计时停下, 不再往后面的测试里发消息
    }

    @Test
    public void allDigitPasswordIsRefused() {
        // Only a CELLPHONE extra is given. The toast is read right after the click with no idle
        // wait, so the all-digit rule has to be checked on the click itself.
        Intent intent = new Intent().putExtra("CELLPHONE", "13800000502");
        ActivityController<SendCodeActivity> controller = Robolectric.buildActivity(SendCodeActivity.class, intent).setup();
        SendCodeActivity sendCode = controller.get();
        ((EditText) sendCode.findViewById(R.id.et_code)).setText("123456");
        ((EditText) sendCode.findViewById(R.id.et_password)).setText("12345678");

        sendCode.findViewById(R.id.tv_ok).performClick();

        assertEquals("密码不能为纯数字", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }
}

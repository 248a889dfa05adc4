package com.alvetia.travel.activity.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.activity.mine.MineUsers;
import com.alvetia.travel.view.TopBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import unnamed.UserPrefs;

/** 修改密码: 本地的检查, 提交后服务器上的密码 */
@RunWith(RobolectricTestRunner.class)
public class ChangPasswordActivityTest {

    @Test
    public void newPasswordIsCheckedThenSaved() {
        Map<String, Object> user = MineUsers.login("改密码");
        ChangPasswordActivity activity = Robolectric.buildActivity(ChangPasswordActivity.class).setup().get();
        // The page opens with a confirm dialog that must be accepted before typing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_ok).performClick();
        EditText password = (EditText) activity.findViewById(R.id.et_password);
        TopBarView topBar = (TopBarView) activity.findViewById(R.id.top_view);
        // Each pair is a refused input and the toast it must produce. The page must stay open
        // through all three.
        String[][] refused = {{"abc", activity.getString(R.string.forget_password_toast2) + "6" + activity.getString(R.string.digit)},
                {"密码abc123", activity.getString(R.string.forget_password_toast1)},
                {"123456", activity.getString(R.string.forget_password_toast4)}};
        for (String[] r : refused) {
            password.setText(r[0]);
            topBar.getBtRight().performClick();
            assertEquals(r[1], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(activity.isFinishing());

        password.setText("new pass 9");
        // Spaces are dropped as the text is entered.
        assertEquals("newpass9", password.getText().toString());
        topBar.getBtRight().performClick();
        assertTrue(TestBackend.idleUntil(activity::isFinishing));
        // The new password is saved both on the server and in local prefs.
        assertEquals("newpass9", user.get("Password"));
        assertEquals("newpass9", UserPrefs.getString("password"));
    }

    @Test
    public void withoutMobileThePageCloses() {
        MineUsers.login("无手机");
        // With an empty mobile, the page shows a toast and closes at once.
        UserPrefs.put("mobile", "");
        ChangPasswordActivity activity = Robolectric.buildActivity(ChangPasswordActivity.class).setup().get();
        assertEquals(activity.getString(R.string.changpassword_toast1), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}

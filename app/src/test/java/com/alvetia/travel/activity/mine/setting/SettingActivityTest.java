package com.alvetia.travel.activity.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.activity.mine.MineUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

import unnamed.UserPrefs;

/** 设置: 各行打开的页面, 清理缓存, 退出登录, 游客去登录 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Logs in a user whose map is read again at the end to check that logout cleared Token.
     */
    @Test
    public void rowsOpenTheirScreens_clearCacheDeletesFiles_logoutMakesAGuest() throws Exception {
        Map<String, Object> user = MineUsers.login("设置者");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Targets for rows 0 to 2, in list order. Row 3 clears the cache and is checked separately
        // below.
        String[] expected = {"com.alvetia.travel.activity.mine.setting.AccountManageActivity", SuggestionsActivity.class.getName(),
                "com.alvetia.travel.activity.mine.setting.AboutApplicationActivity"};
        for (int i = 0; i < expected.length; i++) {
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // start from this row's click.
            list.performItemClick(list.getChildAt(i), i, i);
            assertEquals(expected[i], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        // createNewFile returns false if the file already exists, so the assert also catches a
        // file left over from an earlier run.
        File cached = new File(activity.getCacheDir(), "image.tmp");
        assertTrue(cached.createNewFile());
        list.performItemClick(list.getChildAt(3), 3, 3);
        // Clearing finishes after the click returns, so poll until the file is gone.
        assertTrue(TestBackend.idleUntil(() -> !cached.exists()));

        TextView quit = (TextView) activity.findViewById(R.id.tv_quit);
        // A signed-in user sees the logout label. The guest test checks the login label on the
        // same view.
        assertEquals(activity.getString(R.string.out_login), quit.getText().toString());
        quit.performClick();
        // Logout happens only after the confirm button is pressed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_confirm_ok).performClick();
        assertTrue(TestBackend.idleUntil(activity::isFinishing));
        assertNull(user.get("Token"));
        assertTrue(activity.isFree());
        // The row intents were all taken by the loop, so this is the start caused by logout.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.alvetia.travel.activity.sign.LoginActivity", login.getComponent().getClassName());
    }

    @Test
    public void guestSeesLoginAndIsSentToLogin() {
        // An empty user_id makes the user a guest.
        UserPrefs.put("user_id", "");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView quit = (TextView) activity.findViewById(R.id.tv_quit);
        assertEquals(activity.getString(R.string.login), quit.getText().toString());
        quit.performClick();
        assertEquals("com.alvetia.travel.activity.sign.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Sending a guest to login leaves the settings page open, unlike logout.
        assertFalse(activity.isFinishing());
    }
}

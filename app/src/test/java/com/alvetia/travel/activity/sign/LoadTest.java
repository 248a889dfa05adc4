package com.alvetia.travel.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.SignTestSupport;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.application.AlvetiaApplication;
import com.alvetia.travel.model.LoginInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.LoginInfoDao;
import unnamed.PreferenceUtil2;
import unnamed.UserPrefs;

/** 启动页: 按保存的状态去引导页, 主页, 或询问是否完善资料 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignTestSupport.QuietProgressDialog.class)
public class LoadTest {

    /**
     * Waits until loading either finishes or shows a dialog. The result is ignored, and each test
     * checks the outcome itself.
     */
    private LoadActivity start() {
        LoadActivity activity = Robolectric.buildActivity(LoadActivity.class).setup().get();
        TestBackend.idleUntil(() -> activity.isFinishing() || ShadowDialog.getLatestDialog() != null);
        return activity;
    }

    /**
     * A saved isFirstenter of true makes loading skip the guide.
     */
    private static void guideSeen() {
        LoginInfoModel info = new LoginInfoModel();
        info.setIsFirstenter(true);
        LoginInfoDao.save(info);
    }

    @Test
    public void firstRunOpensGuideWithDefaultSettings() {
        LoadActivity activity = start();

        // With no saved login info the guide opens, and defaults are written with message receipt
        // on.
        assertEquals(GuideActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PreferenceUtil2.getPreferences(AlvetiaApplication.getInstance().getDatabase()).isReceiveMsg());
    }

    @Test
    public void storedCompleteProfileOpensMain() {
        guideSeen();
        SignTestSupport.signedInUser("13800000301", "abc123");
        // Nickname, avatar and birthday stored locally make a complete profile.
        UserPrefs.put("nickname", "小明");
        UserPrefs.put("avatar", "http://127.0.0.1/a.png");
        UserPrefs.put("birthday", "1990-01-01");

        LoadActivity activity = start();

        assertEquals("com.alvetia.travel.activity.MainActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void incompleteProfileAsksToCompleteIt() {
        guideSeen();
        // No nickname, avatar or birthday is stored, so loading asks about completing the profile.
        SignTestSupport.signedInUser("13800000302", "abc123");

        LoadActivity activity = start();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.load_toast2), ((TextView) dialog.findViewById(R.id.tv_confirm_message)).getText().toString());
        dialog.findViewById(R.id.btn_confirm_ok).performClick();
        // Confirming the dialog opens the profile editor.
        assertEquals(UserEditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

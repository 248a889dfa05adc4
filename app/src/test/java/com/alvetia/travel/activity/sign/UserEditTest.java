package com.alvetia.travel.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;

import com.alvetia.travel.R;
import com.alvetia.travel.SignTestSupport;
import com.alvetia.travel.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** 完善资料: 头像, 昵称, 生日, 3 个交友标签, 保存后进入主页 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignTestSupport.QuietProgressDialog.class)
public class UserEditTest {

    /**
     * Fills everything except tags: an avatar bitmap, a nickname, and a birthday confirmed in the
     * picker. The caller picks the tags.
     */
    private UserEditActivity open() {
        UserEditActivity activity = Robolectric.buildActivity(UserEditActivity.class).setup().get();
        GridView tags = (GridView) activity.findViewById(R.id.gv_photo);
        // Tags load asynchronously. Clicking before the adapter has items would select nothing.
        assertTrue(TestBackend.idleUntil(() -> tags.getAdapter() != null && tags.getAdapter().getCount() > 0));
        // An 8x8 bitmap is enough to start the avatar upload. The tests wait for avatarUrl before
        // saving.
        activity.updateUserPhoto(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        ((EditText) activity.findViewById(R.id.et_nikeName)).setText("小明");
        activity.findViewById(R.id.tv_birthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The birthday is confirmed without changing the picker, so its default date is used.
        picker.findViewById(R.id.tv_picker_ok).performClick();
        return activity;
    }

    private void pickTags(UserEditActivity activity, int count) {
        GridView tags = (GridView) activity.findViewById(R.id.gv_photo);
        for (int i = 0; i < count; i++) {
            // Clicks positions 0..count-1 once each, so the grid must already hold at least count
            // tags.
            tags.performItemClick(null, i, i);
        }
    }

    @Test
    public void completedProfileIsSavedAndOpensMain() {
        // The returned map is read again after saving, so the backend must write into this same
        // row.
        Map<String, Object> user = SignTestSupport.signedInUser("13800000101", "abc123");
        UserEditActivity activity = open();
        pickTags(activity, 3);
        // Save only after the upload has returned a url, because Avatar is compared with
        // avatarUrl.
        assertTrue(TestBackend.idleUntil(() -> activity.avatarUrl != null));

        activity.findViewById(R.id.tv_ok).performClick();

        assertTrue(TestBackend.idleUntil(activity::isFinishing));
        assertEquals("小明", user.get("NickName"));
        assertEquals(activity.avatarUrl, user.get("Avatar"));
        // SelectTagIDs is stored comma-separated. Three ids split into 3 parts.
        assertEquals(3, String.valueOf(user.get("SelectTagIDs")).split(",").length);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.alvetia.travel.activity.MainActivity", next.getComponent().getClassName());
    }

    @Test
    public void exactlyThreeTagsAreRequired() {
        Map<String, Object> user = SignTestSupport.signedInUser("13800000102", "abc123");
        UserEditActivity activity = open();
        pickTags(activity, 2);
        assertTrue(TestBackend.idleUntil(() -> activity.avatarUrl != null));

        activity.findViewById(R.id.tv_ok).performClick();

        assertEquals("交友标签必须选3个", ShadowToast.getTextOfLatestToast());
        // NickName still null means nothing was saved when only two tags were picked.
        assertEquals(null, user.get("NickName"));
    }
}

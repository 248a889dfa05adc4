package com.alvetia.travel.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.view.TopBarView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** 形象认证: 正好两张照片, 上传后审核中 */
@RunWith(RobolectricTestRunner.class)
public class ApproveActivityTest {
    /**
     * Holds the second photo file, which is removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void twoPhotosAreUploadedForReview() throws Exception {
        Map<String, Object> me = MineUsers.login("认证者");
        ApproveActivity activity = Robolectric.buildActivity(ApproveActivity.class).setup().get();
        TopBarView topBar = (TopBarView) activity.findViewById(R.id.top_view);
        // With no photo yet, submitting only shows toast3.
        topBar.getBtRight().performClick();
        assertEquals(activity.getString(R.string.approve_toast3), ShadowToast.getTextOfLatestToast());

        Bitmap photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        activity.updateUserPhoto(photo);
        topBar.getBtRight().performClick();
        // One photo is not enough: toast1 is shown and the page stays open.
        assertEquals(activity.getString(R.string.approve_toast1), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        File second = folder.newFile("second.png");
        try (FileOutputStream out = new FileOutputStream(second)) {
            // selectSingglePhoto takes a file path, so the bitmap is written out. PNG is lossless
            // and ignores the quality of 100.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.selectSingglePhoto(second.getPath());
        topBar.getBtRight().performClick();
        // The upload runs in the background, so the test waits for the page to finish.
        assertTrue(TestBackend.idleUntil(activity::isFinishing));
        assertEquals(2, me.get("AuthStatusCode"));
        // The 0 default makes a missing extra fail instead of passing by chance.
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("AuthStatusCode", 0));
    }
}

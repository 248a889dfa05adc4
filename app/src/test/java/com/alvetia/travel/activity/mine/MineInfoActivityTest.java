package com.alvetia.travel.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.view.TopBarView;
import com.alvetia.travel.view.dragsquare.DraggableSquareView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** 个人信息: 相册上传, 签名和常驻地点, 保存到服务器 */
@RunWith(RobolectricTestRunner.class)
public class MineInfoActivityTest {

    @Test
    public void albumPhotoSignatureAndPlaceAreSaved() {
        Map<String, Object> me = MineUsers.login("小林");
        MineInfoActivity activity = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        assertEquals("小林", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());

        DraggableSquareView album = (DraggableSquareView) activity.findViewById(R.id.drag_square);
        // Clicking slot 1 picks where the next photo goes. Its path must equal the first entry of
        // AlbumnPaths below.
        album.getPhotoSlot(1).performClick();
        activity.updateUserPhoto(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        // The upload runs in the background. When it is done, the slot's path points under
        // /uploads/.
        assertTrue(TestBackend.idleUntil(() -> album.getPhotoSlot(1).getImagePath().contains("/uploads/")));

        input(activity, R.id.rl_signature, "在路上");
        assertEquals("签名：在路上", ((TextView) activity.findViewById(R.id.tv_motto)).getText().toString());
        input(activity, R.id.rl_frequentplace, "杭州西湖");

        ((TopBarView) activity.findViewById(R.id.top_view)).getBtRight().performClick();
        assertTrue(TestBackend.idleUntil(activity::isFinishing));
        assertEquals("在路上", me.get("Signature"));
        assertEquals("杭州西湖", me.get("FrequentPlace"));
        assertEquals(album.getPhotoSlot(1).getImagePath(), ((List<?>) me.get("AlbumnPaths")).get(0));
    }

    @Test
    public void theStoredOccupationIsShownAndKeptOnSave() {
        Map<String, Object> me = MineUsers.create("小周");
        // Occupation is stored as the tag id in string form, so the id is looked up by name.
        String teacher = String.valueOf(TestBackend.store().find("tags", "TagName", "教师").get("id"));
        me.put("SelectTagIDs", teacher);
        MineUsers.login(me);
        MineInfoActivity activity = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        TextView occupation = (TextView) activity.findViewById(R.id.tv_occupation);
        // The name is resolved from the id in the background, so the test waits for it.
        assertTrue(TestBackend.idleUntil(() -> "教师".equals(occupation.getText().toString())));

        ((TopBarView) activity.findViewById(R.id.top_view)).getBtRight().performClick();
        assertTrue(TestBackend.idleUntil(activity::isFinishing));
        // Saving without touching the occupation must leave SelectTagIDs exactly as it was.
        assertEquals(teacher, me.get("SelectTagIDs"));
    }

    /**
     * Opens the row's input dialog, types the text and confirms it.
     */
    private static void input(MineInfoActivity activity, int row, String text) {
        activity.findViewById(row).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText(text);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_input_ok).performClick();
    }
}

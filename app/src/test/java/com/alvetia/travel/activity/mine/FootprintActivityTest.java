package com.alvetia.travel.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.view.TopBarView;
import com.alvetia.travel.view.tagview.TagView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;

/** 酒店足迹: 显示选中的足迹, 编辑后保存到服务器 */
@RunWith(RobolectricTestRunner.class)
public class FootprintActivityTest {

    @Test
    public void showsSelectedFootprintsAndSavesTheEdit() {
        Map<String, Object> me = MineUsers.login("旅人");
        // Only selected footprints are shown, so one tag appears at first.
        footprint(me, 101, "西湖酒店", true);
        footprint(me, 102, "外滩酒店", false);
        FootprintActivity activity = Robolectric.buildActivity(FootprintActivity.class).setup().get();
        TagView tags = (TagView) activity.findViewById(R.id.tagview_hotel_footprint);
        assertTrue(TestBackend.idleUntil(() -> tags.getChildCount() == 1));
        assertEquals("西湖酒店", ((TextView) tags.getChildAt(0)).getText().toString());

        ((TopBarView) activity.findViewById(R.id.top_view)).getBtRight().performClick();
        // The right button starts the editor. The test builds that editor itself from the same
        // intent.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        ActivityController<MineCheckBoxTagActivity> editor = Robolectric.buildActivity(MineCheckBoxTagActivity.class, edit).setup();
        LinearLayout boxes = (LinearLayout) editor.get().findViewById(R.id.ll_tag);
        ((CheckBox) boxes.findViewById(102)).setChecked(true);
        ((TopBarView) editor.get().findViewById(R.id.top_view)).getBtLeft().performClick();
        // Robolectric does not send the editor's result back, so it is passed in by hand with the
        // original request intent.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor.get()).getResultIntent());

        // The tags update at once. Saving to the server runs in the background, so `saved` is
        // waited on.
        assertEquals(2, tags.getChildCount());
        assertTrue(TestBackend.idleUntil(() -> activity.saved));
        assertEquals(true, TestBackend.store().find("footprints", "HotelCode", 102).get("IsSelect"));
    }

    /**
     * Inserts one footprint row for the user. IsSelect decides whether the hotel shows as a tag.
     */
    private static void footprint(Map<String, Object> user, int code, String name, boolean selected) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("UserID", user.get("id"));
        row.put("HotelCode", code);
        row.put("HotelName", name);
        row.put("IsSelect", selected);
        TestBackend.store().insert("footprints", row);
    }
}

package com.alvetia.travel.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alvetia.travel.R;
import com.alvetia.travel.TestBackend;
import com.alvetia.travel.view.TopBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** 多选标签: 约会标签正好 3 个, 其他组可以自建标签 */
@RunWith(RobolectricTestRunner.class)
public class MineCheckBoxTagActivityTest {

    @Test
    public void personalTagsAreExactlyThree() {
        MineUsers.login("选标签");
        MineCheckBoxTagActivity activity = open("personal", "个人");
        LinearLayout boxes = (LinearLayout) activity.findViewById(R.id.ll_tag);
        // Check boxes sit at even child indices (0, 2, 4 are used), so the fourth box is at index
        // 6.
        assertTrue(TestBackend.idleUntil(() -> boxes.getChildCount() == 24));
        for (int i = 0; i < 3; i++) ((CheckBox) boxes.getChildAt(i * 2)).setChecked(true);
        CheckBox fourth = (CheckBox) boxes.getChildAt(6);
        fourth.setChecked(true);
        // A fourth check is undone and toast5 is shown.
        assertFalse(fourth.isChecked());
        assertEquals(activity.getString(R.string.minecheckboxtag_toast5), ShadowToast.getTextOfLatestToast());

        ((CheckBox) boxes.getChildAt(0)).setChecked(false);
        ((TopBarView) activity.findViewById(R.id.top_view)).getBtLeft().performClick();
        // With only two checked, going back shows toast6 and the page stays open.
        assertEquals(activity.getString(R.string.minecheckboxtag_toast6), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((CheckBox) boxes.getChildAt(0)).setChecked(true);
        ((TopBarView) activity.findViewById(R.id.top_view)).getBtLeft().performClick();
        // With exactly three it finishes and returns those three in TagList.
        assertTrue(activity.isFinishing());
        ArrayList<?> chosen = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("TagList");
        assertEquals(3, chosen.size());
    }

    @Test
    public void customTagIsCreatedOnServerAndListed() {
        MineUsers.login("建标签");
        MineCheckBoxTagActivity activity = open("sports", "运动");
        LinearLayout boxes = (LinearLayout) activity.findViewById(R.id.ll_tag);
        // This group starts with 4 children, meaning two tags. One new tag adds two children,
        // making 6.
        assertTrue(TestBackend.idleUntil(() -> boxes.getChildCount() == 4));
        activity.findViewById(R.id.rl_creat_tag).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText("攀岩");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_input_ok).performClick();
        assertTrue(TestBackend.idleUntil(() -> boxes.getChildCount() == 6));
        // The new tag is appended, so its box lands at index 4, after the two existing ones.
        assertEquals("攀岩", ((CheckBox) boxes.getChildAt(4)).getText().toString());
        // The tag must also exist on the server, not only on screen.
        assertNotNull(TestBackend.store().find("tags", "TagName", "攀岩"));
    }

    private static MineCheckBoxTagActivity open(String groupCode, String name) {
        // An empty TagList is passed, so nothing is preselected. The name and GroupName extras
        // carry the same text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineCheckBoxTagActivity.class)
                .putExtra("name", name).putExtra("GroupCode", groupCode).putExtra("GroupName", name)
                .putParcelableArrayListExtra("TagList", new ArrayList<android.os.Parcelable>());
        return Robolectric.buildActivity(MineCheckBoxTagActivity.class, intent).setup().get();
    }
}
